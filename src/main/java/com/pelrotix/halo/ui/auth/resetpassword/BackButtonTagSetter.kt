/*
 * Compose semantics lambda that sets the receiver's test tag to "backButton" so tests can find
 * that node.
 */
package com.pelrotix.halo.ui.auth.resetpassword

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object BackButtonTagSetter : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.testTag = "backButton"
    }
}
