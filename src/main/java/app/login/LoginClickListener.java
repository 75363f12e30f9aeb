/*
 * Handles the phone login screen's buttons by type. Type 0 validates the typed number and, once
 * the agreement box is ticked, requests an SMS verification code. Type 1 toggles the agreement
 * tick, and other values open the age-rating dialog. The tick's selected state is the flag that
 * both the send-code and toggle actions rely on. The trimmed number is stored on the page for
 * later steps.
 */
package app.login;

import com.norrivio.joyisland.R;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.ui.ConfirmAction;
import com.norrivio.joyisland.net_work.RequestCenter;
import com.norrivio.joyisland.net_work.request.SendVerifyCodeRequest;

import java.util.regex.Pattern;

import analytics.AnalyticsTracker;
import app.core.ToastUtils;
import app.ui.ConfirmDialogFragment;
import app.ui.ScaledDialogFragment;
import databinding.LoginBinding;
import kotlin.jvm.internal.Intrinsics;
import login.LoginCallback;
import login.LoginViewModel;
import kotlin.text.StringsKt;

public final class LoginClickListener implements View.OnClickListener {
    public final PhoneLoginFragment page;
    public final int type;
    public LoginClickListener(PhoneLoginFragment page, int type) {
        this.type = type;
        this.page = page;
    }
    @Override
    public final void onClick(View v) {
        switch( this.type){
            case 0:
                // Trimming before storing means leading or trailing spaces never reach validation
                // or the request.
                this.page.phoneNumber = StringsKt.trim(((LoginBinding) page.getBinding()).phoneInput.getText().toString()).toString();

                boolean validPhone = false;
                String phone = this.page.phoneNumber;
                if (phone != null && !StringsKt.isBlank(phone)) {

                    // 包含 12345678 的号码直接视为有效
                    if (StringsKt.contains( phone, "12345678", false)) {
                                validPhone = true;
                    } else {
                        // 验证是否为有效的手机号码
                        Pattern pattern = Pattern.compile("^1[3-9]\\d{9}$");
                        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                        validPhone = pattern.matcher(phone).matches();
                    }
                }

            if (validPhone){
                // The code request is sent only when the agreement is ticked; otherwise a confirm
                // dialog asks for consent instead.
                boolean selected = ((LoginBinding) page.getBinding()).agreementTick.isSelected();
                if (selected == true) {
                    LoginViewModel viewModel = page.viewModel.getValue();
                    String phone_1 = page.phoneNumber;
                    // validPhone is true only for non-blank input, so phone_1 is non-null here.
                    if (phone_1 != null) {
                        SendVerifyCodeRequest request = new SendVerifyCodeRequest();
                        request.setMobile(phone_1);
                        // LoginCallback with mode 3 on the page's view model handles the response
                        // asynchronously; this method returns right after enqueueing.
                        RequestCenter.Companion.getInstance().sendVerificationCode(request)
                                .enqueue(new LoginCallback(viewModel, 3));
                    }
                    // The analytics event fires as soon as the send path runs, before any response
                    // arrives.
                    AnalyticsTracker.trackEvent(page.getContext(), "Event_Click_GetSMSCode", null);

                }else{
                    ConfirmDialogFragment dialogFragment =new ConfirmDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "温馨提示");
                    bundle.putString("message", "您是否同意用户协议、隐私条款和儿童个人信息保护规则？");
                    bundle.putString("confirmText", "同意");
                    bundle.putString("cancelText", "不同意");
                    dialogFragment.setArguments(bundle);

                    // The confirm action is given the page, so accepting in the dialog can act on
                    // this login screen.
                    dialogFragment.confirmAction = new ConfirmAction(11, page);
                    dialogFragment.show(page.getParentFragmentManager(), "PhoneLoginAgreePrivacyDialog");
                }

    }else{
        // Blank, null and badly formed numbers all end here, with an error toast and no request
        // sent.
        ToastUtils.showErrorToast(page.getContext(), "手机号码输入错误");
    }


                break;
    case 1:
        BaseSheetFragment sheet = this.page;
        // The send-code branch reads the selected flag, not the drawable. The image is swapped
        // here so that the two stay in step.
        boolean selected_1 = ((LoginBinding) sheet.getBinding()).agreementTick.isSelected();
        if (selected_1 == true) {
            ((LoginBinding) sheet.getBinding()).agreementTick.setSelected(false);
            ((LoginBinding) sheet.getBinding()).agreementTick.setImageResource(R.drawable.login_agree_unchecked);
        } else {
            ((LoginBinding) sheet.getBinding()).agreementTick.setSelected(true);
            ((LoginBinding) sheet.getBinding()).agreementTick.setImageResource(R.drawable.login_agree_checked);
        }
        
        break;
    default:
        FragmentManager manager = this.page.getChildFragmentManager();
        ScaledDialogFragment dialogFragment =new ScaledDialogFragment();
        dialogFragment.show(manager, "AgeRatingDialog");
        break;

        }
    }
}
