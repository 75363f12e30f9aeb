/*
 * A bottom-anchored text-entry dialog that counts what is typed, limits its length with an input
 * filter, and hands trimmed text to a TextCallback when dismissed through its own dismiss. The
 * constructor sets defaults, inflates the layout, applies a character-length filter, places the
 * window and attaches a text watcher and key listener. updateCounter refreshes the "n/max" label
 * and the icon from the current text. setMaxLength switches to byte counting with a
 * ByteLengthFilter. A touch outside the window dismisses with the callback, while a downward
 * layout shift larger than dismissDistance closes without it.
 */
package app.ui

import com.norrivio.joyisland.R
import android.app.Dialog
import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.chat.coroutines.ActionRunnable
import app.core.ByteLengthFilter
import listeners.ClickListener

class InputLimitDialog(context: Context) : Dialog(context, R.style.InputLimitDialogStyle),
    View.OnLayoutChangeListener {
    @JvmField
    val context: Context

    /**
     * Pixels the watched view must move down between two layout changes before onLayoutChange
     * closes the dialog. At 0, any downward move closes it.
     */
    @JvmField
    var dismissDistance = 0

    @JvmField
    val inputView: EditText
    @JvmField
    val iconView: ImageView
    @JvmField
    val counterView: TextView
    @JvmField
    val inputMethodManager: InputMethodManager

    /**
     * Reused buffer for getLocationOnScreen. Index 1 keeps the last seen screen y between
     * onLayoutChange calls.
     */
    @JvmField
    val location = IntArray(2)

    @JvmField
    var autoDismiss: Boolean

    /**
     * Shown after the slash in the counter. It is counted in characters until setMaxLength
     * switches to bytes.
     */
    @JvmField
    var maxLength: Int
    @JvmField
    val countEnabled: Boolean
    @JvmField
    var byteCounting: Boolean

    @JvmField
    var listener: TextCallback? = null

    /**
     * Defaults are assigned before the layout work, so the filter and the first counter update see
     * maxLength 6 and character counting.
     */
    init {
        this.context = context
        this.autoDismiss = true
        this.maxLength = 6
        this.countEnabled = true
        this.byteCounting = false

        setContentView(R.layout.f_2lobby_input_limit_dialog)

        iconView = findViewById<ImageView>(R.id.war_lottey)!!
        inputView = findViewById<EditText>(R.id.input)!!
        counterView = findViewById<TextView>(R.id.text_counts)!!

        // maxLength is 6 at this point, so this always installs a 6-character LengthFilter.
        // setMaxLength may replace it later.
        if (maxLength != 0) {
            val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            inputView.setFilters(filters)
        }

        iconView.setOnClickListener(ClickListener(4, this))

        // Stretches the window to full width, pins it to the bottom and applies the
        // DialogBottomAnim animation style.
        val window = getWindow()
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = params
            window.setWindowAnimations(R.style.DialogBottomAnim)
        }

        // The default cancel on outside touch is off; onTouchEvent handles outside touches instead
        // and goes through the overridden dismiss.
        setCancelable(true)
        setCanceledOnTouchOutside(false)

        val service = context.getSystemService(Context.INPUT_METHOD_SERVICE)
        inputMethodManager = service as InputMethodManager

        inputView.requestFocus()

        val watcher = InputWatcher(this, 0)
        inputView.addTextChangedListener(watcher)
        inputView.setOnKeyListener(EnterKeyListener())

        // With an empty field this shows "0/6" in gray with the pressed icon.
        updateCounter()
    }

    /**
     * In byte mode each char below 0x80 counts 1 and any other counts 2, so "ab中" gives 1+1+2 = 4
     * where character mode gives 3. A count of 0 selects gray text and the pressed icon; any other
     * count selects red text and the normal icon.
     */
    fun updateCounter() {
        val str = inputView.getText().toString()

        val currentLength: Int
        if (byteCounting) {
            var length = 0
            for (c in str) {
                length += if (c.code < 0x80) 1 else 2
            }
            currentLength = length
        } else {
            currentLength = if (TextUtils.isEmpty(str)) {
                0
            } else {
                str.length
            }
        }

        val counterStr = "$currentLength/$maxLength"
        counterView.text = counterStr

        if (currentLength == 0) {
            val gray = context.getColor(R.color.f_2lobby_text_counts)
            counterView.setTextColor(gray)
            iconView.setImageResource(R.drawable.f_2lobby_war_pressed)
        } else {
            val red = context.getColor(R.color.f_2lobby_text_counts_red)
            counterView.setTextColor(red)
            iconView.setImageResource(R.drawable.f_2lobby_war)
        }
    }

    /**
     * Turns on byte counting. A length of 0 keeps whatever filter is already installed but still
     * redraws the counter as "n/0".
     */
    fun setMaxLength(length: Int) {
        maxLength = length
        byteCounting = true

        if (length != 0) {
            inputView?.let {
                val filter = ByteLengthFilter(maxLength)
                it.setFilters(arrayOf(filter))
            }
        }

        updateCounter()
    }

    /**
     * Sends text to the listener only when it is set and the trimmed text is non-empty; the
     * keyboard is then hidden before the base dismiss. For example, "  hi \n" delivers "hi", and
     * all-blank text delivers nothing.
     */
    override fun dismiss() {
        val listener = this.listener
        if (listener != null) {
            val text = inputView.getText().toString()
            var start = 0
            var end = text.length - 1
            var started = false

            // First moves start past leading chars at or below space, then, after the first other
            // char, moves end back past trailing ones. For all-blank text, start passes end and
            // the substring is empty.
            while (start <= end) {
                val char = if (!started) text[start] else text[end]
                val isSpace = char <= ' '

                if (!started) {
                    if (!isSpace) {
                        started = true
                    } else {
                        start++
                    }
                } else {
                    if (!isSpace) break
                    end--
                }
            }

            val trimmed = text.subSequence(start, end + 1).toString()
            if (trimmed.isNotEmpty()) listener.onText(trimmed)
        }

        inputMethodManager.hideSoftInputFromWindow(inputView.windowToken, 0)
        super.dismiss()
    }

    /**
     * Closes through super.dismiss, skipping the override above, so the listener gets no text and
     * the keyboard is not hidden here. Only a downward move counts: old y 500 and new y 900 with
     * dismissDistance 300 closes the dialog, while an upward move never does.
     */
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // location keeps the previous screen position, first taken when the listener is added.
        val oldY = location[1]
        v.getLocationOnScreen(location)
        val newY = location[1]

        if (oldY < newY && newY - oldY > dismissDistance) {
            super.dismiss()
        }
    }


    /**
     * Touches inside the decor view's bounds, widened on every side by the window touch slop, go
     * to the base handler. Any other touch, or any touch when there is no window, calls the
     * overridden dismiss and is reported as consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val context = getContext()
        val x = event.getX().toInt()
        val y = event.getY().toInt()

        val touchSlop = ViewConfiguration.get(context).scaledWindowTouchSlop

        val window = getWindow()
        if (window != null) {
            val decorView = window.decorView
            if (x >= -touchSlop && y >= -touchSlop &&
                x <= decorView.width + touchSlop &&
                y <= decorView.height + touchSlop
            ) {
                return super.onTouchEvent(event)
            }
        }

        dismiss()
        return true
    }

    /**
     * Every focus change removes this layout listener from the decor view. Losing focus hides the
     * keyboard; gaining focus posts ActionRunnable(19, this) to run after 100 ms.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (getWindow() != null) {
            val decorView = getWindow()!!.decorView
            decorView.removeOnLayoutChangeListener(this)
        }

        if (!hasFocus) {
            inputMethodManager.hideSoftInputFromWindow(inputView.windowToken, 0)
        } else {
            val decorView = getWindow()!!.decorView
            decorView.postDelayed(ActionRunnable(19, this), 100)
        }
    }

    override fun show() {
        super.show()
        isShowing
    }

}
