/*
 * Collects unrelated one-argument callbacks in one class, picked by kind: chat input length
 * limiting, message list keys, contact picking, the splash privacy choice, process exit, logout,
 * phone login and avatar picking. target holds a different object for each kind and args is cast
 * in each branch, so every constructor call must pair a kind with the matching target and argument
 * types. Kinds 0 to 7 return Unit, except kind 1, which returns a list key, and kind 3, which
 * returns whatever the splash handler returns; any other kind throws IllegalStateException.
 */
package app.island;

import com.norrivio.joyisland.R;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.X_2;

import app.login.AgreementFragment;
import app.login.AvatarPickerFragment;
import app.login.LogoutRunnable;
import app.login.PhoneLoginFragment;
import app.login.SecurityCodeFragment;

import app.chat.ui.FeatureFlags;
import app.chat.ui.ReportButtonContent;

import app.core.ToastUtils;

import identity.verify.ContactPickerFragment;

import com.norrivio.joyisland.activity.SplashMainActivity;
import com.norrivio.joyisland.net_work.response.BaseResponse;
import com.norrivio.joyisland.net_work.response.ContactBean;
import com.norrivio.joyisland.unity.UnityManager;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.matisse.ui.MatisseActivity;

import callbacks.SimpleCallback;
import kotlin.collections.EmptyList;
import app.databinding.AgreementBinding;
import androidx.fragment.app.DialogFragment;
import mime.MimeType;
import ui.sheet.BaseBottomSheetFragment;
import androidx.paging.compose.LazyPagingItems;
import com.norrivio.joyisland.ui.chat.dao.ChatMessage;
import selection.SelectionSpec;
import selection.SelectionSpecHolder;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.EnumSet;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * 多功能回调处理器。
 * 通用的 Function1 实现，根据 type 参数切换处理逻辑。
 *
 * @param type 回调类型标识符
 * @param target 目标对象，具体含义看 type 的值
 *
 * 实现模式：
 * - type = 0：字符数限制检查，只在长度 ≤ 500 时把文本交给下游；
 * - type = 1：按下标取列表项的 id，取不到时以下标作为 key；
 * - type = 2：选中联系人后关闭父对话框，并在 Unity 中显示底部视图；
 * - type = 3：隐私选择包装器，调用 SplashMainActivity.handlePrivacyChoice；
 * - type = 4：进程终止处理，通知友盟并关闭 Activity 栈；
 * - type = 5：延迟 1 秒执行 LogoutRunnable；
 * - type = 6：验证码发送后提示，并跳转到 SecurityCodeFragment；
 * - type = 7：相册权限处理，获得权限时启动图片选择器；
 */
public final class MultiCallback implements Function1 {
    /**
     * Set at construction; it picks the invoke branch and decides what type target must be.
     */
    public final int kind;
    public final Object target;

    public MultiCallback(int type, Object target) {
        this.kind = type;
        this.target = target;
    }

