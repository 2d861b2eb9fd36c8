package app.auth

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

/** Semantics of the sign-up form: exposes its test tags as resource ids. */
internal object SignUpSemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Opt-in is needed because testTagsAsResourceId is experimental.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Lets UI Automator find the test tags as resource ids.
        receiver.testTagsAsResourceId = true
    }
}
