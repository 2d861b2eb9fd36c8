/*
 * Suspend callable that, once launched in a coroutine, asks the fragment to generate a random
 * avatar.
 */
package app.settings.callbacks

import com.pelrotix.halo.ui.settings.EditAccountAvatarFragment
import kotlinx.coroutines.CoroutineScope

class LoadAvatarCoroutine(private val fragment: EditAccountAvatarFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.generateRandomAvatar()
    }
}
