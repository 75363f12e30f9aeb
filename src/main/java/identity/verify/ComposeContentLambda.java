/*
 * Compose content callback for the contact picker fragment, with two modes picked by kind. Kind 0
 * reads the fragment's contacts state and view model, builds cached select, close and back
 * callbacks, and renders ContactListScreen with them. Any other kind wraps a new kind-0 instance
 * of this same class in AppTheme, so the themed wrapper is the outer entry point and the list
 * screen is its body.
 */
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

public final class ComposeContentLambda implements Function2 {
    /**
     * Chooses the branch in invoke: 0 draws the list screen, any other value draws the theme
     * wrapper around a kind-0 instance.
     */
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
                // When the low two bits of the change flags equal 2 and the composer reports
                // skipping, the body is skipped; otherwise everything below runs.
                if (((((Number) obj2).intValue() & 3) == 2) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ContactPickerFragment contactPickerFragment = this.fragment;
                    // Both values are read on every run of the body, so the screen gets the
                    // fragment's current state holder and view model.
                    ContactsState contactsState = (ContactsState) contactPickerFragment.contactsStateSource.getValue();
                    ContactViewModel contactViewModel = (ContactViewModel) contactPickerFragment.viewModelSource.getValue();
                    composer.startReplaceableGroup(-434446969);
                    boolean changed = composer.changedInstance(contactPickerFragment);
                    Object rememberedValue = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // The select callback is rebuilt only if the fragment instance changed or
                    // nothing was stored yet; otherwise the stored one is reused, so the screen
                    // receives the same reference across recompositions.
                    if (changed || rememberedValue == empty) {
                        rememberedValue = new MultiCallback(2, contactPickerFragment);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function1 onSelect = (Function1) rememberedValue;
                    composer.endReplaceableGroup();
                    composer.startReplaceableGroup(-434424304);
                    boolean changed2 = composer.changedInstance(contactPickerFragment);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changed2 || rememberedValue2 == empty) {
                        // Kind 0 of ParentDialogAction dismisses the parent bottom sheet; it
                        // becomes onClose.
                        rememberedValue2 = new ParentDialogAction(contactPickerFragment, 0);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    Function0 onClose = (Function0) rememberedValue2;
                    composer.endReplaceableGroup();
                    composer.startReplaceableGroup(-434422224);
                    boolean changed3 = composer.changedInstance(contactPickerFragment);
                    Object rememberedValue3 = composer.rememberedValue();
                    if (changed3 || rememberedValue3 == empty) {
                        // Kind 1 pops the current fragment from the parent sheet instead, and
                        // becomes onBack.
                        rememberedValue3 = new ParentDialogAction(contactPickerFragment, 1);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    Function0 onBack = (Function0) rememberedValue3;
                    composer.endReplaceableGroup();
                    ContactListScreenKt.ContactListScreen(null, contactsState, contactViewModel, onSelect, onClose, onBack, composer, 0);
                }
                unitValue = Unit.INSTANCE;
                break;
            }
            default: {
                Composer composer4 = (Composer) obj;
                if (((((Number) obj2).intValue() & 3) == 2) && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // The themed content is a composable lambda over a new kind-0 instance sharing
                    // this fragment, so the theme wrapper always draws the contact list inside it.
                    ThemeKt.AppTheme(false, false, ComposableLambdaKt.composableLambda(composer4, 715951657, true, new ComposeContentLambda(this.fragment, 0)), composer4, 384);
                }
                unitValue = Unit.INSTANCE;
                break;
            }
        }
        return unitValue;
    }
}
