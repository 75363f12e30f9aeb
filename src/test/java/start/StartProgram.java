/*
 * start steps through two screens and hands each one to show. show covers the activity window and
 * every dialog fragment whose dialog is currently showing. write prints a tree's visible texts and
 * renders it to a PNG, and printTexts walks the tree depth first. The server is stopped in
 * finally, so a failing step does not leave it running.
 */
package start;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.norrivio.joyisland.R;
import com.norrivio.joyisland.activity.IslandUnityActivity;
import com.norrivio.joyisland.activity.SplashMainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import server.IslandServer;

/**
 * The start command (README): runs the launcher in Robolectric against the server stand-in, goes through
 * consent into the game activity and its login entry sheet, prints the texts on each screen and writes a
 * PNG of it under target/start/. Left out of `mvn test`; run it with -Dtest=StartProgram.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        IslandServer server = IslandServer.start();
        try {
            SplashMainActivity splash = Robolectric.buildActivity(SplashMainActivity.class).setup().get();
            // Idling runs the posted work, so the consent dialog fragment is attached and drawn
            // before the first capture.
            shadowOf(getMainLooper()).idle();
            show("1-consent", splash);
            DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("PrivacyTipDialog");
            // Clicking privacy_agree on the consent dialog accepts the terms, which lets the
            // launcher move on.
            consent.getDialog().findViewById(R.id.privacy_agree).performClick();
            // Three simulated seconds let the delayed steps after consent run, so the next
            // activity start is recorded.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));

            // Robolectric does not launch started activities itself, so the recorded intent is
            // read back and used to build the game activity with the same extras.
            Intent next = shadowOf(splash).getNextStartedActivity();
            IslandUnityActivity game = Robolectric.buildActivity(IslandUnityActivity.class, next).setup().get();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            show("2-game-login-entry", game);
        } finally {
            server.stop();
        }
    }

    /** Prints the texts of the activity and of each dialog over it, and writes one PNG of each window. */
    private static void show(String name, FragmentActivity activity) throws Exception {
        System.out.println("== screen " + name + " (" + activity.getClass().getSimpleName() + ")");
        write(name, activity.getWindow().getDecorView());
        // n numbers the dialog pictures name-dialog1, name-dialog2 and so on, in fragment order.
        int n = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("-- dialog " + fragment.getClass().getSimpleName());
                    write(name + "-dialog" + (++n), dialog.getWindow().getDecorView());
                }
            }
        }
    }

    private static void write(String name, View root) throws Exception {
        printTexts(root);
        // createBitmap rejects a zero width or height, so an unlaid view still gives a 1×1
        // picture.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        // The directory is relative to the working directory; mkdirs is harmless when it already
        // exists.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }

    private static void printTexts(View view) {
        // An INVISIBLE or GONE view hides its whole subtree, so none of that subtree's text is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("   " + text);
            }
        }
        // Children are visited in order and depth first, so texts print top to bottom as laid out
        // in the tree; Button and other TextView subclasses print too.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
