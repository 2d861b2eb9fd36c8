/*
 * Callable that puts each received string into the network info header view.
 */
package app.voice.callbacks

import com.pelrotix.halo.databinding.NetworkInfoBinding

class HeaderTextSetter(private val binding: NetworkInfoBinding) : (String) -> Unit {
    override fun invoke(text: String) {
        binding.header.setText(text)
    }
}
