package com.pelrotix.halo.ui.settings

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.auth4.EditPasswordState
import kotlin.jvm.internal.Lambda

class EditAccountPasswordScreen(
    val uiState: State<EditPasswordState>,
    val editAccountPasswordFragment: EditAccountPasswordFragment,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  @Composable
  public override operator fun invoke(composer: Composer, changed: Int) {
    // Both slots get the same fragment; only the content slot takes uiState, which picks whether
    // the send or reset step shows.
    Scaffold(topBar = EditAccountPasswordTopBarContent(editAccountPasswordFragment =
        editAccountPasswordFragment), content = EditAccountPasswordContent(uiState = uiState,
      editAccountPasswordFragment = editAccountPasswordFragment))
  }
}
