package app.dropdown

import androidx.compose.runtime.Composable
import com.pelrotix.halo.domain.property.AvatarSource
import coil.ImageLoader

/**
 * A composable lambda that renders [PropertyAvatarUi.avatarContent] for the captured property and loader.
 */
class DropdownFieldLambda(
    private val property: AvatarSource,
    private val state: ImageLoader,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Property and loader are fixed at construction; the value 15 matches DropdownMenuLambda.
        avatarContent(property, state, 15)
    }
}
