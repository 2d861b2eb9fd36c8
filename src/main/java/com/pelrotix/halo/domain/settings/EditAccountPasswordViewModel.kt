/*
 * Empty view model for the password editing screen; it holds no state.
 */
package com.pelrotix.halo.domain.settings

import androidx.lifecycle.ViewModel

class EditAccountPasswordViewModel : ViewModel() {
}
