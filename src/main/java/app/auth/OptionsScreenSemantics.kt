package app.auth

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import g3.a0_2

/**
 * Semantics block for the options screen that applies a0_2.a to the receiver.
 */
class OptionsScreenSemantics : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        a0_2.a(receiver)
    }
}
