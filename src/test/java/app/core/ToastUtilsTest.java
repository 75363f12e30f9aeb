/*
 * Checks that ToastUtils drops a toast that repeats the previous message right away, counting the
 * toasts Robolectric records.
 */
package app.core;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void theSameMessageRightAgainIsDropped() {
        Context context = ApplicationProvider.getApplicationContext();
        ToastUtils.showSuccessToast(context, "验证码已发送"); // the first toast also loads the layout
        ToastUtils.showErrorToast(context, "网络连接失败");
        ToastUtils.showErrorToast(context, "网络连接失败");
        // Runs the main looper's queued work, so every posted toast is shown before counting.
        shadowOf(getMainLooper()).idle();

        // Three calls give two toasts: the repeated error was dropped, and the latest text is that
        // error.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }
}
