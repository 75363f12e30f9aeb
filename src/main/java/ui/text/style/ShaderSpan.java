/*
 * Text span that paints glyphs with a shader derived from a brush, at a fixed alpha. The
 * constructor creates a mutable state holding a color value and a derived state whose computation
 * is supplied by a ShaderLambda bound to this span. updateDrawState applies the alpha and the
 * current shader each time text is drawn.
 */
package ui.text.style;

import platform.ShaderLambda;

import runtime.LazyValue;
import runtime.Deferred;
import runtime.ComposeUtils;
import runtime.Dispatchers;

import paint.PaintAlphaUtils;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import geometry.ColorValue;

import graphics.Brush;

public final class ShaderSpan extends CharacterStyle implements UpdateAppearance {
    public final Brush source;
    public final float alpha;
    public final Deferred colorState;
    public final LazyValue shader;

    public ShaderSpan(Brush textBrush, float alpha) {
        this.source = textBrush;
        this.alpha = alpha;
        this.colorState = ComposeUtils.mutableStateOf(new ColorValue(9205357640488583168L), Dispatchers.DEFAULT);
        // Derived state recomputes only when state it read has changed, so repeated draws reuse
        // the same shader.
        this.shader = ComposeUtils.derivedStateOf(new ShaderLambda(24, this));
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        PaintAlphaUtils.setAlpha(textPaint, this.alpha);
        // The derived value is cast to Shader, and a null value clears any shader on the paint.
        textPaint.setShader((Shader) this.shader.getValue());
    }
}
