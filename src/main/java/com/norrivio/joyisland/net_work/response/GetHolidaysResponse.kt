/*
 * Adds a data object, read from the JSON key data, to the base response fields.
 */
package com.norrivio.joyisland.net_work.response

import com.google.gson.annotations.SerializedName

class GetHolidaysResponse : BaseResponse() {
    @SerializedName("data")
    val data: GetHolidaysData? = null

}
