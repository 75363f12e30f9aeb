package theme;

import design.ColorResources;
import design.DynamicPalette;
import design.PaletteTones;
import design.ThemeColors;
import design.ThemeColorsFactory;
import design.ThemeProvider;

import runtime.ComposerHandle;
import runtime.RestartScope;

import composable.ContentBlock;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

/**
 * Chooses a color scheme from night mode, dynamic color and SDK level, then hands it with the
 * shared typography to ThemeProvider.
 */
public abstract class ThemeKt {
  /**
   * Static dark scheme, used when dynamic color is off or the device is below Android 12. Only the
   * first, sixth and tenth slots get palette colors; the rest pass 0L.
   */
  public static final ThemeColors darkColorScheme =
      ThemeColorsFactory.darkColors(
          ColorPalette.paletteColor1,
          0L,
          0L,
          0L,
          0L,
          ColorPalette.paletteColor2,
          0L,
          0L,
          0L,
          ColorPalette.paletteColor3,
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
   * Static light scheme with the same slot layout as the dark one, filled from palette colors 4 to
   * 6.
   */
  public static final ThemeColors lightColorScheme =
      ThemeColorsFactory.lightColors(
          ColorPalette.paletteColor4,
          0L,
          0L,
          0L,
          0L,
          ColorPalette.paletteColor5,
          0L,
          0L,
          0L,
          ColorPalette.paletteColor6,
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
   * Unless bit 0 of element is set and the defaults are still valid, the darkTheme and
   * dynamicColor passed in are replaced by the system night mode and true.
   */
  public static final void AppTheme(
      boolean darkTheme, boolean dynamicColor, ContentBlock content, ComposerHandle composer, int element) {
    // Every path must reach endRestartGroup at the end, so no early return may be added between
    // the two calls.
    composer.startRestartGroup(1447147716);

    // Skip when the inputs are unchanged and the composer allows skipping.
    if (((element | 0x32) & 0x93) == 146 && composer.isSkipping()) {
      // The test above passes only when element has bit 0x80 set and bit 0x01 clear, because the
      // OR always sets 0x10 and 0x02. For example, element 0x80 gives 0x92 = 146 and can skip,
      // while 0x81 gives 0x93 and never skips.
      composer.skipToGroupEnd();
    } else {
      // Default values are computed only inside this startDefaults and endDefaults pair.
      composer.startDefaults();
      if ((element & 1) != 0 && !composer.isDefaultsInvalid()) {
        composer.skipToGroupEnd();
      } else {
        // Only UI_MODE_NIGHT_YES counts as dark. An undefined or "no" night mode gives the light
        // scheme.
        darkTheme =
            (((Configuration) composer.read(AndroidCompositionLocals_androidKt.a)).uiMode
                    & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        dynamicColor = true;
      }
      composer.endDefaults();
      // This replace group is closed by endGroup after colorScheme is set, so every branch below
      // must assign it without leaving the group.
      composer.startReplaceGroup(172485607);

      ThemeColors colorScheme;
      if (dynamicColor) {
        int sdk = Build.VERSION.SDK_INT;
        // Dynamic colors need Android 12; the full set of system color resources needs Android 14.
        if (sdk >= Build.VERSION_CODES.S) {
          Context context = (Context) composer.read(AndroidCompositionLocals_androidKt.b);
          if (darkTheme) {
            if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
              // Android 14 dark scheme read from system color resources. Arguments are positional
              // and match the other dynamic branches slot by slot. Slot 5 reads
              // system_primary_light, slots 21 and 22 read the light surface pair, and slot 25 is
              // 0L where the Android 12 branch passes darkScrim.
              colorScheme =
                  ThemeColorsFactory.darkColors(
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_primary_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_on_primary_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_primary_container_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_on_primary_container_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_primary_light),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_secondary_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_on_secondary_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_secondary_container_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_on_secondary_container_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_tertiary_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_on_tertiary_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_tertiary_container_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_on_tertiary_container_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_background_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_on_background_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_surface_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_on_surface_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_surface_variant_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_on_surface_variant_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_primary_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_surface_light),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_on_surface_light),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_outline_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_outline_variant_dark),
                      0L,
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_surface_bright_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_surface_container_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_surface_container_high_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_surface_container_highest_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_surface_container_low_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_surface_container_lowest_dark),
                      ColorResources.INSTANCE.getColor(context, android.R.color.system_surface_dim_dark),
                      331350016,
                      0);

            } else {
              // Android 12 and 13 dark scheme built from DynamicPalette tokens. The surface slots
              // 16 and 17 and the last color slot reuse the background tokens.
              PaletteTones token = DynamicPalette.create(context);
              colorScheme =
                  ThemeColorsFactory.darkColors(
                      token.darkPrimary,
                      token.darkOnPrimary,
                      token.darkPrimaryContainer,
                      token.darkOnPrimaryContainer,
                      token.darkInversePrimary,
                      token.darkSecondary,
                      token.darkOnSecondary,
                      token.darkSecondaryContainer,
                      token.darkOnSecondaryContainer,
                      token.darkTertiary,
                      token.darkOnTertiary,
                      token.darkTertiaryContainer,
                      token.darkOnTertiaryContainer,
                      token.darkBackground,
                      token.darkOnBackground,
                      token.darkBackground,
                      token.darkOnBackground,
                      token.darkSurfaceVariant,
                      token.darkOnSurfaceVariant,
                      token.darkPrimary,
                      token.darkOnBackground,
                      token.darkInverseOnSurface,
                      token.darkOutline,
                      token.darkSurfaceVariant,
                      token.darkScrim,
                      token.darkSurfaceBright,
                      token.darkSurfaceContainer,
                      token.darkSurfaceContainerHigh,
                      token.darkSurfaceContainerHighest,
                      token.darkSurfaceContainerLow,
                      token.darkSurfaceContainerLowest,
                      token.darkBackground,
                      62914560,
                      0);

            }
          } else if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14 light scheme, mirroring the dark one. Slots 5, 21 and 22 read the
            // dark-mode resources, and slot 25 is 0L.
            colorScheme =
                ThemeColorsFactory.lightColors(
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_primary_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_on_primary_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_primary_container_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_on_primary_container_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_primary_dark),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_secondary_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_on_secondary_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_secondary_container_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_on_secondary_container_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_tertiary_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_on_tertiary_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_tertiary_container_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_on_tertiary_container_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_background_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_on_background_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_surface_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_on_surface_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_surface_variant_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_on_surface_variant_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_primary_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_surface_dark),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_on_surface_dark),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_outline_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_outline_variant_light),
                    0L,
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_surface_bright_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_surface_container_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_surface_container_high_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_surface_container_highest_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_surface_container_low_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_surface_container_lowest_light),
                    ColorResources.INSTANCE.getColor(context, android.R.color.system_surface_dim_light),
                    331350016,
                    0);

          } else {
            // Android 12 and 13 light scheme from the same tokens. Slots take a mix of light and
            // dark fields by position, so reordering arguments changes which color each role gets.
            PaletteTones token = DynamicPalette.create(context);
            colorScheme =
                ThemeColorsFactory.lightColors(
                    token.darkInversePrimary,
                    token.lightOnPrimary,
                    token.darkOnPrimaryContainer,
                    token.lightOnPrimaryContainer,
                    token.darkPrimary,
                    token.lightSecondary,
                    token.lightOnSecondary,
                    token.darkOnSecondaryContainer,
                    token.lightOnSecondaryContainer,
                    token.lightTertiary,
                    token.lightOnTertiary,
                    token.darkOnTertiaryContainer,
                    token.lightOnTertiaryContainer,
                    token.lightBackground,
                    token.darkSurfaceContainerLow,
                    token.lightBackground,
                    token.darkSurfaceContainerLow,
                    token.darkOnBackground,
                    token.darkSurfaceVariant,
                    token.darkInversePrimary,
                    token.darkInverseOnSurface,
                    token.lightInverseOnSurface,
                    token.lightOutline,
                    token.darkOnSurfaceVariant,
                    token.darkScrim,
                    token.lightBackground,
                    token.lightSurfaceContainer,
                    token.lightSurfaceContainerHigh,
                    token.darkOnBackground,
                    token.lightSurfaceContainerLow,
                    token.lightSurfaceContainerLowest,
                    token.lightSurfaceDim,
                    62914560,
                    0);

          }
        } else {
          // Dynamic color was requested, but the device is below Android 12, so the static schemes
          // are used.
          colorScheme = darkTheme ? darkColorScheme : lightColorScheme;
        }
      } else {
        // Dynamic color is off, so the static scheme for the current mode is used.
        colorScheme = darkTheme ? darkColorScheme : lightColorScheme;
      }
      // Closes the replace group opened before the scheme was chosen.
      composer.endGroup(false);

      // Passes the chosen scheme, the shared typography and content on to ThemeProvider.
      ThemeProvider.provide(colorScheme, null, TypographyKt.typography, content, composer, 3456);
    }
    // A null scope leaves no restart block to install.
    RestartScope restartScope = composer.endRestartGroup();
    if (restartScope != null) {
      // Captures darkTheme and dynamicColor as they stand after the defaults step, not as they
      // were passed in.
      restartScope.block =
          new ThemeContentLambda(
              darkTheme,
              dynamicColor,
              content,
              element);
    }
  }
}
