/*
 * Stands in for androidx.lifecycle.c0_2, the shrunk name under which the code reaches the app's own
 * sheet factories (not an AndroidX class): i(...) is BaseBottomSheetFragment.newInstance, j(title,
 * url) makes the web page (app.login.WebViewFragment with args web_title / web_url).
 */
package androidx.lifecycle;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ui.sheet.BaseBottomSheetFragment;

public final class c0_2 {
    private c0_2() {
    }

    public static BaseBottomSheetFragment i(Class<? extends Fragment> fragmentClass, Bundle args, float heightRatio) {
        return BaseBottomSheetFragment.newInstance(fragmentClass, args, heightRatio);
    }

    public static Fragment j(String title, String url) {
        Fragment page;
        try {
            // By name, as the sheet host makes its pages: the web page is the login area's class.
            page = (Fragment) Class.forName("app.login.WebViewFragment").getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("app.login.WebViewFragment is not available", e);
        }
        Bundle args = new Bundle();
        args.putString("web_title", title);
        args.putString("web_url", url);
        page.setArguments(args);
        return page;
    }
}
