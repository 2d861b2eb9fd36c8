/*
 * Gson deserializer that turns a channel JSON object into TowerEntity.Channel. call_sign is
 * required. A network or network_logo value that is absent or unreadable becomes an empty string.
 * Channel numbers become null only when their keys are absent.
 */
package app.util2

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import tower.TowerEntity
import java.lang.reflect.Type

// -- JSON deserializers -----------------------------------------------------------------------------------------------

/**
 * Custom [JsonDeserializer] for [TowerEntity.Channel].
 *
 * Extracts call_sign, network name, network_logo, and channel numbers,
 * falling back to an empty string when network or network_logo cannot be read.
 */
class ChannelInfoDeserializer : JsonDeserializer<TowerEntity.Channel?> {
    public override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): TowerEntity.Channel {
        // Throws IllegalStateException when the element is not a JSON object.
        val jsonObj = json.getAsJsonObject()
        var networkLogo = ""
        var networkName = ""
        // An absent call_sign makes get return null, so getAsString throws NullPointerException
        // out of deserialize.
        val callSign = jsonObj.get("call_sign").getAsString()!!
        try {
            // The catch covers an absent key and also JSON null, objects or arrays, all of which
            // getAsString rejects.
            networkName = jsonObj.get("network").getAsString()
        } catch (e: Exception) {
            networkName = ""
        }
        try {
            networkLogo = jsonObj.get("network_logo").getAsString()
        } catch (e: Exception) {
            networkLogo = ""
        }
        val majorElement = jsonObj.get("major_channel_number")
        // An explicit JSON null is a JsonNull element whose getAsLong throws; a string such as "7"
        // still parses to 7.
        val majorChannelNumber = if (majorElement != null) majorElement.getAsLong() else null
        val minorElement = jsonObj.get("minor_channel_number")
        val minorChannelNumber = if (minorElement != null) minorElement.getAsLong() else null
        return TowerEntity.Channel(
            callSign = callSign,
            network = networkName,
            networkLogo = networkLogo,
            majorChannelNumber = majorChannelNumber,
            minorChannelNumber = minorChannelNumber
        )
    }
}
