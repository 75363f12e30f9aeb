/* Stand-in for the renamed Alignment.Companion constants. */
package ui;

import androidx.compose.ui.Alignment;

public final class Alignments {
    private Alignments() {
    }

    public static final Alignment topStart = Alignment.Companion.getTopStart();
    public static final Alignment TOP_START = topStart;
    public static final Alignment center = Alignment.Companion.getCenter();
    public static final Alignment centerStart = Alignment.Companion.getCenterStart();
    public static final Alignment centerEnd = Alignment.Companion.getCenterEnd();
    public static final Alignment.Horizontal start = Alignment.Companion.getStart();
    public static final Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
    public static final Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
    public static final Alignment.Vertical CENTER_VERTICALLY = centerVertically;
}
