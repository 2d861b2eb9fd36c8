/*
 * Observer that loads a non-null avatar URL into the edit-avatar image view, cropped to a circle,
 * then swaps out the placeholder views. A null URL is ignored and the views stay as they are.
 */
package app.settings.callbacks

import android.view.View
import coil.transform.CircleCropTransformation
import coil.request.ImageRequest
import com.pelrotix.halo.ui.settings.EditAccountAvatarFragment

class AvatarUrlObserver(private val fragment: EditAccountAvatarFragment) : (String?) -> Unit {
    override fun invoke(avatarImageUrl: String?) {
        if (avatarImageUrl != null) {
            val binding = fragment.binding
            val imageView = binding.ivEditAccountAvatar
            val imageLoader = fragment.imageLoader
            ImageRequest.Builder(imageView.context)
                .data(avatarImageUrl)
                .target(imageView)
                .transformations(CircleCropTransformation())
                .let(ImageRequest.Builder::build)
                .let(imageLoader::enqueue)
            // The views switch right after enqueuing, not when loading finishes, because Coil's
            // enqueue returns at once.
            binding.tvEditAccountAvatar.visibility = View.GONE
            binding.tvAccountAvatarShimmer.visibility = View.GONE
            binding.ivEditAccountAvatar.visibility = View.VISIBLE
        }
    }
}
