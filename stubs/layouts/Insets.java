/* Stands in for the renamed Compose PaddingValues type under which one caller reads ButtonDefaults.ContentPadding. */
package layouts;

public final class Insets {
    public final layout.PaddingValues padding;

    public Insets(layout.PaddingValues padding) {
        this.padding = padding;
    }
}
