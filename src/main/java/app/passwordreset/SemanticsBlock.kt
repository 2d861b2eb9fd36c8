/*
 * Semantics lambda that exposes test tags as resource ids for its node's subtree.
 */
package app.passwordreset

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * Sets testTagsAsResourceId on the receiver.
 */
object SemanticsBlock : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * Needed because testTagsAsResourceId is experimental API.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(p0: SemanticsPropertyReceiver) {
        p0.testTagsAsResourceId = true
    }
}
