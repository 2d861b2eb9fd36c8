package app.dropdown

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

data class InputState(
    val value: String = "",
    val isEnabled: Boolean = false,
    val isCheckMarkVisible: Boolean = false,
    val isTouched: Boolean = false,
    val error: InputError? = null,
    val placeholder: Int? = null
) {

    /** A state built from its value, enabled and check-mark flags, error and label (a null value is empty). */
    constructor(value: String?, isEnabled: Boolean, isCheckMarkVisible: Boolean, error: InputError?, placeholder: Int) :
        this(value ?: "", isEnabled, isCheckMarkVisible, false, error, placeholder)
    /** A state under the preview's names: an error flag (shown as touched), the error and the label. */
    constructor(isError: Boolean, error: InputError?, label: Int) :
        this(isTouched = isError, error = error, placeholder = label)
    /** A value is typed and no error stands against it. */
    val isValid: Boolean
        get() = error == null && value.isNotBlank()

interface InputError    {

    /** A wrapper for [StringRes]s and optional [formatArgs] to create localized error text. */
    class ResourceInputError(@StringRes val resId: Int, val formatArgs: List<Any>? = emptyList()) :
        InputError {
        /**
         * formatArgs may be null or empty; either way the plain lookup is used. Otherwise the args
         * are spread as varargs.
         */
        @Composable
        fun resolve(): String {
            return if (!formatArgs.isNullOrEmpty()) stringResource(resId, *formatArgs.toTypedArray())
            else stringResource(resId)
        }
    }
}
}
