package app.auth

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import g3.a0_2

/**
 * Semantics block that passes its receiver to a0_2.a and does nothing else.
 */
class ScreenSemantics : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        a0_2.a(receiver)
    }
}
