/*
 * Callable that puts each received string into the network info title view.
 */
package app.voice.callbacks

import com.pelrotix.halo.databinding.NetworkInfoBinding

class TitleTextSetter(private val binding: NetworkInfoBinding) : (String) -> Unit {
    override fun invoke(text: String) {
        binding.title.setText(text)
    }
}
