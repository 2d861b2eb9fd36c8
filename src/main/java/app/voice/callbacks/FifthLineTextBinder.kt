/*
 * Puts each received string, null included, into the network info binding's fifth line.
 */
package app.voice.callbacks

import com.pelrotix.halo.databinding.NetworkInfoBinding

class FifthLineTextBinder(private val binding: NetworkInfoBinding) : (String?) -> Unit {
    override fun invoke(text: String?) {
        binding.fifthLine.text = text
    }
}
