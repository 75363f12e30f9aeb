package app.login

/**
 * The login entry: the game activity opens the login sheet when it starts without a session.
 */
typealias LoginActivity = com.norrivio.joyisland.activity.IslandUnityActivity
