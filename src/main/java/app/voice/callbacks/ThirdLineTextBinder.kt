/*
 * Puts each received string, null included, into the network info binding's third line.
 */
package app.voice.callbacks

import com.pelrotix.halo.databinding.NetworkInfoBinding

class ThirdLineTextBinder(private val binding: NetworkInfoBinding) : (String?) -> Unit {
    override fun invoke(text: String?) {
        binding.thirdLine.text = text
    }
}
