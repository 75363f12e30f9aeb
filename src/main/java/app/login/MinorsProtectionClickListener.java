/*
 * Handles two links on the confirm sheet, chosen by a mode number. Mode 0 pushes a web page titled
 * with the minors protection string; any other mode pushes the youth password page onto the same
 * parent sheet.
 */
package app.login;

import android.os.Bundle;
import android.view.View;

import ui.sheet.BaseBottomSheetFragment;

import com.norrivio.joyisland.R;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;

public final class MinorsProtectionClickListener implements View.OnClickListener {
    public final int mode;
    public final ConfirmSheetFragment fragment;

    public MinorsProtectionClickListener(ConfirmSheetFragment confirmSheetFragment, int i) {
        this.mode = i;
        this.fragment = confirmSheetFragment;
    }

    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0:
                ConfirmSheetFragment this_apply = this.fragment;
                BaseBottomSheetFragment sheet = this_apply.getParentDialog();
                // getString reads a resource; the following check throws if it returns null.
                String string = this_apply.getString(R.string.minors_protection);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                sheet.addFragment(WebViewFragment.newInstance(string, "https://docs.example/docs/protection_of_minors.html"));
                return;
            default:
                BaseBottomSheetFragment sheet2 = this.fragment.getParentDialog();
                Fragment newFragment = new YouthPasswordFragment();
                Bundle args = new Bundle();
                // PasswordSubmitClickListener compares fromSource with "from_unlock"; this page
                // passes "from_lock" under the key "from".
                args.putString("from", "from_lock");
                newFragment.setArguments(args);
                sheet2.addFragment(newFragment);
                return;
        }
    }
}
