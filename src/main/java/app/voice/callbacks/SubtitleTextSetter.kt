/*
 * Callable that puts each received string into the network info subtitle view.
 */
package app.voice.callbacks

import com.pelrotix.halo.databinding.NetworkInfoBinding

class SubtitleTextSetter(private val binding: NetworkInfoBinding) : (String) -> Unit {
    override fun invoke(text: String) {
        binding.subtitle.setText(text)
    }
}
