/*
 * Serves as one Function1 callback with two behaviours chosen by kind. With kind 0 it is the chat
 * send handler that ChatScreenContent remembers. It takes the typed message, sends it through
 * UnitySender, clears the input state and launches a ListStateAction on the list state. With any
 * other kind it takes a Boolean answer. On true it derives minor status from an 18-digit ID card
 * number and stores it under is_minor2, then dismisses the dialog and either shows MinorGuard's
 * notice or runs the supplied action.
 */
package app.island;

import com.norrivio.joyisland.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import app.chat.ui.ContactsViewModel;

import app.core.AppUtils;
import app.core.ToastUtils;
import app.core.UserSession;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import com.norrivio.joyisland.unity.UnitySender;

import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function1;

import guard.MinorGuard;

import androidx.compose.foundation.lazy.LazyListState;
import lazylist.ListStateAction;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import java.util.Calendar;

public final class ChatCallbacks implements Function1 {
    /**
     * 0 selects the send handler; every other value falls into the default ID-card branch.
     */
    public final int kind;
    /**
     * The four slots are untyped and are cast in invoke by kind. For 0 they hold the view model,
     * scope, input state and list state. Otherwise they hold the ID card string, the dialog
     * fragment, the fragment manager and the action to run when allowed.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ChatCallbacks(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unitValue = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ContactsViewModel contactsViewModel = (ContactsViewModel) this.first;
                CoroutineScope scope = (CoroutineScope) this.second;
                MutableState inputText = (MutableState) this.third;
                LazyListState listState = (LazyListState) this.fourth;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "message");
                // An empty message is ignored entirely: the input is not cleared and nothing is
                // launched.
                if (str.length() > 0) {
                    String userId = contactsViewModel.userId;
                    // Without a target userId only an error toast is shown, yet the input is still
                    // cleared and the list action still runs below.
                    if (userId.length() == 0) {
                        ToastUtils.showErrorToastRes(com.bumptech.glide.AppContextProvider.getContext(), R.string.chat_no_target_error);
                    } else {
                        String acid = UserSession.getAcid();
                        if (acid == null) {
                            acid = "";
                        }
                        UnitySender.INSTANCE.n2uChatMessage(userId, acid, userId, str);
                    }
                    inputText.setValue("");
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ListStateAction(listState, null, 3));
                    break;
                }
                break;
            default:
                String idCard = (String) this.first;
                androidx.fragment.app.DialogFragment fragment = (androidx.fragment.app.DialogFragment) this.second;
                FragmentManager fragmentManager = (FragmentManager) this.third;
                kotlin.jvm.functions.Function0 onAllowed = (kotlin.jvm.functions.Function0) this.fourth;
                // A false answer does nothing: the dialog stays open and onAllowed is not called.
                if (((Boolean) obj).booleanValue()) {
                    String sessionAcid = UserSession.acid;
                    // An 18-digit ID card number carries the birth date at positions 6 to 14
                    if (idCard != null && !idCard.isEmpty() && idCard.length() == 18) {
                        try {
                            // A non-digit character throws NumberFormatException. The catch only
                            // prints it, so is_minor2 is left unchanged and the flow continues to
                            // the dismiss below.
                            int birthYear = Integer.parseInt(idCard.substring(6, 10));
                            int birthMonth = Integer.parseInt(idCard.substring(10, 12));
                            int birthDay = Integer.parseInt(idCard.substring(12, 14));
                            Calendar instance = Calendar.getInstance();
                            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH
                            // is zero-based, hence the +1 to compare with the card's 1-based
                            // month.
                            int year = instance.get(1);
                            int month = instance.get(2) + 1;
                            int day = instance.get(5);
                            int age = year - birthYear;
                            // Age drops by one if this year's birthday has not come yet. With a
                            // year difference of 18, birth month 9 and day 15, and today's month 9
                            // and day 14, age becomes 17, so isMinor is 1.
                            if (month < birthMonth || (month == birthMonth && day < birthDay)) {
                                age--;
                            }
                            int isMinor = age < 18 ? 1 : 0;
                            Log.i("zdebug_fcm", "[saveIsMinorByIdCard], isMinor=" + isMinor);
                            AppUtils.putPref("is_minor2", Integer.valueOf(isMinor));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The dialog is dismissed whether or not an age was computed. The branch then
                    // decides on UserSession.getMinorStatus(), not on the local isMinor.
                    fragment.dismiss();
                    if (UserSession.getMinorStatus() == 1) {
                        MinorGuard.showNotice(fragmentManager);
                    } else {
                        onAllowed.invoke();
                    }
                }
                break;
        }
        return unitValue;
    }
}
