/*
 * Text watcher whose reaction depends on type, and only afterTextChanged does any work. With type
 * 0 it treats target as an InputLimitDialog and updates its confirm icon and counter. With any
 * other value it treats target as a SecurityCodeView and moves typed characters into its six code
 * cells. The target must be the matching class, or the cast throws ClassCastException.
 */
package app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrivio.joyisland.view.widget.SecurityCodeView;

public final class InputWatcher implements TextWatcher
{
    public final int type;
    public final KeyEvent.Callback target;

    public InputWatcher(KeyEvent.Callback target, int type)
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        int type = this.type;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        int type = this.type;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        switch (type)
        {

            case 0:

                InputLimitDialog dlg = (InputLimitDialog) target;
                ImageView ivConfirm = dlg.iconView;
                // With a maximum set, the icon is selected only when the text is not blank and its
                // raw, untrimmed length fits. For example, with maxLength 4 the text "  ab " trims
                // to "ab", but its raw length of 5 gives false.
                if (dlg.maxLength!= 0)
                {
                    String value = String.valueOf(s);
                    int start = 0;
                    int end = value.length() - 1;
                    boolean isFindFirst = false;
                    // Strips characters up to ' ' from both ends: start moves forward to the first
                    // non-blank character, then end moves back to the last one. All-blank text
                    // leaves start one past end, so the substring below is empty.
                    while (start <= end) {
                        char c = isFindFirst ? value.charAt(end) : value.charAt(start);
                        boolean isBlank = c <= ' ';
                        if (!isFindFirst) {
                            if (!isBlank) {
                                isFindFirst = true;
                                continue;
                            } else {
                                start++;
                                continue;
                            }
                        }

                        if (!isBlank)
                            break;
                        else
                            end--;
                    }

                    value = value.subSequence(start, end + 1).toString();

                   if(!TextUtils.isEmpty(value))
                   {
                       // 满足长度
                       ivConfirm.setSelected(s.length() <= dlg.maxLength);
                   } else
                       ivConfirm.setSelected(false);

                } else
                    ivConfirm.setSelected(s != null && s.length() > 0);
                // The counter is refreshed on every change, including the no-maximum case, where
                // the icon is selected for any non-empty text.
                dlg.updateCounter();
                break;

            default:

                SecurityCodeView securityCodeView = (SecurityCodeView) target;
                TextView firstHiddenTv = securityCodeView.inputView;

                // Empty text is skipped, so clearing inputView adds nothing to the code.
                if (!s.toString().equals("")) {
                    // Once six characters are held, any further input is just cleared from
                    // inputView.
                    if (securityCodeView.codeBuilder.length() > 5) {
                        firstHiddenTv.setText("");
                    } else {
                        // The whole change is appended, so a paste can overshoot. For example,
                        // "1234" plus "567" gives seven characters, onInputComplete fires, and the
                        // loop below fills only the first six cells.
                        securityCodeView.codeBuilder.append(s);
                        firstHiddenTv.setText("");
                        securityCodeView.codeLength = securityCodeView.codeBuilder.length();
                        securityCodeView.code = securityCodeView.codeBuilder.toString();
                        if (securityCodeView.codeBuilder.length() >= 6) {
                            if (securityCodeView.inputListener != null) {
                                securityCodeView.inputListener.onInputComplete();
                            }
                        }
                        // codeViews must hold at least six cells, and each cell shows one
                        // character of code.
                        for (int i = 0; i < Math.min(securityCodeView.codeBuilder.length(), 6); ++i)
                        {
                            securityCodeView.codeViews[i].setText(String.valueOf(securityCodeView.code.charAt(i)));
                        }
                    }
                }
                break;

        }
    }

    private void ignoreFirstChange(int start, int before, int count, CharSequence s)
    {

    }


    private void ignoreSecondChange(int start, int before, int count, CharSequence s)
    {

    }

    private void ignoreThirdChange(int start, int before, int count, CharSequence s)
    {

    }

    private void ignoreFourthChange(int start, int before, int count, CharSequence s)
    {

    }

}
