package app.auth

import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.ExperimentalComposeUiApi

/**
 * Holds no state; it only sets testTagsAsResourceId on the receiver.
 */
object SemanticsConfigurer2 : (androidx.compose.ui.semantics.SemanticsPropertyReceiver) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(semantic2: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
        semantic2.testTagsAsResourceId = true
    }
}
