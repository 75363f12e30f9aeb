/*
 * Drives the splash activity through its privacy consent flow. On the first launch a
 * PrivacyTipDialog appears. Agreeing stores the agree_privacy preference and, two seconds later,
 * starts IslandUnityActivity and finishes the splash. Declining finishes it without starting
 * anything. Once consent is stored, later launches skip the dialog and go straight to the delayed
 * start. The shared assertion also checks the side effects of starting: the channel becomes
 * "unknown" both in UserSession and in the preferences, and the ID generator is ready.
 */
package com.norrivio.joyisland.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import app.core.AppUtils;
import app.core.UserSession;
import app.ui.PrivacyTipDialog;

import com.norrivio.joyisland.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashMainActivityTest {

    private static DialogFragment consent(SplashMainActivity activity) {
        // The dialog is added through a fragment transaction, so the looper runs first; the result
        // is null when no consent dialog was shown.
        shadowOf(getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PrivacyTipDialog");
    }

    private static void assertGameStartedAfterTwoSeconds(SplashMainActivity activity) {
        // The start is timed by bracketing the two-second delay: nothing has started at 1.9 s, and
        // the game activity has started by 2.1 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IslandUnityActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("unknown", UserSession.channel);
        assertEquals("unknown", AppUtils.getPref("", "channel"));
        assertTrue(AppUtils.idGeneratorReady);
    }

    @Test
    public void firstLaunchAsksConsentAndAgreeOpensTheGame() {
        SplashMainActivity activity = Robolectric.buildActivity(SplashMainActivity.class).setup().get();
        DialogFragment dialog = consent(activity);
        assertTrue(dialog instanceof PrivacyTipDialog);

        dialog.getDialog().findViewById(R.id.privacy_agree).performClick();
        assertTrue((Boolean) AppUtils.getPref(false, "agree_privacy"));
        assertGameStartedAfterTwoSeconds(activity);
    }

    @Test
    public void declineLeavesTheAppWithoutStartingAnything() {
        SplashMainActivity activity = Robolectric.buildActivity(SplashMainActivity.class).setup().get();
        consent(activity).getDialog().findViewById(R.id.privacy_disagree).performClick();
        // Three seconds of looper time is past the two-second start delay, which shows that
        // declining never scheduled the game.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse((Boolean) AppUtils.getPref(false, "agree_privacy"));
    }

    @Test
    public void laterLaunchSkipsConsent() {
        // The preference is stored before the activity is built because the decision to ask is
        // made while the activity starts up.
        AppUtils.putPref("agree_privacy", true);
        SplashMainActivity activity = Robolectric.buildActivity(SplashMainActivity.class).setup().get();
        assertNull(consent(activity));
        assertGameStartedAfterTwoSeconds(activity);
    }
}
