/*
 * Event passed to and from Unity as JSON under the keys Name and Meta.
 */
package com.norrivio.joyisland.unity

import com.google.gson.annotations.SerializedName

data class NativeEvent(
    @SerializedName("Name") var name: String = "",
    @SerializedName("Meta") var meta: Map<String, Any?>? = null
)
