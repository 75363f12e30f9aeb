package ui;

import databinding.FragmentTermsBinding;
import databinding.ViewToWebViewPageViewBinding;

import viewholder.BaseViewHolder;

import analytics.AnalyticsTracker;

import android.app.Dialog;
import android.util.SparseArray;
import android.view.View;

import com.bumptech.glide.h_2;
import com.norrivio.joyisland.net_work.RequestCenter;
import com.norrivio.joyisland.net_work.request.SendVerifyCodeRequest;

import app.ui.ConfirmDialogFragment;

import app.login.AgreementFragment;
import app.login.LoginAccountFragment;
import app.login.PageHolder;
import app.login.TermsFragment;

import login.LoginCallback;
import login.LoginViewModel;

import prompt.PromptDialog;

import task.PendingTask;

/**
 * Click listener shared by several screens; {@code id} selects the action that runs.
 */
public final class ClickHandler implements View.OnClickListener {

  // Selects which action runs on click.
  private final int id;

  // First object the selected action works on.
  private final Object target;

  // Second object the selected action works on.
  private final Object data;


  /**
   * Create a new {@link ClickHandler}.
   *
   * @param event     Selects which action runs on click.
   * @param recipient First object the action works on.
   * @param data      Second object the action works on.
   */
  public ClickHandler(int event, Object recipient, Object data) {
    id = event;
    target = recipient;
    this.data = data;
  }

  /**
   * Runs the action selected by {@code id}.
   *
   * @param v The view that was clicked.
   */
  @Override
  public void onClick(View v) {
    // Case 0 shows a row's web view button. Case 1 runs the confirm dialog action and then
    // dismisses the dialog. Any other id dismisses a prompt and continues its task. target and
    // data must be the types each case casts them to, or a ClassCastException is thrown.
    switch (id) {
      case 0: {
        final BaseViewHolder viewHolder = (BaseViewHolder) this.target;
        final ItemAdapter adapter = (ItemAdapter) this.data;
        // A position of -1 leaves every page unchanged.
        if (viewHolder.getPosition() != -1) {
          SparseArray<PageHolder> sparseArray = adapter.pagesByViewId;
          if (sparseArray != null) {
            // The page is found by the clicked view's id. A missing map or entry does nothing.
            PageHolder smartContextViewPage = sparseArray.get(v.getId());
            if (smartContextViewPage != null) {
              ((ViewToWebViewPageViewBinding) smartContextViewPage.page.getBinding()).mButtonEventWebView.setVisibility(View.VISIBLE);
            }
          }
          return;
        } else {
          return;
        }
      }
      case 1: {
        final ConfirmDialogFragment fragment = (ConfirmDialogFragment) this.target;
        final Dialog dialog = (Dialog) this.data;
        h_2 glideRequests = fragment.glideRequests;
        if (glideRequests != null) {
          int id = glideRequests.a;
          // Values 8 and 9 delete the account from the login or agreement screen. Any other value
          // ticks the terms check image and requests a verification code.
          switch (id) {
            case 8:
              LoginViewModel viewModel = (LoginViewModel) ((LoginAccountFragment) glideRequests.b).viewModelLazy.getValue();
              Boolean value = Boolean.TRUE;
              // Loading is shown before the delete request is queued.
              viewModel.showLoading.setValue(value);
              RequestCenter.Companion.getInstance().deleteAccount().enqueue(new LoginCallback(viewModel, 0));
              break;
            case 9:
              LoginViewModel viewModel1 = (LoginViewModel) ((AgreementFragment) glideRequests.b).viewModelLazy.getValue();
              Boolean value1 = Boolean.TRUE;
              viewModel1.showLoading.setValue(value1);
              RequestCenter.Companion.getInstance().deleteAccount().enqueue(new LoginCallback(viewModel1, 0));
              break;
            default:
              final TermsFragment termsFragment = (TermsFragment) glideRequests.b;
              ((FragmentTermsBinding) termsFragment.getBinding()).checkImage.setSelected(true);
              ((FragmentTermsBinding) termsFragment.getBinding()).checkImage.setImageResource(2131165396);
              LoginViewModel viewModel2 = (LoginViewModel) termsFragment.viewModelLazy.getValue();
              String mobile = termsFragment.agreementText;
              // The code is sent only when agreementText is set, but the click is tracked either
              // way.
              if (mobile != null) {
                SendVerifyCodeRequest request = new SendVerifyCodeRequest();
                request.setMobile(mobile);
                RequestCenter.Companion.getInstance().sendVerificationCode(request).enqueue(new LoginCallback(viewModel2, 3));
              }
              AnalyticsTracker.trackEvent(termsFragment.getContext(), "Event_Click_GetSMSCode", null);
              break;
          }
        }
        // The dialog is dismissed even when glideRequests is null.
        dialog.dismiss();
        return;
      }
      default: {
        final Dialog dialog = (PromptDialog) this.target;
        final PendingTask chainTask = (PendingTask) this.data;
        // The prompt closes before the pending task continues.
        dialog.dismiss();
        chainTask.proceed();
        return;
      }
    }
  }
}
