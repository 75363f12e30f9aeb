/*
 * Observes two streams of the records page, told apart by type. Type 0 receives a loading flag and
 * either shows the global loading dialog or dismisses it. Any other type receives the record list,
 * passes it to the adapter, and sets the footer's load state from the view model's hasMore flag.
 * Both paths return Unit, as the Function1 contract requires.
 */
package app.login;

import java.util.List;

import androidx.fragment.app.DialogFragment;

import app.ui.DialogHelper;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import loadstate.ListState;

public final class ListUpdateObserver implements Function1 {
    public final int type;
    public final RecordsFragment page;
    public ListUpdateObserver(RecordsFragment page, int type) {
        this.type = type;
        this.page = page;
    }

    @Override
    public final Object invoke(Object p1) {
        switch(this.type){
            case 0:
                Boolean bl =(Boolean) p1;
                if (bl== true ){
                    DialogHelper.showGlobalLoading(page.getActivity());
                }else{
                    // Hiding acts on the static DialogHelper.loadingDialog. Setting it to null
                    // afterwards means a second false value finds nothing to dismiss.
                    DialogFragment dialog = DialogHelper.loadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    DialogHelper.loadingDialog = null;
                }
                break;
            default:
                List result = (List)p1;
                // A null list leaves both the adapter and the footer state unchanged.
                if (result != null) {
                    page.mAdapter.setItems(result);
                    // 根据分页信息更新加载状态
                    if (Intrinsics.areEqual(page.getViewModel().hasMore, true) ||
                            Intrinsics.areEqual(page.getViewModel().hasMore, true)) {

                        // concatAdapter may not be set yet; in that case the footer update is
                        // skipped.
                        if (page.concatAdapter != null) {
                            page.concatAdapter.stateHolder.setState(ListState.HAS_MORE);
                        }
                    } else {
                        if (page.concatAdapter != null) {
                            page.concatAdapter.stateHolder.setState(ListState.NO_MORE);
                        }
                    }
                }
        }
        return Unit.INSTANCE;
    }
}
