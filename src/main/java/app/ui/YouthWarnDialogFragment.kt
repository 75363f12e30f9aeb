/*
 * Shows the youth-warning layout as a centered dialog. The view is supplied by onCreateView, so
 * DialogFragment creates the Dialog and hosts the returned view. The binding is created in
 * onCreateView, used in onViewCreated to wire the cancel and confirm views, and cleared in
 * onDestroyView. onStart sizes the window. As the DialogAction hook, onDialogButton forwards to
 * unlockListener when one is set.
 */
package app.ui

import com.norrivio.joyisland.R
import layouts.DialogBinding
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.core.AppUtils
import com.bumptech.glide.AppContextProvider
import com.norrivio.joyisland.activity.KindClickListener
import listeners.ClickListener
import listeners.DialogAction

/** Youth warn dialog. */
class YouthWarnDialogFragment : DialogFragment(), DialogAction {

    @JvmField
    var unlockListener: UnlockListener? = null

    @JvmField
    var binding: DialogBinding? = null

    /** Unlock: the listener asks for the password; the dialog stays until a right one closes it. */
    override fun onDialogButton() {
        // Does nothing when no unlockListener has been assigned.
        unlockListener?.onClickUnlock()
    }

    override fun onCreateView(
        inflater: LayoutInflater, 
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.f_2lobby_youth_warn_dialog, container, false)
        binding = DialogBinding.bind(view)
        // The root is cast to ConstraintLayout, so a layout with another root type throws
        // ClassCastException here.
        return binding!!.rootView as ConstraintLayout
    }

    override fun onStart() {
        super.onStart()
        
        // Returns early when there is no dialog or window, leaving the default size and
        // background.
        val window = dialog?.window ?: return
        
        window.setBackgroundDrawableResource(android.R.color.transparent)

        val params = window.attributes

        // Calculate width: Screen Width - 40dp * 2
        val screenWidth = AppContextProvider.getContext().resources.displayMetrics.widthPixels
        // The screen width comes from the application context's display metrics. If dpToPx(40)
        // returns 120, a 1080 px screen gives 1080 - 240 = 840 px.
        val padding = AppUtils.dpToPx(40.0f)
        
        params.width = screenWidth - (padding * 2)
        // Height wraps the content and the window is centered.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        
        window.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Prevent outside click to dismiss
        dialog?.setCanceledOnTouchOutside(false)

        (binding!!.cancelView as ConstraintLayout).setOnClickListener(KindClickListener(1))
        (binding!!.confirmView as TextView).setOnClickListener(ClickListener(10, this))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
