/*
 * Semantics lambda that exposes Compose test tags as Android resource IDs for the password
 * screen's content column.
 */
package adminpassword

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * Semantics block applied to the content column in [SetAdminPassword].
 */
@OptIn(ExperimentalComposeUiApi::class)
object SemanticsInitializer : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Also covers the column's descendants, so each field's test tag is exposed.
        receiver.testTagsAsResourceId = true
    }
}
