/*
 * The way the current user signed in: not at all, by SMS code, or by token.
 */
package app.core;

/**
 * How the current user signed in; UserSession.loginType starts at NONE.
 */
public enum LoginType {
    NONE,
    SMS,
    TOKEN
}
