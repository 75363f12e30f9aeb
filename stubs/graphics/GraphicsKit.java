/* Stand-in for renamed Compose graphics factories: Color(argb) and RectangleShape. */
package graphics;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;

public final class GraphicsKit {
    private GraphicsKit() {
    }

    public static final Shape rectangleShape = RectangleShapeKt.getRectangleShape();

    public static long color(long argb) {
        return ColorKt.Color(argb);
    }
}
