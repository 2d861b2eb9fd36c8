/*
 * Gson-mapped pair of a device id and its timestamp.
 */
package app.util2

import com.google.gson.annotations.SerializedName

data class RecentDevice(@SerializedName("deviceId") val deviceId : String, @SerializedName("timestamp") val timestamp : Long)
