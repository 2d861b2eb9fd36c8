package app.property.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.pelrotix.halo.domain.property.AvatarSource
import coil.ImageLoader

// Restarts the badge composable with the original arguments on recomposition
class PropertyMemberContentLambda(
        val property: AvatarSource,
        val member: ImageLoader,
        val enabled: Boolean,
        val onDone: () -> Unit,
        val changed: Int
) : Function2<Composer, Int, Unit> {

    /**
     * The incoming changedFlags is ignored; the captured changed value, with its lowest bit set to
     * mark the restart as forced, is passed on.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        PhotoSelectionBadge(
                property,
                member,
                enabled,
                onDone,
                composer,
                updateChangedFlags(changed or 1)
        )
    }

}
