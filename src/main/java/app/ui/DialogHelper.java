package app.ui;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class DialogHelper {

    public static void showLoginPrompt(FragmentManager fragmentManager, String title, String content) {
        // Skips showing, with a warning, when the manager is destroyed or its state is saved.
        if (fragmentManager.isDestroyed() || fragmentManager.isStateSaved()) {
            Log.w("LoginPromptDialog", "[show] FragmentManager is destroyed or state saved, skip show dialog.");
            return;
        }
        MessageDialogFragment dialog = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("arg_title", title);
        args.putString("arg_content", content);
        args.putString("arg_btn_text", "确定");
        dialog.setArguments(args);
        dialog.setCancelable(false);
        if (dialog.getDialog() != null) {
            dialog.getDialog().setCancelable(false);
        }
        dialog.show(fragmentManager, "LoginPromptDialog");
    }

    public static LoadingDialogFragment loadingDialog;

    /**
     * Only one loading dialog is tracked: the previous one gets dismiss() first. A null activity leaves
     * the field null and shows nothing.
     */
    public static void showGlobalLoading(FragmentActivity activity) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (activity != null) {
            Bundle args = new Bundle();
            args.putString("arg_message", "");
            LoadingDialogFragment fragment = new LoadingDialogFragment();
            fragment.setArguments(args);
            fragment.show(activity.getSupportFragmentManager(), "global_loading");
            loadingDialog = fragment;
        }
    }

}
