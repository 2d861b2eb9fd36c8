package app.dropdown

/**
 * A lambda function that converts a value to its string representation.
 * Uses the default [Any.toString] conversion to display the value in the dropdown.
 */
object SelectDropdown : Function1<Any?, String> {
    override fun invoke(p1: Any?): String {
        // A null input returns the text "null" rather than throwing. This is SelectDropdownField's
        // default labelFor.
        return p1.toString()
    }
}
