/*
 * No-argument action on the contact picker's parent bottom sheet: kind 0 dismisses the whole
 * sheet, any other kind pops the current fragment from it. The contact list uses kind 0 as its
 * close callback and kind 1 as its back callback.
 */
package identity.verify;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.sheet.BaseBottomSheetFragment;

public final class ParentDialogAction implements Function0 {
    public final int kind;
    public final ContactPickerFragment fragment;

    public ParentDialogAction(ContactPickerFragment contactPickerFragment, int i) {
        this.kind = i;
        this.fragment = contactPickerFragment;
    }

    @Override
    public final Object invoke() {
        ContactPickerFragment contactPickerFragment = this.fragment;
        switch (this.kind) {
            case 0: {
                BaseBottomSheetFragment baseDialog = contactPickerFragment.parentDialog;
                baseDialog.dismiss();
                break;
            }
            default: {
                BaseBottomSheetFragment baseBottomSheetFragment = contactPickerFragment.parentDialog;
                baseBottomSheetFragment.popFragment();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
