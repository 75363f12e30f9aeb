/*
 * Handles the navigation buttons of a sheet page, chosen by a mode number: mode 0 closes the whole
 * parent sheet, and any other mode pops only the top page.
 */
package app.login;

import android.view.View;

import ui.sheet.BaseBottomSheetFragment;

public final class SwitchNavClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseSheetFragment fragment;

    public SwitchNavClickListener(BaseSheetFragment baseSheetFragment, int i) {
        this.mode = i;
        this.fragment = baseSheetFragment;
    }

    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0:
                BaseSheetFragment this_apply = this.fragment;
                BaseBottomSheetFragment sheet = this_apply.getParentDialog();
                // Closing the sheet drops every page on it, not only the current one.
                sheet.close();
                return;
            default:
                BaseSheetFragment this_apply2 = this.fragment;
                BaseBottomSheetFragment sheet2 = this_apply2.getParentDialog();
                sheet2.popFragment();
                return;
        }
    }
}
