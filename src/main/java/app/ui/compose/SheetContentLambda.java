/*
 * Composes a panel laid over the screen. A full-size layer is wired to dismissAction, and a box
 * whose height animates between 70% and 100% of the screen height is clipped with rounded top
 * corners and hosts the caller's content. An instance of any kind other than 0 draws nothing
 * itself; it wraps a kind 0 instance built from the same closeAction and content inside AppTheme.
 * The expanded flag, the animation objects and the callbacks are kept in composer slots and reused
 * across calls.
 */
package app.ui.compose;

import A0.i_2;

import B.o_2;

import B0.w1_2;

import M.Q_2;

import N7.g_2;
import N7.j;

import P.D0_2;
import P.P_2;
import P.W_2;
import P.d_2;
import P.f0_2;
import P.l_2;
import P.p_2;

import V0.e_2;

import X.f_2;

import actions.ActionPairLambda;

import android.content.res.Configuration;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import callbacks.ActionLambda;

import f6.r_2;

import locals.SheetLocals;

import kotlin.jvm.functions.Function2;

import theme.ThemeKt;

import u0.t_2;

import w.J_2;
import w.S_2;

import wrappers.ContentLambda;

import y0.E_2;

public final class SheetContentLambda implements Function2 {
    // 0 draws the sheet, any other value wraps it in the app theme
    public final int kind;
    /**
     * The caller's body, handed unchanged to ContentLambda inside the panel, or to the kind 0
     * instance when theming.
     */
    public final Function2 content;
    /**
     * Paired with dismissAction from the composition locals when building backSlot.
     */
    public final s6.a_2 closeAction;

