/*
 * Gson-mapped user record with a string id, an initiated flag and nullable points.
 */
package app.gamification

import com.google.gson.annotations.SerializedName

data class GamificationUserEntity(
    @SerializedName("id") val id:String,
    @SerializedName("initiated") val initiated:Boolean,
    @SerializedName("points")val points:Int?)
