package auth

/** The login-check result the game activity observes. */
typealias LoginCheckResult = login.PhoneVerifyLoginResult
