/*
 * Puts each received string, null included, into the network info binding's sixth line.
 */
package app.voice.callbacks

import com.pelrotix.halo.databinding.NetworkInfoBinding

class SixthLineTextBinder(private val binding: NetworkInfoBinding) : (String?) -> Unit {
    override fun invoke(text: String?) {
        binding.sixthLine.text = text
    }
}
