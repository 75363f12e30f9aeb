/*
 * Hosts one page inside a BaseBottomSheetFragment. It inflates the shared base_sheet frame (back,
 * close, title and a container), lets the subclass inflate its own binding into that container,
 * and wires back to switchToPreviousFragment and close to dismiss. Order matters: onCreate finds
 * parentDialog, onCreateView builds binding and baseBinding, and onViewCreated runs setupViews,
 * then observeData, then copies title into the header.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.BaseSheetBinding
import com.norrivio.joyisland.R
import ui.sheet.BaseBottomSheetFragment

abstract class BaseSheetFragment<VB : ViewBinding> : Fragment() {

    lateinit var binding: VB
    lateinit var baseBinding: BaseSheetBinding
    /**
     * Caches the inflated root; once it is set, onCreateView returns it instead of inflating
     * again, so binding and baseBinding keep pointing to the first views.
     */
    var rootLayout: LinearLayout? = null
    lateinit var parentDialog: BaseBottomSheetFragment
    /**
     * Written by subclasses in setupViews or observeData and applied by onViewCreated; an empty
     * value leaves the header title blank.
     */
    var title: String = ""

    abstract fun inflateBinding(inflater: LayoutInflater, container: FrameLayout): VB
    abstract fun setupViews()

    open fun observeData() {
        // 子类覆写以观察数据
    }

    /**
     * Precondition: the fragment is added as a child of a BaseBottomSheetFragment. Any other
     * parent fails the cast, and so does no parent, because the cast is to a non-null type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 将 parentFragment 转换为 BaseBottomSheetFragment
        parentDialog = parentFragment as BaseBottomSheetFragment
    }

    /**
     * Final, so every page goes through the shared frame. The nested checks advance id before each
     * lookup, so a layout without, for example, base_sheet_toolbar throws a NullPointerException
     * naming that resource.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootLayout == null) {
            val view = inflater.inflate(R.layout.base_sheet, container, false)
            var id = R.id.base_sheet_back
            val backIcon = ViewBindings.findChildViewById<ImageView>(view, id)
            if (backIcon != null) {
                id = R.id.base_sheet_close
                val closeIcon = ViewBindings.findChildViewById<ImageView>(view, id)
                if (closeIcon != null) {
                    id = R.id.base_sheet_logo
                    if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                        id = R.id.base_sheet_title
                        val titleText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (titleText != null) {
                            id = R.id.base_sheet_subtitle
                            val subtitleText = ViewBindings.findChildViewById<TextView>(view, id)
                            if (subtitleText != null) {
                                val layout = view as LinearLayout
                                id = R.id.base_sheet_container
                                val frame = ViewBindings.findChildViewById<FrameLayout>(view, id)
                                if (frame != null) {
                                    id = R.id.base_sheet_toolbar
                                    val toolbar = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                                    if (toolbar != null) {
                                        baseBinding = BaseSheetBinding(
                                            layout, backIcon, closeIcon, titleText,
                                            subtitleText, frame, toolbar
                                        )

                                        // 允许子类添加自定义内容到容器
                                        val container = baseBinding.container
                                        // The subclass inflates against the container without
                                        // attaching; addView attaches it, and binding must be set
                                        // here before onViewCreated uses it.
                                        binding = inflateBinding(inflater, container)
                                        container.addView(binding.root)

                                        // 设置默认的头部行为
                                        baseBinding.backIcon.setOnClickListener {
                                            parentDialog.switchToPreviousFragment()
                                        }
                                        baseBinding.closeIcon.setOnClickListener {
                                            parentDialog.dismiss()
                                        }

                                        rootLayout = baseBinding.rootLayout
                                        return rootLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return rootLayout
    }

    /**
     * Runs for each new view, so subclass listeners and observers are registered again each time;
     * title is applied last, so a value set in either hook is shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        observeData()
        baseBinding.title.text = title
    }

    /**
     * Posted to the view's queue, so it runs after the current callback: clears the sheet's
     * not-focusable/not-touch-modal window flags so the page takes input. It is skipped if the
     * fragment has no activity by then.
     */
    fun postDismiss() {
        binding.root.post {
            activity?.let { parentDialog.setWindowFlags(false) }
        }
    }
}
