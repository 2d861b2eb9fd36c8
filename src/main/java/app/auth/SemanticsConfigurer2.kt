package app.auth

/**
 * Holds no state; it only passes the receiver to g3.a0_2.a.
 */
object SemanticsConfigurer2 : (g3.d0_2) -> Unit {
    override fun invoke(semantic2: g3.d0_2) {
        g3.a0_2.a(semantic2)
    }
}
