package ui;

import com.norrivio.joyisland.R;
import databinding.TermsBinding;

import analytics.AnalyticsTracker;

import android.app.Dialog;
import android.util.SparseArray;
import android.view.View;

import app.ui.ConfirmAction;
import com.norrivio.joyisland.net_work.RequestCenter;
import com.norrivio.joyisland.net_work.request.SendVerifyCodeRequest;

import app.ui.ConfirmDialogFragment;

import app.login.AgreementFragment;
import app.login.LoginAccountFragment;
import app.login.PhoneLoginFragment;

import login.LoginCallback;
import login.LoginViewModel;

/**
 * Click listener shared by several screens; {@code kind} selects the action that runs.
 */
public final class ClickHandler implements View.OnClickListener {

  // Selects which action runs on click.
  private final int kind;

  // First object the selected action works on.
  private final Object target;

  // Second object the selected action works on.
  private final Object data;


  /**
   * Create a new {@link ClickHandler}.
   *
   * @param kind      Selects which action runs on click.
   * @param target    First object the action works on.
   * @param data      Second object the action works on.
   */
  public ClickHandler(int kind, Object target, Object data) {
    this.kind = kind;
    this.target = target;
    this.data = data;
  }

  /**
   * Runs the action selected by {@code kind}.
   *
   * @param v The view that was clicked.
   */
  @Override
  public void onClick(View v) {
    // Case 1, the only one made, runs the confirm dialog action and then
    // dismisses the dialog. target and
    // data must be the types each case casts them to, or a ClassCastException is thrown.
    switch (kind) {
      case 1: {
        final ConfirmDialogFragment fragment = (ConfirmDialogFragment) this.target;
        final Dialog dialog = (Dialog) this.data;
        ConfirmAction confirmAction = fragment.confirmAction;
        if (confirmAction != null) {
          int action = confirmAction.action;
          // Values 8 and 9 delete the account from the login or agreement screen. Any other value
          // ticks the terms check image and requests a verification code.
          switch (action) {
            case 8:
              LoginViewModel viewModel = (LoginViewModel) ((LoginAccountFragment) confirmAction.page).viewModelLazy.getValue();
              // Loading is shown before the delete request is queued.
              viewModel.liveData.setValue(Boolean.TRUE);
              RequestCenter.Companion.getInstance().deleteAccount().enqueue(new LoginCallback(viewModel, 0));
              break;
            case 9:
              LoginViewModel viewModel1 = (LoginViewModel) ((AgreementFragment) confirmAction.page).viewModelLazy.getValue();
              viewModel1.liveData.setValue(Boolean.TRUE);
              RequestCenter.Companion.getInstance().deleteAccount().enqueue(new LoginCallback(viewModel1, 0));
              break;
            default:
              final PhoneLoginFragment phoneLoginFragment = (PhoneLoginFragment) confirmAction.page;
              ((TermsBinding) phoneLoginFragment.getBinding()).checkImage.setSelected(true);
              ((TermsBinding) phoneLoginFragment.getBinding()).checkImage.setImageResource(R.drawable.login_agree_checked);
              LoginViewModel viewModel2 = (LoginViewModel) phoneLoginFragment.viewModelLazy.getValue();
              String mobile = phoneLoginFragment.phoneNumber;
              // The code is sent only when phoneNumber is set, but the click is tracked either
              // way.
              if (mobile != null) {
                SendVerifyCodeRequest request = new SendVerifyCodeRequest();
                request.setMobile(mobile);
                RequestCenter.Companion.getInstance().sendVerificationCode(request).enqueue(new LoginCallback(viewModel2, 3));
              }
              AnalyticsTracker.trackEvent(phoneLoginFragment.getContext(), "Event_Click_GetSMSCode", null);
              break;
          }
        }
        // The dialog is dismissed even when confirmAction is null.
        dialog.dismiss();
        return;
      }
    }
  }
}
