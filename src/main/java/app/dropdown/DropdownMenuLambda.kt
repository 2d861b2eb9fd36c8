package app.dropdown

import androidx.compose.runtime.Composable
import com.pelrotix.halo.domain.property.AvatarSource
import coil.ImageLoader

/**
 * A composable lambda that renders [PropertyAvatarUi.avatarContent] for the captured property and loader.
 */
class DropdownMenuLambda(
    private val property: AvatarSource,
    private val state: ImageLoader,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // This call is identical to DropdownFieldLambda's, including the fixed 15, so change both
        // together.
        avatarContent(property, state, 15)
    }
}
