/*
 * Shows a paged list of moments inside a bottom sheet. setupViews wraps a CommentAdapter in a
 * QueryAdapter whose load-more hook calls requestMoments. observeData attaches observers to the
 * view model's two LiveData streams and then issues the first request. Both pull-to-refresh and
 * load-more end in MomentsViewModel.loadMoments, and isFirstLoad supplies the second argument for
 * load-more. requestMoments reads mAdapter, so setupViews must have run first; reading the
 * lateinit field earlier throws.
 */
package app.login

import com.norrivio.joyisland.R
import android.graphics.Color
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import analytics.AnalyticsTracker
import app.chat.query.QueryAdapter
import app.comment.CommentAdapter
import com.umeng.analytics.MobclickAgent
import databinding.MomentsBinding
import login.MomentsViewModel
import listener.ListListener
import paging.AdapterConfig

class MomentsFragment : BaseSheetFragment<MomentsBinding>() {

    /**
     * Scoped to this fragment by viewModels(), so it outlives configuration changes; the Java
     * helpers reach it through getViewModel().
     */
    val model: MomentsViewModel by viewModels()

    /**
     * Assigned in setupViews; requestMoments and getAdapter read it, and a read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: CommentAdapter
    @JvmField
    var concatAdapter: QueryAdapter? = null
    /**
     * Only the refresh listener changes this, and it only sets it to false; requestMoments passes
     * it to loadMoments.
     */
    @JvmField
    var isFirstLoad = true

    /**
     * onPause ends the page under the same event name string, so the two literals must stay
     * identical for the start and end to pair.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackPageStart(context, "Event_View_MomentsMain")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("Event_View_MomentsMain")
    }

    override fun setupViews() {
        val title = getString(R.string.moments_title)
        val small = getString(R.string.moments_subtitle)
        this.title = title
        // The subtitle is hidden only when the resource text is empty; any text, even a single
        // space, keeps it visible.
        if (small != null && small.isEmpty()) {
            baseBinding.smallTitle.visibility = View.GONE
        } else {
            baseBinding.smallTitle.visibility = View.VISIBLE
        }
        // Both callbacks are the same handler class, told apart only by the 0 or 1 mode argument.
        mAdapter = CommentAdapter(
            MomentActionHandler(this, 0),
            MomentActionHandler(this, 1)
        )
        val loadConfig = AdapterConfig()
        // Each load-more signal re-enters requestMoments, which anchors on whatever item is last
        // at that moment.
        loadConfig.loadMoreListener = ListListener { requestMoments() }
        concatAdapter = QueryAdapter(mAdapter, loadConfig)
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The list gets the wrapper's combined adapter, not mAdapter directly.
        recyclerView.adapter = concatAdapter?.adapter

        // Child-view click listeners of the adapter, keyed by view id
        val clickListeners = mAdapter.childClickListeners ?: SparseArray(2)
        // put replaces any earlier listener for the reply id and keeps other ids. Writing the
        // array back covers the case where a new one was created.
        clickListeners.put(R.id.moment_item_reply, MomentReplyHandler(this))
        mAdapter.childClickListeners = clickListeners

        binding.refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189))
        binding.refreshLayout.setOnRefreshListener {
            isFirstLoad = false
            // Refresh starts again from the newest moment and replaces the list.
            // isFirstLoad is cleared first, so later load-more calls also pass false.
            model.loadMoments(null, true)
        }

        binding.publishLayout.visibility = View.GONE
        binding.publishLayout.setOnClickListener(FeedbackClickListener(this, 0))
        // The four tabs use modes 1 to 4 of the same listener class, in tab order.
        binding.tabFirst.setOnClickListener(FeedbackClickListener(this, 1))
        binding.tabSecond.setOnClickListener(FeedbackClickListener(this, 2))
        binding.tabThird.setOnClickListener(FeedbackClickListener(this, 3))
        binding.tabFourth.setOnClickListener(FeedbackClickListener(this, 4))
    }

    override fun observeData() {
        // A new MomentsObserver is built for every emission: mode 0 for the list stream and mode 1
        // for the changed-moment stream.
        model.momentsLiveData.observe(viewLifecycleOwner) { MomentsObserver(this, 0).invoke(it) }
        model.changedMomentLiveData.observe(viewLifecycleOwner) { MomentsObserver(this, 1).invoke(it) }
        // Runs right after the observers attach; with the adapter still empty it sends
        // loadMoments(null, true).
        requestMoments()
    }

    override fun inflateBinding(inflater: LayoutInflater, layout: FrameLayout): MomentsBinding {
        val view = inflater.inflate(R.layout.moments_sheet, layout, false)
        // id always holds the view being looked up, so a failed lookup reports the first missing
        // view. For example, if moments_refresh is absent, id was just set to
        // R.id.moments_refresh. moments_content is checked but not passed to MomentsBinding.
        var id = R.id.moments_publish
        val publishLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.moments_publish)
        if (publishLayout != null) {
            id = R.id.moments_content
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.moments_content) != null) {
                id = R.id.moments_refresh
                val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.moments_refresh)
                if (refreshLayout != null) {
                    id = R.id.moments_list
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.moments_list)
                    if (recyclerView != null) {
                        id = R.id.moments_tab_first
                        val tabFirst = ViewBindings.findChildViewById<TextView>(view, R.id.moments_tab_first)
                        if (tabFirst != null) {
                            id = R.id.moments_tab_second
                            val tabSecond = ViewBindings.findChildViewById<TextView>(view, R.id.moments_tab_second)
                            if (tabSecond != null) {
                                id = R.id.moments_tab_third
                                val tabThird = ViewBindings.findChildViewById<TextView>(view, R.id.moments_tab_third)
                                if (tabThird != null) {
                                    id = R.id.moments_tab_fourth
                                    val tabFourth = ViewBindings.findChildViewById<TextView>(view, R.id.moments_tab_fourth)
                                    if (tabFourth != null) {
                                        return MomentsBinding(
                                            view as ConstraintLayout, publishLayout, refreshLayout, recyclerView,
                                            tabFirst, tabSecond, tabThird, tabFourth
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:id/name form for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // Names the Java observers and handlers use.
    fun getViewModel(): MomentsViewModel = model
    fun getAdapter(): CommentAdapter = mAdapter

    fun requestMoments() {
        val appendLoad = isFirstLoad
        // The last (oldest) item's moment id anchors the request; an empty list sends null.
        val first = mAdapter.items.lastOrNull()?.moment
        // Example: if the last item's moment has id 42, this calls loadMoments(42, true) before
        // any refresh and loadMoments(42, false) after one. A last item with a null moment sends
        // null, the same as an empty list.
        model.loadMoments(first?.id, appendLoad)
    }
}
