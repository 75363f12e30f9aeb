package core

/** How the player last signed in. */
typealias LoginType = app.core.LoginType
