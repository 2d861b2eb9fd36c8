/*
 * Gson-mapped record holding one attribute's id, key and value, all as strings.
 */
package app.gamification

import com.google.gson.annotations.SerializedName

data class GamificationAttributeResponseEntity(
    @SerializedName("id") val id:String,
    @SerializedName("key") val key:String,
    @SerializedName("value")val value:String)
