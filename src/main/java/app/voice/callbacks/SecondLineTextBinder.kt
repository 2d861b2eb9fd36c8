/*
 * Puts each received string, null included, into the network info binding's second line.
 */
package app.voice.callbacks

import com.pelrotix.halo.databinding.NetworkInfoBinding

class SecondLineTextBinder(private val binding: NetworkInfoBinding) : (String?) -> Unit {
    override fun invoke(text: String?) {
        binding.secondLine.text = text
    }
}
