/*
 * Reordering or inserting constants shifts the ordinals that AppUtils.showAuthDialog reads, which
 * changes the dialog that appears.
 */
package login;

/**
 * Which dialog a login check asks for before the login may go on. The order is read by
 * AppUtils.showAuthDialog through ordinal(): 0 none, 1 real-name authentication, 2 the minors'
 * remaining play time.
 */
public enum DialogType {
    NONE,
    REAL_NAME_AUTH,
    MINOR_REMAIN_TIME
}
