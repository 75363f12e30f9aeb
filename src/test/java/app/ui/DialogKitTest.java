/*
 * Checks three dialog helpers under Robolectric: the login prompt fragment, the single shared
 * global loading dialog, and the length-limited input dialog. The tests sit in the same package,
 * so they read package-visible members directly, such as a fragment's binding,
 * DialogHelper.loadingDialog and the input dialog's views. The fragment dialogs only appear once a
 * fragment transaction commits, so those tests idle the main looper before each check.
 * InputLimitDialog is used as a plain dialog, and its counter and confirm icon change as soon as
 * the text is set.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.norrivio.joyisland.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogKitTest {

    /**
     * Each call builds a new activity that has gone through setup, then applies the app theme so
     * that dialogs inflated later pick up its attributes.
     */
    private FragmentActivity activity() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.Theme_JoyIsland);
        return activity;
    }

    @Test
    public void loginPromptShowsMessageAndClosesOnItsButton() {
        FragmentActivity activity = activity();
        DialogHelper.showLoginPrompt(activity.getSupportFragmentManager(), "", "账号已在其他设备登录");
        // Showing a DialogFragment commits a fragment transaction that runs later on the main
        // looper, so the looper is idled before the fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();

        MessageDialogFragment prompt = (MessageDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("LoginPromptDialog");
        Dialog dialog = prompt.getDialog();
        assertTrue(dialog.isShowing());
        // The prompt cannot be cancelled, so its button is the only way shown here to close it.
        assertFalse(prompt.isCancelable());
        // An empty title hides the title view and leaves only the content text and the button.
        assertEquals(View.GONE, prompt.binding.title.getVisibility());
        assertEquals("账号已在其他设备登录", prompt.binding.content.getText().toString());
        TextView button = prompt.binding.button;
        assertEquals("确定", button.getText().toString());

        button.performClick();
        // Dismissing also goes through a fragment transaction, so the looper must run before the
        // fragment's removal can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("LoginPromptDialog"));
    }

    @Test
    public void globalLoadingKeepsOnlyTheLatestDialog() {
        FragmentActivity activity = activity();
        // Every call replaces the static DialogHelper.loadingDialog, which is how the test reaches
        // the fragment it just showed.
        DialogHelper.showGlobalLoading(activity);
        shadowOf(Looper.getMainLooper()).idle();
        LoadingDialogFragment first = DialogHelper.loadingDialog;
        Dialog firstDialog = first.getDialog();
        assertTrue(firstDialog.isShowing());
        assertFalse(shadowOf(firstDialog).isCancelable());

        DialogHelper.showGlobalLoading(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // A second call builds a new fragment and takes the old one down: its dialog is hidden and
        // it is no longer added, so only one loading dialog is ever on screen.
        assertNotSame(first, DialogHelper.loadingDialog);
        assertFalse(firstDialog.isShowing());
        assertFalse(first.isAdded());
        assertTrue(DialogHelper.loadingDialog.getDialog().isShowing());

        // A null activity works as the hide call: it clears the field and shows nothing.
        DialogHelper.showGlobalLoading(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(DialogHelper.loadingDialog);
    }

    @Test
    public void inputDialogCountsAndHandsOnTrimmedTextOnConfirm() {
        InputLimitDialog dialog = new InputLimitDialog(activity());
        dialog.setMaxLength(20);
        List<String> sent = new ArrayList<>();
        dialog.listener = sent::add;
        dialog.show();

        dialog.inputView.setText("  ab中 ");
        // The counter counts raw characters, spaces included: two spaces, "ab", one CJK character
        // and a space make 7 of the limit of 20.
        assertEquals("7/20", dialog.counterView.getText().toString());
        // The icon is selected because the text is not blank once trimmed.
        assertTrue(dialog.iconView.isSelected());

        dialog.iconView.performClick();
        assertFalse(dialog.isShowing());
        // On confirm the dialog closes and passes the trimmed text, without the outer spaces, to
        // the listener once.
        assertEquals(List.of("ab中"), sent);
    }

    @Test
    public void inputDialogIgnoresConfirmWhileBlank() {
        InputLimitDialog dialog = new InputLimitDialog(activity());
        List<String> sent = new ArrayList<>();
        dialog.listener = sent::add;
        dialog.show();

        dialog.inputView.setText("   ");
        // Without setMaxLength the limit is 6, and the three spaces still count as 3.
        assertEquals("3/6", dialog.counterView.getText().toString());
        // Text that is blank after trimming leaves the icon unselected, and the click is ignored:
        // the dialog stays open and nothing is sent.
        assertFalse(dialog.iconView.isSelected());
        dialog.iconView.performClick();
        assertTrue(dialog.isShowing());
        assertTrue(sent.isEmpty());
    }
}
