/*
 * Puts each received string, null included, into the network info binding's fourth line.
 */
package app.voice.callbacks

import com.pelrotix.halo.databinding.NetworkInfoBinding

class FourthLineTextBinder(private val binding: NetworkInfoBinding) : (String?) -> Unit {
    override fun invoke(text: String?) {
        binding.fourthLine.text = text
    }
}
