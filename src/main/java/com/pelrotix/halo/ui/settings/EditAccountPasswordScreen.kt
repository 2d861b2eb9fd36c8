/*
 * Lays out the password-change screen as a scaffold: the top bar comes from the top-bar content
 * class and the body receives the scaffold's inner padding, both built from the same state and
 * fragment.
 */
package com.pelrotix.halo.ui.settings

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.auth4.EditPasswordState

class EditAccountPasswordScreen(
    val uiState: State<EditPasswordState>,
    val editAccountPasswordFragment: EditAccountPasswordFragment,
) {
  @Composable
  operator fun invoke() {
    Scaffold(topBar = { EditAccountPasswordTopBarContent(editAccountPasswordFragment =
        editAccountPasswordFragment)() }, content = { EditAccountPasswordContent(uiState = uiState,
      editAccountPasswordFragment = editAccountPasswordFragment)(it) })
  }
}
