/*
 * Lays out a CoordinatorLayout child through callSuperLayoutChild, then records the top and left
 * of the view held by a lazily built m_2 helper and offsets that view by the gap between its
 * current and recorded position.
 */
package app.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.datepicker.m_2;

import java.util.WeakHashMap;

import compat.ViewSupport;
import coordinator.LayoutBehavior;

/**
 * 布局子视图后记录其位置，并重新应用视图偏移量的基类行为
 */
public abstract class OffsetRestoreBehavior extends LayoutBehavior {

    /**
     * Null until the first onLayoutChild; built once from that call's child and reused on every
     * later layout.
     */
    public m_2 offsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // 首先调用 CoordinatorLayout 的默认布局
        callSuperLayoutChild(parent, child, layoutDirection);

        if (offsetHelper == null) {
            offsetHelper = new m_2(child);
        }
        // 记录布局后的位置
        m_2 helper = offsetHelper;
        View view = helper.a;
        helper.b = view.getTop();
        helper.c = view.getLeft();

        // 按目标偏移量 0 重新应用到视图上
        m_2 current = offsetHelper;
        View target = current.a;
        // The recorded top was just read from the same view, so a top of 120 gives 0 - (120 - 120)
        // = 0 and the view keeps its laid-out place; the left offset works the same way.
        int topOffset = 0 - (target.getTop() - current.b);
        WeakHashMap viewMap = ViewSupport.weakViewMap;
        target.offsetTopAndBottom(topOffset);
        target.offsetLeftAndRight(0 - (target.getLeft() - current.c));

        // Returning true tells CoordinatorLayout the child is already laid out, so it does not lay
        // it out again.
        return true;
    }

    /**
     * 由 CoordinatorLayout 布局子视图
     */
    public void callSuperLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.q(child, layoutDirection);
    }
}
