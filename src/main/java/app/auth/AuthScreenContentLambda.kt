package app.auth

object AuthScreenContent : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.C()
        } else {
            // Every callback does nothing and both flags are false, so the screen never reacts.
            SignUpScreen.SignUpContent(NoOpAction, NoOpCallback, EmptyCallback, IgnoredCallback, SilentCallback, DoNothingAction, false, false, composer, 14380470)
        }
    }
}
