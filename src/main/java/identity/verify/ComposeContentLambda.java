package identity.verify;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import theme.ThemeKt;
import ui.contacts.ContactListScreenKt;

import app.island.MultiCallback;

/**
 * Compose content for the contact picker. Kind 0 draws the contact list screen and any other kind
 * wraps kind 0 in AppTheme.
 */
public final class ComposeContentLambda implements Function2 {
    public final int kind;
    public final ContactPickerFragment fragment;

    public ComposeContentLambda(ContactPickerFragment contactPickerFragment, int i) {
        this.kind = i;
        this.fragment = contactPickerFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unitValue;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                // Low bits equal to 2 mean no input changed. If the composer is also skipping, the
                // whole group is reused without drawing again.
                if (((((Number) obj2).intValue() & 3) == 2) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ContactPickerFragment contactPickerFragment = this.fragment;
                    ContactsState contactsState = (ContactsState) contactPickerFragment.contactsStateSource.getValue();
                    Composer composer2 = composer;
                    ContactViewModel contactViewModel = (ContactViewModel) contactPickerFragment.viewModelSource.getValue();
                    Composer composer3 = composer2;
                    // Each callback below sits in its own remembered group. It is rebuilt only
                    // when the fragment instance changes or nothing is stored yet, so
                    // recompositions hand ContactListScreen the same lambda objects.
                    composer3.startReplaceableGroup(-434446969);
                    boolean changed = composer3.changedInstance(contactPickerFragment);
                    Object rememberedValue = composer3.rememberedValue();
                    Object dispatchers = Composer.Companion.getEmpty();
                    if (changed || rememberedValue == dispatchers) {
                        rememberedValue = new MultiCallback(2, contactPickerFragment);
                        composer3.updateRememberedValue(rememberedValue);
                    }
                    Function1 function1 = (Function1) rememberedValue;
                    composer3.endReplaceableGroup();
                    composer3.startReplaceableGroup(-434424304);
                    boolean changed2 = composer3.changedInstance(contactPickerFragment);
                    Object rememberedValue2 = composer3.rememberedValue();
                    if (changed2 || rememberedValue2 == dispatchers) {
                        // Kind 0 dismisses the dialog.
                        rememberedValue2 = new ParentDialogAction(contactPickerFragment, 0);
                        composer3.updateRememberedValue(rememberedValue2);
                    }
                    Function0 function0 = (Function0) rememberedValue2;
                    composer3.endReplaceableGroup();
                    composer3.startReplaceableGroup(-434422224);
                    boolean changed3 = composer3.changedInstance(contactPickerFragment);
                    Object rememberedValue3 = composer3.rememberedValue();
                    if (changed3 || rememberedValue3 == dispatchers) {
                        // Kind 1 pops the sheet fragment. It is remembered apart from the dismiss
                        // action so each keeps its own slot.
                        rememberedValue3 = new ParentDialogAction(contactPickerFragment, 1);
                        composer3.updateRememberedValue(rememberedValue3);
                    }
                    Function0 function02 = (Function0) rememberedValue3;
                    composer3.endReplaceableGroup();
                    ContactListScreenKt.ContactListScreen(null, contactsState, contactViewModel, function1, function0, function02, composer2, 0);
                }
                unitValue = Unit.INSTANCE;
                break;
            }
            default: {
                Composer composer4 = (Composer) obj;
                if (((((Number) obj2).intValue() & 3) == 2) && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // Kind 0 content is created on each pass and wrapped as a composable lambda
                    // for the theme.
                    ThemeKt.AppTheme(false, false, ComposableLambdaKt.composableLambda(composer4, 715951657, true, new ComposeContentLambda(this.fragment, 0)), composer4, 384);
                }
                unitValue = Unit.INSTANCE;
                break;
            }
        }
        return unitValue;
    }
}
