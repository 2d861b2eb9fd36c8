package validation

/** The password rules the sign-up and reset screens check against. */
object PasswordRules {
    /** The special characters a password may hold, as the Cognito user pool password policy lists them. */
    val specialCharacters: List<Char> = "^$*.[]{}()?\"!@#%&/\\,><':;|_~`=+-".toList()
}
