/*
 * Text span that applies a fill or stroke draw style to the TextPaint at draw time. Fill only sets
 * the paint style. A Stroke also copies width, miter, join and cap and clears any path effect. Any
 * other style leaves the paint untouched.
 */
package ui.text.style;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import drawing.DrawStyle;
import drawing.Fill;
import drawing.Stroke;

import jvm.IntrinsicsUtils;

public final class PaintStyleSpan extends CharacterStyle implements UpdateAppearance {
    public final DrawStyle style;

    public PaintStyleSpan(DrawStyle style) {
        this.style = style;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        if (textPaint == null) return;

        DrawStyle drawStyle = this.style;
        if (IntrinsicsUtils.areEqual(drawStyle, Fill.INSTANCE)) {
            Paint.Style fillStyle = Paint.Style.FILL;
            textPaint.setStyle(fillStyle);
        } else if (drawStyle instanceof Stroke) {
            Paint.Style strokeStyle = Paint.Style.STROKE;
            textPaint.setStyle(strokeStyle);
            Stroke stroke = (Stroke) drawStyle;
            textPaint.setStrokeWidth(stroke.width);
            textPaint.setStrokeMiter(stroke.miter);
            int lineJoin = stroke.join;
            // Join codes 0, 1 and 2 map to miter, round and bevel, and any other code falls back
            // to miter.
            textPaint.setStrokeJoin(lineJoin == 0x0 ? Paint.Join.MITER : lineJoin == 0x1 ? Paint.Join.ROUND : lineJoin == 0x2 ? Paint.Join.BEVEL : Paint.Join.MITER);
            int lineCap = stroke.cap;
            // Cap codes 0, 1 and 2 map to butt, round and square, and any other code falls back to
            // butt.
            textPaint.setStrokeCap(lineCap == 0x0 ? Paint.Cap.BUTT : lineCap == 0x1 ? Paint.Cap.ROUND : lineCap == 0x2 ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
            // Removes any path effect already set on the paint so strokes are drawn solid.
            textPaint.setPathEffect(null);
        }
    }
}
