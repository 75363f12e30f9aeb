/*
 * Holds two color schemes built once at class load, and AppTheme follows the Compose restart-group
 * protocol. AppTheme opens a restart group, skips its body when the composer allows it, and
 * otherwise resolves defaults and picks a scheme. On the way out it registers a ThemeContentLambda
 * carrying its final arguments, so Compose can rerun it later.
 */
package theme;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.DynamicTonalPaletteKt;
import design.ThemeColorsFactory;
import androidx.compose.material3.MaterialThemeKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

/**
 * Chooses a color scheme from night mode, dynamic color and SDK level, then hands it with the
 * shared typography to MaterialTheme.
 */
public abstract class ThemeKt {
  /**
   * Built once at class load; the 80 palette colors fill three slots and all other color arguments
   * are 0L.
   */
  public static final ColorScheme darkColorScheme =
      ThemeColorsFactory.darkColors(
          ColorPalette.Purple80,
          0L,
          0L,
          0L,
          0L,
          ColorPalette.PurpleGrey80,
          0L,
          0L,
          0L,
          ColorPalette.Pink80,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          -546,
          15);

  /**
   * Built the same way as darkColorScheme, but from the 40 palette colors.
   */
  public static final ColorScheme lightColorScheme =
      ThemeColorsFactory.lightColors(
          ColorPalette.Purple40,
          0L,
          0L,
          0L,
          0L,
          ColorPalette.PurpleGrey40,
          0L,
          0L,
          0L,
          ColorPalette.Pink40,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          0L,
          -546,
          15);

  public static final void AppTheme(
      boolean darkTheme, boolean dynamicColor, Function2 content, Composer composer, int element) {
    // Opens the restart group that endRestartGroup closes below; both calls run on every path.
    composer.startRestartGroup(1447147716);

    // Skip when the inputs are unchanged and the composer allows skipping.
    if (((element | 0x32) & 0x93) == 146 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      composer.startDefaults();
      // When bit 0 of element is set and the composer has not invalidated defaults, default
      // evaluation is skipped and the passed darkTheme and dynamicColor are kept.
      if ((element & 1) != 0 && !composer.getDefaultsInvalid()) {
        composer.skipToGroupEnd();
      } else {
        // Otherwise darkTheme comes from the current configuration: it is true only when uiMode
        // masked with UI_MODE_NIGHT_MASK equals UI_MODE_NIGHT_YES.
        darkTheme =
            (((Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).uiMode
                    & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        dynamicColor = true;
      }
      composer.endDefaults();
      composer.startReplaceGroup(172485607);

      ColorScheme colorScheme;
      if (dynamicColor) {
        int sdk = Build.VERSION.SDK_INT;
        // Dynamic colors need Android 12; the full set of system color resources needs Android 14.
        if (sdk >= Build.VERSION_CODES.S) {
          Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
          colorScheme = darkTheme ? DynamicTonalPaletteKt.dynamicDarkColorScheme(context) : DynamicTonalPaletteKt.dynamicLightColorScheme(context);
        } else {
          // Below Android 12 the static schemes are used, the same as when dynamicColor is false.
          colorScheme = darkTheme ? darkColorScheme : lightColorScheme;
        }
      } else {
        colorScheme = darkTheme ? darkColorScheme : lightColorScheme;
      }
      composer.endReplaceGroup();

      // Passes the chosen scheme, the shared typography and content on to MaterialTheme (default shapes).
      MaterialThemeKt.MaterialTheme(colorScheme, null, TypographyKt.typography.typography, content, composer, 0, 2);
    }
    // A null scope means there is nothing to register for rerunning.
    ScopeUpdateScope restartScope = composer.endRestartGroup();
    if (restartScope != null) {
      // Captures darkTheme and dynamicColor after the defaults step, so a rerun uses those
      // resolved values rather than the caller's.
      restartScope.updateScope(
          new ThemeContentLambda(
              darkTheme,
              dynamicColor,
              content,
              element));
    }
  }
}
