/*
 * Composable that shows a property avatar: a local file or remote bytes are loaded through the
 * supplied image loader and cropped to fill, and an unset avatar falls back to a label built from
 * its abbreviation.
 */
package app.property.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import app.dropdown.avatarLabel
import coil.ImageLoader
import coil.compose.AsyncImage
import com.pelrotix.halo.domain.property.AvatarSource

class ComposeContentLambda(val property: AvatarSource, val onAction: ImageLoader) {
  @Composable
  operator fun invoke() {
    // The two image branches differ only in the model given to AsyncImage: a file for local
    // sources and a byte array for remote ones.
    when (property) {
      is AvatarSource.LocalAvatarSource -> {
        AsyncImage(
            model = property.file,
            contentDescription = null,
            imageLoader = onAction,
            contentScale = ContentScale.Crop
        )
      }
      is AvatarSource.RemoteAvatarSource -> {
        AsyncImage(
            model = property.byteArray,
            contentDescription = null,
            imageLoader = onAction,
            contentScale = ContentScale.Crop
        )
      }
      is AvatarSource.NotSetAvatarSource -> {
        avatarLabel(property.abbr, 24)
      }
    }
  }
}
