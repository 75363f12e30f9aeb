package theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * The 80 colors feed the static dark scheme in ThemeKt, and the 40 colors the static light one.
 */
public abstract class ColorPalette {
  public static final long Purple80 = ColorKt.Color(4291869951L);
  public static final long PurpleGrey80 = ColorKt.Color(4291609308L);
  public static final long Pink80 = ColorKt.Color(4293900488L);
  public static final long Purple40 = ColorKt.Color(4284895396L);
  public static final long PurpleGrey40 = ColorKt.Color(4284636017L);
  public static final long Pink40 = ColorKt.Color(4286403168L);
}
