package app.voice.callbacks

import app.ui.binding.NetworkInfoBinding

class SetSecondLineTextLambda(private val binding: NetworkInfoBinding) : Function1<String?, Unit> {
    override fun invoke(text: String?) {
        binding.secondLine.text = text
    }
}
