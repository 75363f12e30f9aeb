package com.norrivio.joyisland.activity

import app.login.AvatarPickerFragment
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import login.PhoneVerifyLoginResult

// Names the game activity uses for members other classes carry under other names.

val PhoneVerifyLoginResult.response get() = data

var AvatarPickerFragment.onPicked
    get() = resultCallback
    set(value) {
        resultCallback = value
    }

/** Hides the status and navigation bars. */
fun ImmersionBar.d(): ImmersionBar = hideBar(BarHide.FLAG_HIDE_BAR)

/** Applies the bar settings. */
fun ImmersionBar.e() = init()
