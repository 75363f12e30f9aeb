/*
 * Builds the app's single TextStyles once at class load from one body style: normal weight, 16sp
 * size, 24sp line height and 0.5sp letter spacing.
 */
package theme;

import androidx.compose.ui.unit.TextUnitKt;
import text.TextStyleSpec;

import design.TextStyles;

import androidx.compose.ui.text.font.FontWeight;


public abstract class TypographyKt {
  public static final TextStyles typography;

  static {
    FontWeight fontWeight = FontWeight.Companion.getNormal();
    long fontSize = TextUnitKt.getSp(16);
    long lineHeight = TextUnitKt.getSp(24);
    long letterSpacing = TextUnitKt.getSp(0.5);
    typography =
        new TextStyles(
            new TextStyleSpec(0L, fontSize, fontWeight, letterSpacing, 0, lineHeight, 16645977),
            32255);
  }
}
