/*
 * Callable that puts each received string into the network info hint view.
 */
package app.voice.callbacks

import com.pelrotix.halo.databinding.NetworkInfoBinding

class HintTextSetter(private val binding: NetworkInfoBinding) : (String) -> Unit {
    override fun invoke(text: String) {
        binding.hint.setText(text)
    }
}
