package app.auth

object AuthComposables2 {
    /**
     * Each content is built once here, and every caller shares that same instance.
     */
    val backButtonContent: androidx.compose.runtime.internal.ComposableLambda = c2.b_2.c(-1798237909, BackButtonContent, false)
    val alreadyHaveAccountContent: androidx.compose.runtime.internal.ComposableLambda = c2.b_2.c(910801141, AlreadyHaveAccountContent, false)

    /**
     * The return value is not kept; only the call itself runs.
     */
    init {
        c2.b_2.c(201725562, AuthScreenContent, false)
    }
}
