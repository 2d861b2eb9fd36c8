package app.voice.callbacks

import com.pelrotix.halo.databinding.NetworkInfoBinding

/**
 * Writes the given string, null included, into the third line of a NetworkInfoBinding.
 */
class SetThirdLineTextLambda(private val binding: NetworkInfoBinding) : Function1<String?, Unit> {
    override fun invoke(text: String?) {
        binding.thirdLine.text = text
    }
}
