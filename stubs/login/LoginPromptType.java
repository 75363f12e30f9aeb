// Stands in for login.DialogType under the name the token-refresh callback uses (same constants, same
// order); its result is handed on as DialogType.valueOf(name()).
package login;

public enum LoginPromptType {
    NONE,
    REAL_NAME_AUTH,
    MINOR_REMAIN_TIME
}
