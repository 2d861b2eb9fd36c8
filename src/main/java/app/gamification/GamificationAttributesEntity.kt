package app.gamification

import com.google.gson.annotations.SerializedName

/**
 * Default key helps Kotlin callers only; Gson still writes both private fields.
 */
data class GamificationAttributesEntity( @SerializedName("key") private val key:String = "geofences_created",
                                         @SerializedName("value")private val value:String)
{
    /** The geofence counter's value under its default key. */
    constructor(value: String) : this("geofences_created", value)
}