    public SheetContentLambda(s6.a_2 closeAction, Function2 content, int kind) {
        this.kind = kind;
        this.closeAction = closeAction;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        r_2 unit = r_2.a;
        Function2 content = this.content;
        s6.a_2 closeAction = this.closeAction;
        switch (kind) {
            case 0:
                {
                    P_2 policy = P_2.f;
                    p_2 composer = (p_2) obj;
                    // When the low two bits of the second argument equal 2 (for example 6 & 3 = 2)
                    // and composer.x() returns true, composer.L() is called and this pass emits
                    // nothing.
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                        composer.L();
                    } else {
                        // screenHeightDp gives the height in dp, and the heights derived below use
                        // the same unit.
                        float screenHeight = ((Configuration) composer.k(AndroidCompositionLocals_androidKt.a)).screenHeightDp;
                        s6.a_2 dismissAction = (s6.a_2) composer.k(SheetLocals.dismissAction);
                        composer.Q(1302006137);
                        // Each slot below is created only when the value read back equals the
                        // empty marker, and is then stored with a0 so later passes reuse the same
                        // object; expandedState starts as false.
                        Object expandedSlot = composer.G();
                        P_2 empty = l_2.a;
                        if (expandedSlot == empty) {
                            expandedSlot = d_2.H(Boolean.FALSE, policy);
                            composer.a0(expandedSlot);
                        }
                        D0_2 expandedState = (W_2) expandedSlot;
                        composer.p(false);
                        // Full screen height when expanded, 70% of it otherwise
                        float targetHeight = screenHeight * (((Boolean) expandedState.getValue()).booleanValue() ? 1.0F : 0.7F);
                        J_2 animationSpec = w.d_2.a;
                        // On an 800 dp screen targetHeight is 560 while collapsed and 800 when
                        // expanded; a new e_2 is built from it on every pass.
                        e_2 target = new e_2(targetHeight);
                        U2.a_2 converter = S_2.c;
                        Object heightSlot = composer.G();
                        if (heightSlot == empty) {
                            heightSlot = d_2.H(null, policy);
                            composer.a0(heightSlot);
                        }
                        // heightOverride starts out holding null, and while it does the drawn
                        // height comes from animatable.c, as chosen below.
                        D0_2 heightOverride = (W_2) heightSlot;
                        Object animatableSlot = composer.G();
                        if (animatableSlot == empty) {
                            animatableSlot = new w.b_2(target, converter, null);
                            composer.a0(animatableSlot);
                        }
                        w.b_2 animatable = (w.b_2) animatableSlot;
                        W_2 updatedListener = d_2.K(null, composer);
                        W_2 updatedSpec = d_2.K(animationSpec, composer);
                        Object channelSlot = composer.G();
                        if (channelSlot == empty) {
                            channelSlot = j.a(-1, 6, null);
                            composer.a0(channelSlot);
                        }
                        g_2 channel = (g_2) channelSlot;
                        // The bitwise | (not ||) makes composer.h run for both channel and target,
                        // so neither check is skipped; sendSlot is rebuilt whenever either one
                        // reports a change.
                        boolean targetChanged = composer.h(channel) | composer.h(target);
                        Object sendSlot = composer.G();
                        if (targetChanged || sendSlot == empty) {
                            sendSlot = new A0.J_2(24, channel, target);
                            composer.a0(sendSlot);
                        }
                        d_2.f((s6.a_2) sendSlot, composer);
                        // All four checks run here as well; animateSlot is rebuilt when channel,
                        // animatable, updatedSpec or updatedListener changes, and is then passed
                        // to d_2.d together with channel.
                        boolean animationChanged = composer.h(channel) | composer.h(animatable) | composer.f(updatedSpec) | composer.f(updatedListener);
                        Object animateSlot = composer.G();
                        if (animationChanged || animateSlot == empty) {
                            animateSlot = new w1_2(channel, animatable, updatedSpec, updatedListener, null);
                            composer.a0(animateSlot);
                        }
                        d_2.d(composer, channel, (Function2) animateSlot);
                        D0_2 heightState = (D0_2) heightOverride.getValue();
                        if (heightState == null) {
                            heightState = animatable.c;
                        }
                        E_2 measurePolicy = o_2.e(b0.b_2.a, false);
                        int compositeKeyHash = composer.P_3;
                        f0_2 localMap = composer.m();
                        FillElement fillMaxSize = androidx.compose.foundation.layout.b_2.c;
                        b0.o_2 boxModifier = b0.a_2.c(composer, fillMaxSize);
                        A0.o_2 nodeFactory = A0.j.b;
                        composer.U();
                        // composer.O chooses between creating the node with nodeFactory and
                        // calling composer.d0(); the same flag, or a stored value that differs
                        // from compositeKeyHash, makes the hash be written again below.
                        if (composer.O) {
                            composer.l(nodeFactory);
                        } else {
                            composer.d0();
                        }
                        d_2.O(composer, measurePolicy, A0.j.e);
                        d_2.O(composer, localMap, A0.j.d);
                        i_2 setCompositeKeyHash = A0.j.f;
                        if (composer.O || !kotlin.jvm.internal.Intrinsics.areEqual(composer.G(), compositeKeyHash)) {
                            u7.a_2.h(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
                        }
                        d_2.O(composer, boxModifier, A0.j.c);
                        composer.Q(-5967440);
                        // backSlot is rebuilt when closeAction or dismissAction changes, so
                        // backHandler holds the current pair.
                        boolean backChanged = composer.f(closeAction) | composer.f(dismissAction);
                        Object backSlot = composer.G();
                        if (backChanged || backSlot == empty) {
                            backSlot = new ActionPairLambda(5, closeAction, dismissAction);
                            composer.a0(backSlot);
                        }
                        s6.a_2 backHandler = (s6.a_2) backSlot;
                        composer.p(false);
                        Z2.e_2.a(backHandler, composer, 6);
                        composer.Q(-5958615);
                        boolean dismissChanged = composer.f(dismissAction);
                        Object clickSlot = composer.G();
                        // clickSlot depends only on dismissAction; the resulting outsideClick is
                        // attached to a modifier built on fillMaxSize.
                        if (dismissChanged || clickSlot == empty) {
                            clickSlot = new ActionLambda(5, dismissAction);
                            composer.a0(clickSlot);
                        }
                        s6.a_2 outsideClick = (s6.a_2) clickSlot;
                        composer.p(false);
                        o_2.a(androidx.compose.foundation.a_2.c(fillMaxSize, false, null, outsideClick, 7), composer, 0);
                        // The box height is read from heightState on every pass, so it follows the
                        // animated value rather than targetHeight directly.
                        float sheetHeight = ((e_2) heightState.getValue()).a;
                        b0.o_2 heightModifier = androidx.compose.foundation.layout.b_2.c(androidx.compose.foundation.layout.b_2.a,
                                sheetHeight);
                        b0.g_2 alignment = b0.b_2.h;
                        b0.o_2 alignedModifier = androidx.compose.foundation.layout.a_2.a.a(heightModifier, alignment);
                        float topRadius = 16;
                        float bottomRadius = 0;
                        F.d_2 baseShape = F.e_2.a;
                        // Rounded top corners, square bottom corners
                        b0.o_2 clippedModifier = l3.a_2.l(alignedModifier,
                                new F.d_2(new F.b_2(topRadius), new F.b_2(topRadius), new F.b_2(bottomRadius), new F.b_2(bottomRadius)));
                        Boolean expanded = (Boolean) expandedState.getValue();
                        composer.Q(-5942767);
                        Object gestureSlot = composer.G();
                        if (gestureSlot == empty) {
                            // gestureSlot is built once and receives expandedState itself rather
                            // than its current value, so it keeps referring to the same flag on
                            // later passes; expanded is passed alongside it.
                            gestureSlot = new Y0.e_2(2, null, expandedState);
                            composer.a0(gestureSlot);
                        }
                        Function2 gestureBlock = (Function2) gestureSlot;
                        composer.p(false);
                        // The content is wrapped in ContentLambda with kind 1 and placed inside
                        // the clipped, height-limited modifier chain built above.
                        Q_2.a(t_2.a(clippedModifier, expanded, gestureBlock), null, i0.t_2.d, 0L, 8, f_2.b(2068579564, new ContentLambda(content, 1), composer),
                                composer, 12779904, 90);
                        // composer.p(true) comes after all children and closes the node opened
                        // after composer.U(); each Q call above is closed by its own
                        // composer.p(false).
                        composer.p(true);
                    }
                    return unit;
                }
            default:
                {
                    p_2 composer = (p_2) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                        composer.L();
                    } else {
                        // A fresh kind 0 instance with the same closeAction and content is the
                        // theme's body, so from here the panel is drawn inside AppTheme.
                        ThemeKt.AppTheme(false, false, f_2.b(1737657901, new SheetContentLambda(closeAction, content, 0), composer), composer, 384);
                    }
                    return unit;
                }
        }
    }
}
