/*
 * Implements a suspend function type so it can be run as a coroutine block. Every step runs on the
 * main dispatcher because it touches the dialog, the activity and its fragment manager.
 */
package com.norrivio.joyisland.net_work

import app.core.UserSession
import app.ui.DialogHelper
import com.norrivio.joyisland.unity.UnityCenterController
import com.norrivio.joyisland.utils.LoginEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs after Unity was told to log out (expired session, failed sign-in): closes the loading
 * dialog, clears the session, and puts the game back to its landing view with the login entry.
 */
class LogoutRoutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            // The dialog is dismissed and then its reference is dropped, so a later caller sees
            // null rather than a closed dialog.
            DialogHelper.loadingDialog?.dismiss()
            DialogHelper.loadingDialog = null
            UserSession.clearSession()
            val activity = UnityCenterController.instance.mContext
            activity.showLandingView()
            // A login sheet still up (a refused token moves it to phone login) is kept, not stacked on.
            if (!LoginEntry.isEntryDialogShowing(activity.supportFragmentManager)) {
                LoginEntry.showEntryDialog(activity.supportFragmentManager)
            }
        }
    }
}
