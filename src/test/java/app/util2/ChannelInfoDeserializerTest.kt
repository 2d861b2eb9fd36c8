/*
 * Checks that ChannelInfoDeserializer builds a TowerEntity.Channel from JSON text parsed by Gson's
 * JsonParser, comparing the whole Channel by equality.
 */
package app.util2

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import tower.TowerEntity

class ChannelInfoDeserializerTest {

    private fun channel(json: String) = ChannelInfoDeserializer().deserialize(JsonParser.parseString(json), null, null)

    @Test
    fun readsEveryField() {
        assertEquals(
            TowerEntity.Channel("KABC", "ABC", "logo.png", 7, 1),
            channel("""{"call_sign":"KABC","network":"ABC","network_logo":"logo.png","major_channel_number":7,"minor_channel_number":1}"""),
        )
    }

    @Test
    fun unreadableNamesBecomeEmptyAndMissingNumbersNull() {
        // A JSON null network and a missing network_logo both come out as empty strings. The
        // missing channel numbers stay null.
        assertEquals(TowerEntity.Channel("KABC", "", "", null, null), channel("""{"call_sign":"KABC","network":null}"""))
    }
}
