package app.auth

/**
 * Holds no state; it only passes the receiver to g3.a0_2.a.
 */
object SemanticsConfigurer2 : (androidx.compose.ui.semantics.SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantic2: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
        g3.a0_2.a(semantic2)
    }
}
