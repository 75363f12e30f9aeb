/*
 * Acts either as a recompose lambda that redraws an item card from the stored data and modifier,
 * or as a drag callback that adds negative drag amounts to a float holder while the open flag is
 * false. The constructor used sets kind: the three-argument one always gives 0, and the
 * two-argument one gives 1.
 */
package app.island;

import androidx.compose.runtime.RecomposeScopeImplKt;
import runtime.Composer;
import runtime.Future;
import runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import internal.FloatHolder;

import pointer.PointerChange;

import itemdata.ItemData;

import items.ItemCards;

import ui.Modifier;

/**
 * 两种用途的 Function2。
 *
 * 实现模式（基于构造函数使用）：
 * - kind = 0：以 ItemData 和 Modifier 重新组合 ItemCards.itemCard；
 * - kind = 1：处理拖动事件。未展开（state 为 false）且拖动量为负时，把拖动量累加到 target 中。
 */
public final class OffsetDragHandler implements Function2 {
    public final int kind;
    public final Object target;
    public final Object state;

    public OffsetDragHandler(ItemData target, Modifier state, int type) {
        this.kind = 0;
        this.target = target;
        this.state = state;
    }

    public final Object invoke(Object a1, Object a2) {
        switch (this.kind) {
            case 0: {
                ItemData vm = (ItemData) this.target;
                Modifier state = (Modifier) this.state;
                Composer composer = (Composer) a1;
                ((Integer) a2).getClass();
                ItemCards.itemCard(vm, state, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            }
            default: {
                FloatHolder dragState = (FloatHolder) this.target;
                Future openState = (MutableState) this.state;
                PointerChange event = (PointerChange) a1;
                float dragAmount = ((Float) a2).floatValue();
                // Example: while closed, a drag of -12 moves element from -30 to -42; a positive
                // drag or an open state leaves it unchanged, so this branch only ever lowers the
                // offset.
                if (!((Boolean) openState.getValue()).booleanValue() && dragAmount < 0.0f) {
                    dragState.element += dragAmount;
                }
                return Unit.INSTANCE;
            }
        }
    }

    public OffsetDragHandler(FloatHolder target, MutableState state) {
        this.kind = 1;
        this.target = target;
        this.state = state;
    }
}
