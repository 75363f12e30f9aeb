/*
 * A bottom-sheet dialog fragment that hosts a page, given by class name in its arguments, inside
 * its child fragment manager, and lets pages be pushed, popped or reset. newInstance packs the
 * class name, the page arguments and a height ratio. onCreateView instantiates that class by
 * reflection, while onStart and getTheme size the sheet from the same ratio. fragmentClassNames
 * mirrors the back stack, so the top page's class decides whether the activity is forced to
 * portrait. Dismissing restores the orientation saved when portrait was forced. The companion's
 * orientationLocked and currentTag are shared by every instance.
 */
package ui.sheet

import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.AppContextProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norrivio.joyisland.R

class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        @Volatile
        var orientationLocked = false

        /**
         * lockOrientation compares the current page's class name against this set, and only a
         * match forces portrait.
         */
        @JvmField
        val loginFragmentNames = setOf(
            // the app's login pages (the names after them name no class of this app)
            "app.login.LoginAccountFragment",
            "app.login.LoginFragment",
            "app.login.PhoneLoginFragment",
            "app.login.SecurityCodeFragment",
            "com.norrivio.joyisland.view.fragment.LoginAccountFragment",
            "com.norrivio.joyisland.view.fragment.PhoneVerifyLoginFragment",
            "com.norrivio.joyisland.view.fragment.PhoneLoginFragment",
            "com.norrivio.joyisland.view.fragment.InputCodeFragment",
            "com.norrivio.joyisland.view.fragment.LoginFragment",
            "com.norrivio.joyisland.view.fragment.TapTapLoginFragment"
        )

        /**
         * Tag of the most recent show() call, shared by all instances; any instance's dismissal
         * sets it back to null.
         */
        var currentTag: String? = null

        /**
         * A sheet hosting [fragmentClass] with [args], [heightRatio] of the screen high (1 or more:
         * full height).
         */
        @JvmStatic
        fun newInstance(fragmentClass: Class<out Fragment>, args: Bundle?, heightRatio: Float): BaseBottomSheetFragment =
            BaseBottomSheetFragment().apply {
                // onCreateView reads these keys back, and so do onStart and getTheme. A missing
                // ratio is read as 1.0, i.e. full height.
                arguments = Bundle().apply {
                    putString("fragment_class", fragmentClass.name)
                    putBundle("fragment_args", args)
                    putFloat("height_ratio", heightRatio)
                }
            }

        /** True while a sheet is added to [fm]. */
        @JvmStatic
        fun isShowing(fm: FragmentManager): Boolean = fm.fragments.any { it is BaseBottomSheetFragment && it.isAdded }
    }

    // Keep a simple stack of fragment class names to restore order after pops
    val fragmentClassNames = mutableListOf<String>()

    var pendingDismiss = false

    // Fragment lifecycle & UI
    override fun onStart() {
        super.onStart()

        // This is the top of fragmentClassNames, or the class from the arguments while that list
        // is empty.
        val fragmentClassName = getCurrentFragmentClass()

        // Lock orientation for the current fragment
        lockOrientation(fragmentClassName)

        // Prevent taparea clicks to dismiss bottom sheet
        dialog?.setCanceledOnTouchOutside(false)
        // A ratio of 0.6 on a 2000 px tall screen gives a 1200 px sheet; 1.0 or more uses
        // MATCH_PARENT.
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { bottomSheetFrame ->
            val params = bottomSheetFrame.layoutParams
            val heightRatio = arguments?.getFloat("height_ratio", 1.0f) ?: 1.0f

            if (heightRatio >= 1.0f) {
                // Full height
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                val displayMetrics = AppContextProvider.getContext().resources.displayMetrics
                val screenHeight = displayMetrics.heightPixels
                params.height = (screenHeight * heightRatio).toInt()
            }
            bottomSheetFrame.layoutParams = params

            // Skipping the collapsed state lets the sheet go straight between expanded and hidden.
            BottomSheetBehavior.from(bottomSheetFrame).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
        }

        // Let the dialog window draw into the display cutout and behind the system bars
        dialog?.window?.let { window ->
            val attributes = window.attributes
            // The short-edges cutout mode is only requested on API 28 and later; older versions
            // get the default mode.
            attributes.layoutInDisplayCutoutMode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                } else {
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
                }
            window.attributes = attributes
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }

        // The window becomes not touch-modal and not focusable, so touches outside it pass to
        // windows behind, and it does not take input focus.
        setWindowFlags(true)
    }

    /**
     * The same ratio test as onStart: full-height sheets use the BottomSheetFullHeight style.
     */
    override fun getTheme(): Int {
        if ((arguments?.getFloat("height_ratio", 1.0f) ?: 1.0f) >= 1.0f) {
            return R.style.BottomSheetFullHeight
        }
        return super.getTheme()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only while this sheet has forced portrait, a configuration change such as a rotation
        // asks for portrait again, unless the activity is finishing.
        if (orientationForced) {
            activity?.let { activity ->
                if (!activity.isFinishing && activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }
    }

    /** Setup BottomSheet dialog */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // BottomSheet manages sizing; set softInputMode to prevent auto-pan behavior
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        dialog.setCanceledOnTouchOutside(false)

        // The listener fixes the sheet's drag and expansion state once the dialog is on screen and
        // installs the key handler.
        dialog.setOnShowListener(SheetShowListener(dialog as BottomSheetDialog, fragment = this))

        return dialog
    }

    /** Cleanup */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        unlockOrientation()
        // The shared tag is cleared even if another instance set it.
        if (currentTag != null) currentTag = null
    }

    /** Fragment navigation */
    fun getCurrentFragmentClass(): String? =
        fragmentClassNames.lastOrNull() ?: arguments?.getString("fragment_class")

    override fun show(manager: FragmentManager, tag: String?) {
        // Without a tag, a unique one is built from "BaseBottomSheet_" and the current time in
        // milliseconds.
        val effectiveTag = tag ?: "BaseBottomSheet_${System.currentTimeMillis()}"
        currentTag = effectiveTag
        super.show(manager, effectiveTag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.base_bottom_sheet, container, false)

        // Wrapped fragment class and its arguments
        val fragmentClass = arguments?.getString("fragment_class")
        val fragmentArgs = arguments?.getBundle("fragment_args")

        // After recreation the child fragment manager restores the hosted page itself, so building
        // another would duplicate it. fragmentClassNames is not restored, so the current class
        // falls back to the argument.
        if (savedInstanceState != null) {
            return view
        }

        // Create and add the wrapped fragment
        val targetFragment = Class.forName(fragmentClass!!)
            .getDeclaredConstructor()
            .newInstance() as Fragment

        // Set arguments before adding the fragment
        targetFragment.arguments = fragmentArgs

        // The first page is added without a back-stack entry, so it is the root. Popping with an
        // empty back stack dismisses the sheet.
        val tr = childFragmentManager.beginTransaction()
        tr.replace(R.id.fragmentContainer, targetFragment)
        tr.commit()


        return view
    }

    // Public API
    fun addFragment(fragment: Fragment) {
        val fm = childFragmentManager
        val fragmentName = fragment.javaClass.name

        // The back-stack entry lets popFragment return to the previous page. The name is pushed at
        // the same time so lockOrientation sees the new page even before the asynchronous commit
        // runs.
        fm.beginTransaction().apply {
            replace(R.id.fragmentContainer, fragment)
            addToBackStack(null)
            commit()
        }

        fragmentClassNames.add(fragmentName)
        lockOrientation(getCurrentFragmentClass())
    }

    /** Shows [fragment] as the only page: no back stack, the page list starts again. */
    fun showInitialFragment(fragment: Fragment) {
        val fm = childFragmentManager
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so the new page becomes the
        // only one.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fm.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
        fragmentClassNames.clear()
        fragmentClassNames.add(fragment.javaClass.name)
        lockOrientation(getCurrentFragmentClass())
    }

    /**
     * The navigation aliases forward to addFragment, popFragment and dismiss.
     */
    fun switchToNextFragment(fragment: Fragment) = addFragment(fragment)
    fun switchToPreviousFragment() = popFragment()
    fun onBackPressed() = popFragment()
    fun close() = dismiss()

    fun popFragment() {
        val fm = childFragmentManager
        // Example: root A, then B and C are added, so the list is [B, C]. Popping leaves [B], with
        // B current; popping again leaves [], and the current class falls back to A. One more pop,
        // with no back-stack entries left, dismisses the sheet.
        if (fm.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()

            // Update our stack (remove only the last entry)
            if (fragmentClassNames.isNotEmpty()) {
                fragmentClassNames.removeAt(fragmentClassNames.lastIndex)
            }

            lockOrientation(getCurrentFragmentClass())
        } else {
            dismiss()
        }
    }

    // Orientation logic
    var orientationForced = false
    /**
     * The activity's requested orientation captured when portrait was first forced; -1 is
     * SCREEN_ORIENTATION_UNSPECIFIED.
     */
    var savedOrientationCode: Int = -1

    /**
     * A login class forces portrait and any other class, or null, unlocks. If portrait is already
     * forced, only portrait is asserted again, so the first saved orientation is kept for
     * unlockOrientation. Nothing happens when the fragment has no activity.
     */
    fun lockOrientation(fragmentClassName: String?) {
        if (fragmentClassName != null && fragmentClassName in loginFragmentNames) {
            activity?.let { activity ->
                orientationLocked = true

                if (orientationForced) {
                    if (!activity.isFinishing && activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                    return
                }

                orientationForced = true
                // This is read before portrait is requested, so unlocking puts back what the
                // activity had asked for beforehand.
                savedOrientationCode = activity.requestedOrientation

                // Only change if current orientation is not already portrait
                if (savedOrientationCode != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        } else {
            unlockOrientation()
        }
    }

    /**
     * This acts only if this instance forced portrait, and clears both flags. The saved
     * orientation is not re-requested while the activity is finishing.
     */
    fun unlockOrientation() {
        activity?.let { activity ->
            if (orientationForced) {
                orientationForced = false
                orientationLocked = false
                if (!activity.isFinishing && activity.requestedOrientation != savedOrientationCode) {
                    activity.requestedOrientation = savedOrientationCode
                }
            }
        }
    }

    /**
     * true makes the window not touch-modal and not focusable; false clears both flags again.
     */
    fun setWindowFlags(enabled: Boolean) {
        dialog?.window?.let { window ->
            if (enabled) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                )
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                // Post to run after the flag changes
                window.decorView.post {
                    // Reapply the attributes so the window manager updates
                    val layoutParams = window.attributes
                    // Assigning the same attributes back is done in a posted task so it runs after
                    // the flag changes have been handled.
                    window.attributes = layoutParams
                }
            }
        }
    }
}
