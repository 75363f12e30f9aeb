/* Stands in for material3 ButtonDefaults.ContentPadding (24dp horizontal, 8dp vertical), read under two names. */
package material;

public final class ButtonDefaults {
    private ButtonDefaults() {
    }

    public static final layout.PaddingValues CONTENT_PADDING = new layout.PaddingValues(24, 8, 24, 8);
    public static final layouts.Insets contentPadding = new layouts.Insets(CONTENT_PADDING);
}
