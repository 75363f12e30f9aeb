/*
 * Changes how an image span is measured and drawn. getSize widens it by margin, and draw ignores
 * the line's top and bottom, centring the drawable on the font's ascent and descent instead.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image drawn centred on the text line, with margin pixels of space after it.
 */
public final class VerticalCenterImageSpan extends ImageSpan {
    public int margin;

    public VerticalCenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The margin only widens the advance. The image is drawn at x, so the extra space appears
        // after it.
        return super.getSize(paint, text, start, end, fm) + margin;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Example: baseline y = 100, ascent -30 and descent 10 give lineCenter 100 + (-20)/2 = 90;
        // a 20 px high drawable then gets transY 80 and spans 80 to 100.
        int lineCenter = y + (metrics.descent + metrics.ascent) / 2;
        int transY = lineCenter - drawable.getBounds().height() / 2;
        // save and restore keep the translation from shifting anything drawn later on this canvas.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
