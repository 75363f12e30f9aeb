/*
 * Dismisses the moments page's publish panel when a feedback option is chosen; the constructor's
 * type selects the variant.
 */
package app.login;

import android.view.View;

import app.core.ToastUtils;
import databinding.MomentsBinding;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int type;
    public final MomentsFragment page;
    public FeedbackClickListener(MomentsFragment page, int type) {
        this.type = type;
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        // Every type hides the feedback panel. Types 1 to 3 also show the same success toast, while
        // type 0 and any other value only hide the view.
        switch(this.type){
            case 0:
                ((MomentsBinding) page.getBinding()).publishLayout.setVisibility(View.GONE);
                break;
            case 1:
                ((MomentsBinding) page.getBinding()).publishLayout.setVisibility(View.GONE);
                // This handler sends no feedback request. The success text is shown as soon as the
                // panel closes, independent of any server result.
                ToastUtils.showSuccessToast(page.getContext(), "反馈已提交");
                break;
            case 2:
                ((MomentsBinding) page.getBinding()).publishLayout.setVisibility(View.GONE);
                ToastUtils.showSuccessToast(page.getContext(), "反馈已提交");
                break;
            case 3:
                ((MomentsBinding) page.getBinding()).publishLayout.setVisibility(View.GONE);
                ToastUtils.showSuccessToast(page.getContext(), "反馈已提交");
                break;
            default:
                ((MomentsBinding) page.getBinding()).publishLayout.setVisibility(View.GONE);
                break;
        }
    }
}
