/*
 * Screen state for setting and confirming an admin password: two enabled inputs with their
 * placeholders, two validity flags, a loading flag and whether submit is allowed.
 */
package app.connect.home

import app.dropdown.InputState
import com.pelrotix.halo.R

data class EditAdminPasswordState(
    val isLoading: Boolean = false,
    val password: InputState = InputState(isEnabled = true, placeholder = R.string.set_admin_password),
    val isValidPassword: Boolean = false,
    val repeatPassword: InputState = InputState(isEnabled = true, placeholder = R.string.confirm_password),
    val isConfirmedPassword: Boolean = false,
    val isSubmitButtonEnabled: Boolean = false
)
