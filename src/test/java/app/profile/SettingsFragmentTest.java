/*
 * Exercises SettingsFragment in a 0.7 bottom sheet over IslandUnityActivity with an IslandServer
 * account, checking three places results land: the prefs, the server's request log and the
 * messages collected in UnityPlayer.sentMessages. Each test opens a fresh activity and sheet, acts
 * on a control, then polls with waitFor until a message, pref or request appears and asserts
 * again, since waitFor gives up silently. Pages pushed from settings go into the sheet's child
 * fragment manager, so its last fragment is the one showing. Image picks are answered by calling
 * AvatarPickerFragment.onActivityResult directly with a PNG written to the cache dir.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.norrivio.joyisland.activity.IslandUnityActivity;
import com.norrivio.joyisland.unity.UnityCenterController;
import com.unity3d.player.UnityPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.core.AppUtils;
import app.core.UserSession;
import app.login.AgreementFragment;
import app.login.AvatarPickerFragment;
import app.login.RecordsFragment;
import app.login.WebViewFragment;
import app.ui.DialogHelper;
import app.ui.InputLimitDialog;
import server.IslandServer;
import model.PurchaseItem;
import ui.sheet.BaseBottomSheetFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private IslandServer server;
    private IslandServer.Account account;

    @Before
    public void setUp() {
        Application app = ApplicationProvider.getApplicationContext();
        com.bumptech.glide.AppContextProvider.context = app;
        // AppUtils reads and writes a prefs file named for this test.
        AppUtils.prefs = app.getSharedPreferences("settings_test", Context.MODE_PRIVATE);
        // The list is static and outlives a test, so it is emptied before any activity can add to
        // it.
        UnityPlayer.sentMessages.clear();
        server = IslandServer.start();
        account = server.createAccount("13800000001");
        // The session is filled before openSettings builds the activity, so the page loads this
        // account's profile.
        UserSession.acid = account.getAcid();
        UserSession.gameToken = account.getGameToken();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The settings page in its 0.7 sheet over the game activity, as Unity's show_native_settings opens it. */
    private SettingsFragment openSettings() {
        IslandUnityActivity activity = Robolectric.buildActivity(IslandUnityActivity.class).setup().get();
        BaseBottomSheetFragment sheet = BaseBottomSheetFragment.newInstance(SettingsFragment.class, null, 0.7f);
        sheet.show(activity.getSupportFragmentManager(), "settings");
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing has been pushed yet, so the first child is the settings page.
        return (SettingsFragment) sheet.getChildFragmentManager().getFragments().get(0);
    }

    /** Lets server replies and Unity's 500 ms message delay run until done holds (at most ~25 s). */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 40 rounds of 50 ms real sleep, which lets server replies arrive, plus 600 ms of
        // main-looper time, enough for one 500 ms delay per round: 40 × 600 ms gives 24 s of
        // looper time. On timeout it just returns, so callers assert afterwards.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    private boolean unityGot(String text) {
        // Scans under the list's own lock; a message counts if its argument contains the text
        // anywhere, and null arguments are skipped.
        synchronized (UnityPlayer.sentMessages) {
            for (UnityPlayer.Message m : UnityPlayer.sentMessages) {
                if (m.argument != null && m.argument.contains(text)) return true;
            }
        }
        return false;
    }

    private static Fragment top(SettingsFragment settings) {
        // Pushed pages are added after the settings page, so the last one is on top.
        List<Fragment> pages = settings.getSheet().getChildFragmentManager().getFragments();
        return pages.get(pages.size() - 1);
    }

    @Test
    public void qualityAndLimitedCollectGoToPrefsAndUnity() throws Exception {
        SettingsFragment settings = openSettings();
        // With a fresh prefs file the seek bar starts at 1.
        assertEquals(1, settings.binding.qualitySeekBar.getProgress());

        settings.binding.qualitySeekBar.setProgress(0);
        settings.binding.limitedCollectSwitch.setChecked(true);
        // Waits only for the later message; the quality message is asserted afterwards.
        waitFor(() -> unityGot("n2u_set_limited_collect"));

        // Progress 0 is stored as quality level 2, not 0.
        assertEquals(2, AppUtils.getPref(1, "quality_level"));
        // The switch is stored as the number 1 rather than a boolean.
        assertEquals(1, AppUtils.getPref(0, "switch_limited_collect"));
        assertTrue(unityGot("n2u_change_quality"));
        assertTrue(unityGot("n2u_set_limited_collect"));
    }

    @Test
    public void pageShowsTheServersProfileWithoutAvatar() throws Exception {
        SettingsFragment settings = openSettings();
        // Polls until the server's profile reply fills the nickname field.
        waitFor(() -> account.getNickname().equals(settings.binding.nicknameInput.getText().toString()));

        assertEquals(account.getNickname(), settings.binding.nicknameInput.getText().toString());
        assertEquals(account.getNickname(), AppUtils.getPref("", "user_name"));
        // The account has no avatar, so the avatar pref stays empty.
        assertEquals("", AppUtils.getPref("", "user_avatar"));
    }

    @Test
    public void nicknameIsCheckedThenSentToUnityAndSavedOnItsReply() throws Exception {
        SettingsFragment settings = openSettings();
        settings.binding.nicknameInput.performClick();
        // The click opens an InputLimitDialog; its icon confirms the typed name.
        InputLimitDialog input = (InputLimitDialog) ShadowDialog.getLatestDialog();
        input.inputView.setText("岛民小王");
        input.iconView.performClick();
        waitFor(() -> unityGot("岛民小王"));
        assertTrue(unityGot("岛民小王"));

        // An UpdateProfileRe with an empty Meta counts as success: the name is then saved to
        // user_name and shown in the field.
        UnityCenterController.Companion.getInstance().handleWithEvent("{\"Name\":\"UpdateProfileRe\",\"Meta\":{}}");
        waitFor(() -> "岛民小王".equals(AppUtils.getPref("", "user_name")));
        assertEquals("岛民小王", AppUtils.getPref("", "user_name"));
        assertEquals("岛民小王", settings.binding.nicknameInput.getText().toString());

        settings.binding.nicknameInput.performClick();
        input = (InputLimitDialog) ShadowDialog.getLatestDialog();
        input.inputView.setText("岛民小李");
        input.iconView.performClick();
        waitFor(() -> unityGot("岛民小李"));
        // A reply with success false must clear the loading dialog and keep the earlier name in
        // both the pref and the field.
        UnityCenterController.Companion.getInstance().handleWithEvent("{\"Name\":\"UpdateProfileRe\",\"Meta\":{\"success\":false}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, DialogHelper.loadingDialog);
        assertEquals("岛民小王", AppUtils.getPref("", "user_name"));
        assertEquals("岛民小王", settings.binding.nicknameInput.getText().toString());
    }

    @Test
    public void blockedNicknameIsRefused() throws Exception {
        SettingsFragment settings = openSettings();
        settings.binding.nicknameInput.performClick();
        InputLimitDialog input = (InputLimitDialog) ShadowDialog.getLatestDialog();
        input.inputView.setText("违禁词");
        input.iconView.performClick();
        // Done once the query_block request is logged and the loading dialog is gone; the refused
        // name must never reach Unity.
        waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("query_block")) && DialogHelper.loadingDialog == null);

        assertTrue(server.requests().stream().anyMatch(r -> r.contains("query_block")));
        assertFalse(unityGot("违禁词"));
        assertEquals(null, DialogHelper.loadingDialog);
    }

    @Test
    public void rowsOpenTheirPagesInTheSheet() {
        SettingsFragment settings = openSettings();
        settings.binding.deleteAccountText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete-account row opens AgreementFragment.
        assertTrue(top(settings) instanceof AgreementFragment);

        // Popping returns the settings page to the top before the next row is clicked.
        settings.getSheet().popFragment();
        shadowOf(Looper.getMainLooper()).idle();
        settings.binding.recordsText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(settings) instanceof RecordsFragment);

        settings.getSheet().popFragment();
        shadowOf(Looper.getMainLooper()).idle();
        settings.binding.privacyLink.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The privacy link pushes a WebViewFragment into the same sheet.
        assertTrue(top(settings) instanceof WebViewFragment);
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-port")
    public void lastRowScrollsIntoThePhoneSizedSheet() {
        // On a 393 × 851 dp portrait screen the logout row starts at least partly hidden: not
        // visible at all, or visible at less than its full height.
        SettingsFragment settings = openSettings();
        View logout = settings.binding.logoutLayout;
        Rect shown = new Rect();
        assertFalse(logout.getLocalVisibleRect(shown) && shown.height() == logout.getHeight());

        // Scrolls by the whole content height to bring the end of the page into view.
        settings.binding.root.scrollTo(0, settings.binding.root.getChildAt(0).getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logout.getLocalVisibleRect(shown) && shown.height() == logout.getHeight());
    }

    @Test
    public void logoutClearsSessionAndPrefsAndTellsUnity() throws Exception {
        SettingsFragment settings = openSettings();
        // Set after opening, so logout must clear a value that is certainly there.
        AppUtils.putPref("user_name", "someone");
        IslandUnityActivity activity = (IslandUnityActivity) settings.requireActivity();

        settings.binding.logoutLayout.performClick();
        waitFor(() -> unityGot("Logout"));

        assertTrue(unityGot("Logout"));
        assertEquals("", AppUtils.getPref("", "user_name"));
        // acid is cleared to the empty string, not null.
        assertEquals("", UserSession.acid);
        assertTrue(activity.isFinishing());
        // Logout finishes this activity and starts a new IslandUnityActivity.
        assertEquals(IslandUnityActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordsEntryListsPurchasesAndTopUpsNewestFirst() throws Exception {
        SettingsFragment settings = openSettings();
        settings.binding.recordsText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecordsFragment records = (RecordsFragment) top(settings);
        // Records arrive from the server later, so this polls until the adapter has rows.
        waitFor(() -> records.getMAdapter().getItemCount() > 0);

        List<?> items = records.getMAdapter().items;
        // Both record kinds, type 1 and type 2, must appear in the one list.
        assertTrue(items.stream().anyMatch(i -> ((PurchaseItem) i).type == 1));
        assertTrue(items.stream().anyMatch(i -> ((PurchaseItem) i).type == 2));
        // createAt must never increase down the list: newest first, equal times allowed.
        for (int i = 1; i < items.size(); i++) {
            assertTrue(((PurchaseItem) items.get(i - 1)).createAt >= ((PurchaseItem) items.get(i)).createAt);
        }
    }

    /** The picker the app added, answered as the picker screen answers: RESULT_OK with the image's Uri. */
    private static void pickImage(IslandUnityActivity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        AvatarPickerFragment picker = null;
        // Keeps the last picker found; if none was added, picker stays null and the call below
        // throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AvatarPickerFragment) picker = (AvatarPickerFragment) f;
        }
        File image = new File(activity.getCacheDir(), "picked.png");
        // Writes a real 64 × 64 RGB PNG through javax.imageio, so the upload carries actual image
        // bytes.
        javax.imageio.ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", image);
        picker.onActivityResult(200, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    private String uploadedAvatarUrl() {
        // Null until the server has recorded an avatar for this account.
        return server.avatars().get(account.getAcid());
    }

    @Test
    public void pickedAvatarIsUploadedInThreeStepsAndSentToUnity() throws Exception {
        SettingsFragment settings = openSettings();
        settings.binding.avatarView.performClick();
        pickImage((IslandUnityActivity) settings.requireActivity());
        // Both parts are polled because the URL exists only once the upload completes, and only
        // then can it reach Unity.
        waitFor(() -> uploadedAvatarUrl() != null && unityGot(uploadedAvatarUrl()));

        List<String> requests = server.requests();
        // Params, upload, complete: three calls for one image, and exactly one stored upload; the
        // request list is the failure message.
        assertTrue(requests.toString(), requests.contains("POST /api/profile/avatar/params"));
        assertTrue(requests.contains("POST /upload/avatar"));
        assertTrue(requests.contains("POST /api/profile/avatar/complete"));
        assertEquals(1, server.uploads().size());
        assertTrue(unityGot(uploadedAvatarUrl()));

        // Back from 用户协议 the page is made again and sends nothing.
        int sent = UnityPlayer.sentMessages.size();
        settings.binding.agreementLink.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settings.getSheet().popFragment();
        // One second of looper time covers a 500 ms delayed message, so a resend on return would
        // show in the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The settings page is back on top with its view attached again.
        assertTrue(top(settings) == settings && settings.binding.agreementLink.isAttachedToWindow());
        assertEquals(sent, UnityPlayer.sentMessages.size());
    }

    @Test
    public void unitysFetchGalleryImageGetsTheUploadedUrlBack() throws Exception {
        IslandUnityActivity activity = Robolectric.buildActivity(IslandUnityActivity.class).setup().get();
        // Unity asks for a gallery image with session gallery-7; the pick then goes through the
        // same upload as an avatar.
        UnityCenterController.Companion.getInstance().handleWithEvent("{\"Name\":\"FetchGalleryImage\",\"Meta\":{\"sessionId\":\"gallery-7\"}}");
        pickImage(activity);
        waitFor(() -> unityGot("gallery-7"));

        // The reply to Unity must carry both the session id and the uploaded URL.
        assertTrue(unityGot("gallery-7"));
        assertTrue(uploadedAvatarUrl() != null && unityGot(uploadedAvatarUrl()));
    }
}
