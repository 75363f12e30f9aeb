package theme;

import androidx.compose.ui.graphics.ColorKt;


/**
 * Colors 1 to 3 feed the static dark scheme in ThemeKt, and colors 4 to 6 the static light one.
 */
public abstract class ColorPalette {
  public static final long paletteColor1 = ColorKt.Color(4291869951L);
  public static final long paletteColor2 = ColorKt.Color(4291609308L);
  public static final long paletteColor3 = ColorKt.Color(4293900488L);
  public static final long paletteColor4 = ColorKt.Color(4284895396L);
  public static final long paletteColor5 = ColorKt.Color(4284636017L);
  public static final long paletteColor6 = ColorKt.Color(4286403168L);
}
