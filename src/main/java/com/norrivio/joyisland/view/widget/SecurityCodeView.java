/*
 * Keeps the typed code in three mirrored fields, codeBuilder, code and codeLength, which
 * InputWatcher fills and deleteLast trims; the boxes in codeViews show the same characters by
 * index. Every change, typed or deleted, ends in notifyChanged so changeListener sees the new
 * code. The constructor adds the boxes before the EditText, so the EditText is drawn above them
 * and receives touches and keyboard input.
 */
package com.norrivio.joyisland.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.InputWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Six boxes showing the digits of a verification code. A transparent EditText on top takes the
 * input; InputWatcher moves each typed character into codeBuilder and the boxes and calls
 * inputListener once six are in. The delete key removes the last digit.
 */
public class SecurityCodeView extends FrameLayout {

    /** Told when the sixth character arrives. */
    public interface InputListener {
        void onInputComplete();
    }

    public final TextView[] codeViews = new TextView[6];
    public final EditText inputView;
    public final StringBuilder codeBuilder = new StringBuilder();
    public int codeLength;
    public String code = "";
    public InputListener inputListener;
    /** Told after every change of the code (optional). */
    public Runnable changeListener;

    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        // 44 dp converted to pixels: at density 2 that is 88 px per box, with 11 px margins on
        // each side.
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < codeViews.length; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setTextColor(Color.BLACK);
            box.setBackgroundColor(0xFFE8ECF2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size, 1f);
            params.setMargins(size / 8, 0, size / 8, 0);
            boxes.addView(box, params);
            codeViews[i] = box;
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        inputView = new EditText(context);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the field at six characters, matching the six boxes.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        inputView.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and background plus a hidden cursor leave the boxes as the only visible
        // digits.
        inputView.setTextColor(Color.TRANSPARENT);
        inputView.setCursorVisible(false);
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        // InputWatcher is registered first, and TextView calls watchers in registration order, so
        // notifyChanged runs after the code fields are updated.
        inputView.addTextChangedListener(new InputWatcher(this, 1));
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyChanged();
            }
        });
        inputView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the DOWN action is handled, so one key press deletes one digit; returning
                // true keeps the EditText from handling the key itself.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    deleteLast();
                    return true;
                }
                return false;
            }
        });
    }

    /** Removes the last digit entered. */
    public void deleteLast() {
        // With nothing to remove it returns without telling changeListener.
        if (codeBuilder.length() == 0) {
            return;
        }
        codeBuilder.deleteCharAt(codeBuilder.length() - 1);
        // After removal the new length is also the index of the emptied box: for 1234, codeLength
        // becomes 3 and codeViews[3] is cleared. This relies on codeBuilder never holding more
        // than six characters.
        codeLength = codeBuilder.length();
        code = codeBuilder.toString();
        codeViews[codeLength].setText("");
        notifyChanged();
    }

    private void notifyChanged() {
        if (changeListener != null) {
            changeListener.run();
        }
    }

    /** The code entered so far. */
    public String getEditContent() {
        return code;
    }

    /** Calls listener with the whole code once six characters are in. */
    public void setInputCompleteListener(final Function1<? super String, Unit> listener) {
        inputListener = new InputListener() {
            @Override
            public void onInputComplete() {
                // code is read when the listener fires, not when it is set, so it carries the full
                // code; calling this again replaces the previous listener.
                listener.invoke(code);
            }
        };
    }
}
