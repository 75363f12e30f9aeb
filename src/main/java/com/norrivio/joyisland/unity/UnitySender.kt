/*
 * Sends named messages from native code to Unity. Each public method packs its arguments into a
 * string-keyed map and pairs it with an event key in a NativeEvent. That event is then handed to
 * UnityCenterController.instance through one private helper.
 */
package com.norrivio.joyisland.unity

import android.util.Log

object UnitySender {

    // 告知unity需要设置的画质
    fun n2u_change_quality(quality: Int) {
        Log.i("zdebug_cql", "n2u_change_quality:告知unity画质需要设置为 quality=$quality")
        sendMessageToUnity(
            "n2u_change_quality", mapOf(
                "quality" to quality
            )
        )
    }

    // 告知unity开关的设置
    fun n2u_change_switch_limited_collect(switchLimitedCollect: Int) {
        Log.i("zdebug_slc", "n2u_change_switch_limited_collect:告知unity开关设置为 switchLimitedCollect=$switchLimitedCollect")
        // The event key is n2u_set_limited_collect, not the method's name, and the value goes
        // under the key "switch".
        sendMessageToUnity(
            "n2u_set_limited_collect", mapOf(
                "switch" to switchLimitedCollect
            )
        )
    }

    // 向unity发送聊天消息
    fun n2uChatMessage(chatId: String, fromId: String, toId: String, text: String) {
        sendMessageToUnity(
            "n2u_chat_message", mapOf(
                "chat_id" to chatId, "from_id" to fromId, "to_id" to toId, "text" to text
            )
        )
    }


    /**
     * Any of the three values may be null, and it is put into the map as null.
     */
    fun fetchGalleryImageCallBack(sessionId: String?, imageUrl: String?, message: String?) {
        sendMessageToUnity(
            "FetchGalleryImageCallback", mapOf(
                "sessionId" to sessionId, "imageUrl" to imageUrl, "message" to message
            )
        )
    }

    private fun sendMessageToUnity(key: String, value: Map<String, Any?>) {
        UnityCenterController.instance.sendMessageToUnity(NativeEvent(key, value))
    }
}
