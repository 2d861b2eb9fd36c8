package app.passwordreset

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import g3.a0_2

/**
 * Forwards the receiver unchanged to a0_2.a; adds no semantics itself.
 */
object SemanticsBlock : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p0: SemanticsPropertyReceiver) {
        a0_2.a(p0)
    }
}
