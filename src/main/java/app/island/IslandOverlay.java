/*
 * Composable overlay that tracks the soft keyboard height, reports keyboard open and close through
 * two callbacks, and can tear itself down. Content reads the IME bottom inset and converts it from
 * pixels to dp using the held Density. It keys a LaunchedEffect on that height, so the effect
 * restarts whenever the height changes. dismissUnityActivity clears the Unity activity's input
 * flag, notifies the dismiss callback, and schedules a hide runnable on the view.
 */
package app.island;

import androidx.compose.runtime.EffectsKt;
import insets.InsetsHolder;

import overlay.OverlayCallback;
import overlay.DismissOverlayCallback;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.ui.unit.Density;
import units.Dp;

import android.view.View;

import com.norrivio.joyisland.activity.IslandUnityActivity;
import com.norrivio.joyisland.unity.UnityManager;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class IslandOverlay {
    public final OverlayCallback callback;
    public final View view;
    public final Density density;

    public IslandOverlay(OverlayCallback callback, View view, Density density) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(density, "density");
        this.callback = callback;
        this.view = view;
        this.density = density;
    }

    public final void Content(Function0 onKeyboardClosed, Function0 onKeyboardOpened, Composer composer, int i) {
        composer.startRestartGroup(1835124776);
        // Bit 32 marks onKeyboardOpened as changed and 16 as unchanged; 256 and 128 do the same
        // for this instance. onKeyboardClosed gets no change bit.
        int dirty = (composer.changedInstance(onKeyboardOpened) ? 32 : 16) | i | (composer.changedInstance(this) ? 256 : 128);
        // The mask 0x93 keeps bits 1, 2, 16 and 128. Equality with 146 needs both inputs unchanged
        // (16 and 128), bit 2 set and bit 1 clear. Only then, and only if the composer allows
        // skipping, is the body skipped.
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            int imeBottom = InsetsHolder.current(composer).ime.getInsets().bottom;
            // Example: a bottom inset of 840 px at density 2.625 gives 320 dp. With the keyboard
            // closed the inset is 0, so the height is 0.
            float imeHeight = imeBottom / this.density.getDensity();
            Dp imeHeightDp = new Dp(imeHeight);
            composer.startReplaceableGroup(-920219729);
            // non-short-circuit so the float change is always recorded
            boolean invalid = (dirty & 0x70) == 32 | composer.changed(imeHeight);
            Object rememberedValue = composer.rememberedValue();
            if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ImeHeightEffect(imeHeight, onKeyboardClosed, onKeyboardOpened, null);
                composer.updateRememberedValue(rememberedValue);
            }
            Function2 block = (Function2) rememberedValue;
            composer.endReplaceableGroup();
            // Keying on the Dp value cancels the running effect and starts the current block
            // whenever the height changes.
            EffectsKt.LaunchedEffect(imeHeightDp, block, composer, 0);
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Registers a restart block so Compose can recompose just this call with the same
            // arguments.
            endRestartGroup.updateScope(new ContentRecomposeBlock(this, onKeyboardClosed, onKeyboardOpened, i, 0));
        }
    }

    public final void dismissUnityActivity() {
        AppCompatActivity activity = UnityManager.Companion.getInstance().getActivity();
        if (activity instanceof IslandUnityActivity) {
            ((IslandUnityActivity) activity).setInputActive(false);
        }
        OverlayCallback overlayCallback = this.callback;
        if (overlayCallback != null) {
            ((DismissOverlayCallback) overlayCallback).dismiss();
        }
        HideOverlayRunnable hideRunnable = new HideOverlayRunnable(this, 1);
        // The hide runnable runs 300 ms later on the view's thread, and it keeps this overlay
        // referenced until then.
        this.view.postDelayed(hideRunnable, 300L);
    }
}
