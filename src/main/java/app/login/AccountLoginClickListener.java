/*
 * Handles every button on the saved-account login page, with one listener class told apart by a
 * mode number given at construction. Mode 0 logs in with the stored game token, or goes to phone
 * login when no token exists. Mode 1 switches account, mode 2 asks before deleting the account,
 * mode 3 opens a web page in a browser, and any other mode shows the age rating dialog. The token
 * path sets fragment.accountShown and shows the global loading dialog before the request;
 * AccountLoginObserver mode 0 later reads that flag, clears it and dismisses the dialog.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.core.LoginType;
import app.core.ToastUtils;
import app.core.UserSession;
import app.profile.AccountViewModel;
import app.profile.RefreshTokenCallback;
import app.ui.ConfirmDialogFragment;
import app.ui.DialogHelper;
import app.ui.ScaledDialogFragment;

import app.ui.ConfirmAction;
import com.norrivio.joyisland.net_work.RequestCenter;
import com.norrivio.joyisland.unity.UnityCenterController;
import com.norrivio.joyisland.utils.LoginEntry;


public final class AccountLoginClickListener implements View.OnClickListener {
    /**
     * Picks the button action: 0 to 3 as listed in the switch, any other value falls to the age
     * rating dialog.
     */
    public final int mode;
    public final LoginAccountFragment fragment;

    public AccountLoginClickListener(LoginAccountFragment this_apply, int i) {
        this.mode = i;
        this.fragment = this_apply;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0:
                // A null or empty token means there is no saved session to refresh.
                String refreshToken = UserSession.getGameToken();
                // 只记录令牌是否为空，不输出令牌内容
                Log.i("zdebug_login", "[LoginAccountFragment]: 点击“登录”按钮: refreshToken="
                        + (refreshToken == null || refreshToken.length() == 0 ? refreshToken : "***"));
                LoginAccountFragment this_apply = this.fragment;
                // With no token no request is sent and no loading dialog is shown, so there is
                // nothing for the observer to clean up.
                if (refreshToken == null || refreshToken.length() == 0) {
                    LoginEntry.INSTANCE.navigateToPhoneLogin(this_apply.getParentDialog());
                } else {
                    Log.i("zdebug_login", "[LoginAccountFragment]: 点按钮:登录, start refreshToken");
                    DialogHelper.showGlobalLoading(this_apply.getActivity());
                    // Set before the request so AccountLoginObserver acts on the refresh result;
                    // that observer ignores results while the flag is false and resets it after
                    // handling one.
                    this_apply.accountShown = true;
                    AccountViewModel viewModel = (AccountViewModel) this_apply.accountViewModel.getValue();
                    // The login check flag and the TOKEN login type are both set before the
                    // request is enqueued, so they are already in place whenever the callback
                    // runs.
                    UnityCenterController.Companion.getInstance().setLoginCheckPassed(false);
                    UserSession.setLoginType(LoginType.TOKEN);
                    // The request runs asynchronously; this handler returns at once and leaves the
                    // result to RefreshTokenCallback, which receives the view model.
                    RequestCenter.Companion.getInstance().refreshToken().enqueue(new RefreshTokenCallback(viewModel));
                }
                return;
            case 1:
                Log.i("zdebug_login", "[LoginAccountFragment]: 点按钮:切换账号, 跳转手机号登录界面");
                LoginAccountFragment this_apply2 = this.fragment;
                LoginEntry.INSTANCE.navigateToPhoneLogin(this_apply2.getParentDialog());
                return;
            case 2:
                Log.i("zdebug_login", "[LoginAccountFragment]: 点按钮:注销账号");
                ConfirmDialogFragment dialog = new ConfirmDialogFragment();
                Bundle args = new Bundle();
                args.putString("title", "注销提示");
                args.putString("message", "确定要注销吗？注销后需等待1小时才能再次注册!");
                args.putString("confirmText", "确定");
                args.putString("cancelText", "取消");
                dialog.setArguments(args);
                LoginAccountFragment this_apply3 = this.fragment;
                // The confirm dialog is built from the "title", "message", "confirmText" and
                // "cancelText" arguments and shown on this fragment's getParentFragmentManager() manager.
                dialog.confirmAction = new ConfirmAction(8, this_apply3);
                FragmentManager fragmentManager = this_apply3.getParentFragmentManager();
                dialog.show(fragmentManager, "CommonDialog");
                return;
            case 3:
                Log.i("zdebug_login", "[LoginAccountFragment]: 点按钮:TAP主页");
                Context context = this.fragment.requireContext();
                try {
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity starts from the
                    // application context.
                    Intent addFlags = new Intent("android.intent.action.VIEW", Uri.parse("https://tap.cn/app-page")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Throws if the builder returned null, which lands in the catch below.
                    Intrinsics.checkNotNullExpressionValue(addFlags, "addFlags(...)");
                    context.getApplicationContext().startActivity(addFlags);
                    return;
                } catch (Exception e) {
                    Log.e("zdebug_taptap", "[TapRep]浏览器打开 TAP 主页失败", e);
                    ToastUtils.showErrorToast(context, "打开 TapTap 页面失败，请稍后再试");
                    return;
                }
            // Uses the child fragment manager, so the dialog belongs to this fragment rather than
            // to its parent.
            default:
                LoginAccountFragment this_apply4 = this.fragment;
                FragmentManager manager = this_apply4.getChildFragmentManager();
                ScaledDialogFragment age = new ScaledDialogFragment();
                age.show(manager, "AgeRatingDialog");
                return;
        }
    }
}
