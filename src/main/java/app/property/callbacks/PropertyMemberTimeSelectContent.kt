package app.property.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.model3.ImageBucketData
import coil.ImageLoader

// Restarts the bucket item composable with the original arguments on recomposition
class PropertyMemberTimeSelectContent(val target: ImageBucketData,
                                      val member: ImageLoader,
                                      val onDone: () -> Unit,
                                      val changed: Int) : Function2<Composer, Int, Unit> {

    /**
     * The incoming changedFlags is ignored; the captured changed value, with its lowest bit set to
     * mark the restart as forced, is passed on.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        PhotoBucketItem(
                target,
                member,
                onDone,
                composer,
                updateChangedFlags(changed or 1)
        )
    }

}
