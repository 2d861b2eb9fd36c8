package clock

import android.app.Application
import android.content.Context
import android.view.inputmethod.InputMethodManager
import java.util.Locale

/**
 * Builds a [LocaleProvider] that uses the current input method in order to provide
 * the [Locale] in which the user is typing.
 *
 * @property application the application from which to access [InputMethodManager].
 */
class InputMethodLocaleProvider(val application: Application) : LocaleProvider {
    /**
     * Looked up on every access; a missing or non-matching service yields null.
     */
    private val inputMethodManager
        get() = application.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    /**
     * Access the [Locale] in which the user is currently typing.
     */
    override fun getLocale(): Locale? =
        inputMethodManager
            ?.currentInputMethodSubtype
            ?.run {
                // Prefer the language tag and fall back to the locale string, treating empty as
                // absent; null if both are empty.
                languageTag.takeUnless(String::isEmpty)
                    ?.let(Locale::forLanguageTag)
                    ?: locale.takeUnless(String::isEmpty)?.let { Locale(it) }
            }
}
