package app.voice.callbacks

import app.ui.binding.NetworkInfoBinding

class SetThirdLineTextLambda(private val binding: NetworkInfoBinding) : Function1<String?, Unit> {
    override fun invoke(text: String?) {
        binding.thirdLine.text = text
    }
}
