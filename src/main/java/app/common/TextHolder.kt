/*
 * Holds a string that anyone can read but that only setText can replace.
 */
package app.common

abstract class TextHolder {
    var text = ""
        private set
    fun setText(value: String) {
        text = value
    }
}
