/*
 * Shows a paged list of records in a sheet. setupViews registers view types 1 and 2 on a
 * CommentListAdapter and wraps it in a QueryAdapter whose load-more goes to PageCallback. The list
 * shows the wrapper's adapter. observeData feeds the view model's list and loading streams into
 * ListUpdateObserver modes 1 and 0, then starts the first fetch.
 */
package app.login

import com.norrivio.joyisland.R
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.chat.query.QueryAdapter
import app.comment.CommentListAdapter
import app.comment.CommentViewHolderFactory
import common.RecordTypeListener
import databinding.RecordsBinding
import login.RecordsViewModel
import paging.AdapterConfig

class RecordsFragment : BaseSheetFragment<RecordsBinding>() {

    val model: RecordsViewModel by viewModels()

    lateinit var mAdapter: CommentListAdapter
    @JvmField
    var concatAdapter: QueryAdapter? = null

    override fun setupViews() {
        title = getString(R.string.records_title)
        mAdapter = CommentListAdapter().apply {
            // Each view-type id gets a factory built with the same number.
            itemTypes.put(1, CommentViewHolderFactory(1))
            itemTypes.put(2, CommentViewHolderFactory(2))
            itemTypeListener = RecordTypeListener(16)
        }
        val loadConfig = AdapterConfig()
        loadConfig.loadMoreListener = PageCallback(this)
        concatAdapter = QueryAdapter(mAdapter, loadConfig)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The list gets the wrapper's combined adapter rather than mAdapter itself.
        binding.recyclerView.adapter = concatAdapter?.adapter
    }

    // Name the Java observers use.
    fun getViewModel(): RecordsViewModel = model

    override fun observeData() {
        // A new observer is built per emission; only the mode argument separates the list handler
        // from the loading handler.
        model.liveData.observe(viewLifecycleOwner) { ListUpdateObserver(this, 1).invoke(it) }
        model.loadingLiveData.observe(viewLifecycleOwner) { ListUpdateObserver(this, 0).invoke(it) }
        model.fetchRecords()
    }

    override fun inflateBinding(inflater: LayoutInflater, layout: FrameLayout): RecordsBinding {
        val view = inflater.inflate(R.layout.records_sheet, layout, false)
        // records_list is the only required child; if it is missing, the exception names it
        // through getResourceName.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.records_list)
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(R.id.records_list)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The inflated root is cast to ConstraintLayout for the binding.
        return RecordsBinding(view as ConstraintLayout, recyclerView)
    }
}
