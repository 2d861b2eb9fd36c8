package com.pelrotix.halo.ui.auth.resetpassword

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import g3.a0_2

/**
 * Semantics block for Compose; all of its work is passed to a0_2.a.
 */
object SemanticsSetup : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        a0_2.a(p1)
    }
}
