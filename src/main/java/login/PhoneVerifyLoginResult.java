/*
 * Immutable outcome of a phone login posted to the login events: the reply on success, or an error
 * message and code, plus the dialog to show and an optional prompt. The constructor takes a
 * defaults mask, and equals, hashCode and toString cover all five fields.
 */
package login;

import com.norrivio.joyisland.net_work.response.PhoneVerifyLoginResponse;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneVerifyLoginResult {
    public final PhoneVerifyLoginResponse data;
    public final String errorMessage;
    public final String errorCode;
    public final DialogType dialogType;
    public final PromptMessage promptMessage;

    public PhoneVerifyLoginResult(PhoneVerifyLoginResponse data, String errorMessage, String errorCode, DialogType dialogType, PromptMessage promptMessage, int defaultsMask) {
        // Set bits in defaultsMask mark arguments that fall back to their defaults
        dialogType = (defaultsMask & 8) != 0 ? DialogType.NONE : dialogType;
        errorCode = (defaultsMask & 4) != 0 ? null : errorCode;
        promptMessage = (defaultsMask & 16) != 0 ? null : promptMessage;
        this.data = data;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.dialogType = dialogType;
        this.promptMessage = promptMessage;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhoneVerifyLoginResult)) {
            return false;
        }
        PhoneVerifyLoginResult phoneVerifyLoginResult = (PhoneVerifyLoginResult) obj;
        // dialogType is an enum, so an identity comparison is enough.
        if (!Intrinsics.areEqual(this.data, phoneVerifyLoginResult.data) || !Intrinsics.areEqual(this.errorMessage, phoneVerifyLoginResult.errorMessage) || !Intrinsics.areEqual(this.errorCode, phoneVerifyLoginResult.errorCode) || this.dialogType != phoneVerifyLoginResult.dialogType || !Intrinsics.areEqual(this.promptMessage, phoneVerifyLoginResult.promptMessage)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        PhoneVerifyLoginResponse data = this.data;
        int dataHash = (data == null ? 0 : data.hashCode()) * 31;
        String errorMessage = this.errorMessage;
        int messageHash = (dataHash + (errorMessage == null ? 0 : errorMessage.hashCode())) * 31;
        String errorCode = this.errorCode;
        // dialogType is hashed without a null check, so it must be non-null; each constructor call
        // in LoginViewModel and LoginCallback either passes one or sets bit 8.
        int dialogHash = (this.dialogType.hashCode() + ((messageHash + (errorCode == null ? 0 : errorCode.hashCode())) * 31)) * 31;
        PromptMessage promptMessage = this.promptMessage;
        return dialogHash + (promptMessage != null ? promptMessage.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PhoneVerifyLoginResult(data=");
        sb.append(this.data);
        sb.append(", errorMessage=");
        sb.append(this.errorMessage);
        sb.append(", errorCode=");
        sb.append(this.errorCode);
        sb.append(", dialogType=");
        sb.append(this.dialogType);
        sb.append(", promptMessage=");
        sb.append(this.promptMessage);
        sb.append(")");
        return sb.toString();
    }
}
