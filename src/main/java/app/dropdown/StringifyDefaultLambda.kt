package app.dropdown

/**
 * Default label extractor that uses [toString] representation.
 */
object StringifyDefaultLambda : Function1<Any?, String> {
    override fun invoke(p1: Any?): String {
        // A null input returns the text "null" rather than throwing. This is DropdownRowField's
        // default labelFor.
        return p1.toString()
    }
}
