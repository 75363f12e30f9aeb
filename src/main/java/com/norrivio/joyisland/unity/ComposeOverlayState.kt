package com.norrivio.joyisland.unity

/** Property form of [UnityManager.isComposeOverlayShowing], as the game activity reads it. */
val UnityManager.isComposeOverlayShowing: Boolean
    get() = isComposeOverlayShowing()
