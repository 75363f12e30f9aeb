/*
 * Holds eight views the constructor receives in a fixed order; nothing is looked up or inflated
 * here. getRoot returns the ConstraintLayout root, so callers can attach the sheet through the
 * ViewBinding interface.
 */
package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of moments_sheet: the feed list in a pull-to-refresh layout, and the feedback panel
 * (publishLayout) with its four choices.
 */
public final class MomentsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout publishLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final TextView tabFirst;
    public final TextView tabSecond;
    public final TextView tabThird;
    public final TextView tabFourth;

    /**
     * Arguments are positional and several share a type, so swapping two TextViews or the two
     * ConstraintLayouts compiles but wires the wrong view.
     */
    public MomentsBinding(ConstraintLayout rootView, ConstraintLayout publishLayout, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, TextView tabFirst, TextView tabSecond, TextView tabThird, TextView tabFourth) {
        this.rootView = rootView;
        this.publishLayout = publishLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.tabFirst = tabFirst;
        this.tabSecond = tabSecond;
        this.tabThird = tabThird;
        this.tabFourth = tabFourth;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
