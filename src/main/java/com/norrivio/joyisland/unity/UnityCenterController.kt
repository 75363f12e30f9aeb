/*
 * Bridges native code and Unity through JSON-encoded NativeEvent messages. Incoming messages go
 * through handleWithEvent, which parses the JSON, looks up a handler by event name in
 * UnityHandlers and runs it through ActionDispatcher with the event's meta. Outgoing calls such as
 * signIn, logout or topUpCallback build an event and pass it to sendMessageToUnity, which asks the
 * activity for Unity focus and posts delivery to the main thread 500 ms later. setContext must run
 * before anything is sent, since mContext is lateinit, and listeners given to updateProfile or
 * setYouthPassword are stored on this one shared instance.
 */
package com.norrivio.joyisland.unity

import dispatch.ActionDispatcher

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.gson.Gson
import com.norrivio.joyisland.activity.IslandUnityActivity
import com.unity3d.player.UnityPlayer

import app.core.UserSession

import java.util.HashMap

class UnityCenterController private constructor() {
    /**
     * Receives this controller, and its eventHandlers map supplies the handlers that
     * handleWithEvent looks up by name.
     */
    private val unityHandlers = UnityHandlers(this)
    /**
     * Handed to handlers when an event has no Meta, so a handler never gets null; every such call
     * gets this same map instance.
     */
    private val emptyMeta = HashMap<String, Any?>()
    lateinit var mContext: IslandUnityActivity
    var setYouthPasswordListener: SetYouthPasswordListener? = null
    var mUpdateInfoListener: UpdateInfoListener? = null
    var isLoginCheckPassed: Boolean = false
    /**
     * Set by signIn to the most recent login type.
     */
    var loginType: String? = null


    fun setContext(context: IslandUnityActivity) {
        this.mContext = context
    }

    companion object {
        /**
         * Renames the Java getter so it does not clash with getInstance() below, which would
         * otherwise have the same JVM signature.
         */
        @get:JvmName("instanceValue")
        val instance = UnityCenterController()
        fun getInstance() = instance

        const val LOGOUT = "Logout"
        const val PERMISSION_CALLBACK = "RequestPermissionCallback"
        const val UPDATE_PROFILE = "UpdateProfile"
        const val SIGN_IN = "SignIn"
        const val TOP_UP_CALLBACK = "TopUpCallback"
        const val SET_YOUTH_PASSWORD = "SetYouthPassword"

        const val PAY_TYPE_WX = "wechatpay"
        const val PAY_TYPE_Ali = "alipay"
        const val PAY_TYPE_Apple = "applepay"

        private fun postToUnity(event: NativeEvent) {
            // Gson leaves out null fields by default, so an event with no meta, such as logout, is
            // sent with only Name.
            val json = Gson().toJson(event, NativeEvent::class.java)
            Log.i("xmli", "[sendMessageToUnity] ${event.name}")
            // Unity receives the JSON as the argument of PostEvent on its SceneProvider object.
            UnityPlayer.UnitySendMessage("SceneProvider", "PostEvent", json)
        }

        @JvmStatic
        fun invokeHandler(
            handler: (Map<String, Any?>) -> Unit,
            event: NativeEvent,
            controller: UnityCenterController
        ): Any {
            val meta = event.meta ?: controller.emptyMeta
            handler.invoke(meta)
            // The result is always Unit; the handler does its work through side effects.
            return Unit
        }
    }
    fun handleWithEvent(messageJsonString: String?) {
        try {
            // Gson returns null for null or empty input, so the call ends quietly; malformed JSON
            // throws instead and is logged below.
            val event = Gson().fromJson(messageJsonString, NativeEvent::class.java) ?: return
            val handler = unityHandlers.eventHandlers[event.name]
            if (handler != null) {
                ActionDispatcher.dispatch { invokeHandler(handler, event, this) }
            } else {
                Log.w("xmli", "No handler found for event: ${event.name}")
            }
        } catch (e: Exception) {
            // Parsing errors and any other exception raised in this block are logged and not
            // rethrown.
            Log.e("xmli", "handleWithEvent error: ${e.message}", e)
        }
    }


    fun permissionCallback(granted: Boolean) {
        val event = NativeEvent()
        event.name = PERMISSION_CALLBACK
        event.meta = hashMapOf<String, Any>(
            "result" to granted
        )
        sendMessageToUnity(event)
    }

    fun logout() {
        val event = NativeEvent()
        event.name = LOGOUT
        sendMessageToUnity(event)
    }





    fun updateProfile(
        nickname: String?,
        avatar: String?,
        updateInfoListener: UpdateInfoListener?
    ){

        // Replaces any earlier listener, so only the latest caller is kept.
        this.mUpdateInfoListener = updateInfoListener
        val event = NativeEvent()
        event.name = UPDATE_PROFILE
        event.meta = hashMapOf<String, Any?>(
            "nickname" to nickname,
            "avatar" to avatar
        )
        sendMessageToUnity(event)
    }


     fun signIn(loginType: String?) {
        Log.i("zdebug_login", "[UnityCenterController][signIn], loginType=$loginType")
        this.loginType = loginType
         // mContext is lateinit, so this throws if setContext has not run yet.
         mContext?.hideLandingView()
        val event = NativeEvent()
        event.name = SIGN_IN
        event.meta = hashMapOf<String, Any?>(
            "game_token" to UserSession.getGameToken(),
            "aim_token" to UserSession.getChatToken()
        )
        sendMessageToUnity(event)
    }


     fun setYouthPassword(
        password: String,
        listener: SetYouthPasswordListener
    ) {
        this.setYouthPasswordListener = listener
        val event = NativeEvent()
        event.name = SET_YOUTH_PASSWORD
        event.meta = hashMapOf<String, Any?>(
            "youthPassword" to password
        )
        sendMessageToUnity(event)
    }




    fun sendMessageToUnity(nativeEvent: NativeEvent) {
        // Focus is requested at once, but the event reaches Unity only after the delay, carrying
        // the meta values captured when it was built.
        mContext?.requestUnityFocus()
        // Deliver the event to Unity on the main thread after a short delay
        Handler(Looper.getMainLooper()).postDelayed({ postToUnity(nativeEvent) }, 500)
    }

    fun sendMessageToUnity(name: String, meta: Map<String, Any?>?) {
        // Overload for callers that already have a name and a meta map.
        sendMessageToUnity(NativeEvent(name, meta))
    }
    interface SetYouthPasswordListener {
        fun setPassword(success: Boolean)
    }


    interface UpdateInfoListener {
        fun updateInfo(success: Boolean)
    }

    fun topUpCallback(orderId: String, isSuccess: Boolean) {
        val event = NativeEvent()
        event.name = TOP_UP_CALLBACK
        // A read-only map is used here, unlike the other senders, and Gson serializes it in the
        // same way.
        event.meta = mapOf(
            "order_id" to orderId,
            "success" to isSuccess
        )
        sendMessageToUnity(event)
    }
}
