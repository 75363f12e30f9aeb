/*
 * Shows WebViewFragment in a 0.7 bottom sheet over a bare FragmentActivity, passing title, URL and
 * close flag as string arguments, then checks the header text, the close icon, the URL the WebView
 * loaded and the type of its client. Clicking the close icon must remove the whole sheet, which is
 * looked up by the tag it was shown with.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.norrivio.joyisland.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.sheet.BaseBottomSheetFragment;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    @Test
    public void documentSheetShowsTitleLoadsUrlAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is set before the sheet inflates, so its themed views can resolve their
        // attributes.
        activity.setTheme(R.style.Theme_JoyIsland);
        com.bumptech.glide.AppContextProvider.context = activity.getApplicationContext(); // IslandApplication sets it
        Bundle args = new Bundle();
        args.putString("web_title", "隐私条款");
        args.putString("web_url", "https://policies.example/docs/privacy_policy.html");
        // The close flag is passed as the string "true", not a boolean.
        args.putString("show_close", "true");
        BaseBottomSheetFragment sheet = BaseBottomSheetFragment.newInstance(WebViewFragment.class, args, 0.7f);
        sheet.show(activity.getSupportFragmentManager(), "dialog_web");
        // Runs the show transaction so the sheet and its child page exist before the lookup below.
        shadowOf(Looper.getMainLooper()).idle();

        WebViewFragment page = (WebViewFragment) sheet.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertEquals("隐私条款", page.getBaseBinding().title.getText().toString());
        assertEquals(View.VISIBLE, page.getBaseBinding().closeIcon.getVisibility());
        assertEquals("https://policies.example/docs/privacy_policy.html", shadowOf(page.getBinding().webView).getLastLoadedUrl());
        assertTrue(shadowOf(page.getBinding().webView).getWebViewClient() instanceof SslProceedWebClient);

        page.getBaseBinding().closeIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing dismisses the sheet itself, so its tag no longer resolves.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_web"));
    }
}
