/*
 * Callable that puts each received string into the network info caption view.
 */
package app.voice.callbacks

import com.pelrotix.halo.databinding.NetworkInfoBinding

class CaptionTextSetter(private val binding: NetworkInfoBinding) : (String) -> Unit {
    override fun invoke(text: String) {
        binding.caption.setText(text)
    }
}
