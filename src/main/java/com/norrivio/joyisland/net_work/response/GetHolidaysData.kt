/*
 * Gson maps the JSON keys holidays and request_date onto these properties, and list entries may be
 * null.
 */
package com.norrivio.joyisland.net_work.response

import com.google.gson.annotations.SerializedName

data class GetHolidaysData(
    @SerializedName("holidays")
    val holidays: List<Int?>?,
    @SerializedName("request_date")
    val requestDate: String?
)
