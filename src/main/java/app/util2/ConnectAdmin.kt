/*
 * Gson payload pairing a device MAC address with its admin password.
 */
package app.util2

import com.google.gson.annotations.SerializedName

data class ConnectAdmin(@SerializedName("macAddress") val macAddress : String,
                        @SerializedName("adminPassword") val adminPassword : String)
