package app.auth4

/** A result in which only the length check is set as given; the other checks are false. */
fun PasswordValidationResult(isPasswordValidLength: Boolean) =
    PasswordValidationResult(isPasswordValidLength, false, false, false, false, false)