    public final Object invoke(Object args) {
        Context fragmentActivity;
        switch (this.kind) {
            case 0: {
                Function1 originalCallback = (Function1) this.target;
                String text = (String) args;
                Intrinsics.checkNotNullParameter(text, "newValue");
                // Length counts UTF-16 chars: a 500-char value passes through, while a 501-char
                // one is silently dropped, so the field keeps its previous text.
                if (text.length() <= 500) {
                    originalCallback.invoke(text);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                LazyPagingItems items = (LazyPagingItems) this.target;
                int index = ((Integer) args).intValue();
                ChatMessage record = (ChatMessage) items.peek(index);
                // Example: index 3 holding a loaded message with id 42 gives key 42, and an
                // unloaded slot gives 3L; peek reads the item without triggering a page load.
                return record != null ? record.id : (long) index;
            }
            case 2: {
                ContactPickerFragment contactPicker = (ContactPickerFragment) this.target;
                ContactBean contactBean = (ContactBean) args;
                Intrinsics.checkNotNullParameter(contactBean, "contact");
                DialogFragment parentDialog = contactPicker.parentDialog;
                // parentDialog is a late-initialised property, so reading it before it is assigned
                // throws the uninitialised property exception.
                if (parentDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("parentDialog");
                    throw null;
                }
                // The dialog is closed even when the contact has no id, but the bottom view is
                // shown only for a non-null id.
                parentDialog.dismiss();
                String userId = contactBean.getId();
                if (userId != null) {
                    String name = contactBean.getNickname();
                    String avatar = contactBean.getAvatar();
                    // Sets the global feature flag, then shows a report view built from the
                    // contact's id, nickname and avatar.
                    FeatureFlags.enabled = true;
                    UnityManager instance = UnityManager.Companion.getInstance();
                    ReportButtonContent reportButtonContent = new ReportButtonContent(userId, name, avatar);
                    instance.showBottomView((Function2) ComposableLambdaKt.composableLambdaInstance(463590052, true, reportButtonContent), new SimpleCallback(2));
                }
                return Unit.INSTANCE;
            }
            case 3:
                return SplashMainActivity.handlePrivacyChoice((SplashMainActivity) this.target, (Boolean) args);
            case 4: {
                Context context = (Context) this.target;
                Intrinsics.checkNotNullParameter((androidx.fragment.app.DialogFragment) args, "<unused var>");
                // The analytics kill hook runs for any non-null context, but finishAffinity needs
                // an Activity, so a plain Context is only reported.
                if (context != null) {
                    MobclickAgent.onKillProcess(context);
                }
                Activity activity = context instanceof Activity ? (Activity) context : null;
                if (activity != null) {
                    // finishAffinity closes this activity and every activity below it in the task
                    // that shares its affinity.
                    activity.finishAffinity();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                AgreementFragment agreementFragment = (AgreementFragment) this.target;
                BaseResponse response = (BaseResponse) args;
                ((AgreementBinding) agreementFragment.getBinding()).contentView.postDelayed(new LogoutRunnable(agreementFragment, 0), 1000L);
                return Unit.INSTANCE;
            }
            case 6: {
                PhoneLoginFragment phoneFragment = (PhoneLoginFragment) this.target;
                BaseResponse response = (BaseResponse) args;
                Context context = phoneFragment.getContext();
                String tag = ToastUtils.tag;
                // The context is used without a null check, so the fragment must be attached when
                // this runs.
                ToastUtils.show(context, R.drawable.login_toast_icon, context.getResources().getString(R.string.login_code_sent));
                BaseBottomSheetFragment host = phoneFragment.getParentDialog();
                String phoneNumber = phoneFragment.phoneNumber;
                Fragment codeFragment = new SecurityCodeFragment();
                Bundle bundle = new Bundle();
                // The phone number reaches SecurityCodeFragment under the phone_number argument
                // key, and the host sheet then adds that fragment.
                bundle.putString("phone_number", phoneNumber);
                codeFragment.setArguments(bundle);
                host.addFragment(codeFragment);
                return Unit.INSTANCE;
            }
            case 7: {
                AvatarPickerFragment avatarPicker = (AvatarPickerFragment) this.target;
                if (((Boolean) args).booleanValue()) {
                    fragmentActivity = avatarPicker.getActivity();
                    // Both the activity and the fragment are held weakly: if both are gone nothing
                    // launches, and if only the fragment is gone the activity launches the picker
                    // and receives the result itself.
                    Reference weakActivity = new WeakReference(fragmentActivity);
                    Reference weakFragment = new WeakReference(avatarPicker);
                    EnumSet of = EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP, MimeType.WEBP);
                    // SPEC is a static holder, so these settings overwrite any earlier picker
                    // configuration before the picker is launched.
                    SelectionSpec spec = SelectionSpecHolder.SPEC;
                    spec.themeId = 2131820861;
                    spec.spanCount = 3;
                    spec.thumbnailScale = 0.5f;
                    spec.autoHideToolbar = true;
                    spec.originalMaxSize = Integer.MAX_VALUE;
                    spec.showPreview = true;
                    spec.mimeTypes = of;
                    spec.mediaTypeExclusive = true;
                    spec.orientation = -1;
                    spec.countable = true;
                    // Allows picking one image of type JPEG, PNG, GIF, BMP or WebP, shown in a
                    // three-column grid with countable selection.
                    spec.maxSelectable = 1;
                    spec.imageEngine = new X_2();
                    Activity activity = (Activity) weakActivity.get();
                    if (activity != null) {
                        Intent intent = new Intent(activity, MatisseActivity.class);
                        Fragment fragment = (Fragment) weakFragment.get();
                        if (fragment != null) {
                            // Request code 200 marks the picker result for whichever component
                            // launched it.
                            fragment.startActivityForResult(intent, 200, null);
                        } else {
                            activity.startActivityForResult(intent, 200);
                        }
                    }
                } else {
                    // When permission is denied, the result callback, if it is set, receives an
                    // empty list, so the caller still gets a result with no images.
                    Function1 cb = avatarPicker.resultCallback;
                    if (cb != null) {
                        cb.invoke(EmptyList.INSTANCE);
                    }
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("unused kind " + this.kind);
        }
    }
}
