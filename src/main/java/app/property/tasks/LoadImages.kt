/*
 * Publishes recent external-storage images to _avatarOptionsEvent when the media permission is
 * granted.
 */
package app.property.tasks

import android.os.Build
import android.provider.MediaStore
import com.pelrotix.halo.domain.property.PropertyViewModel

suspend fun PropertyViewModel.loadImages() {
	// Android 13 and later check the images permission; older versions check the storage
	// permission.
	val denied = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
		permissionRegistry.hasImagesPermission().not()
	} else {
		permissionRegistry.hasStoragePermission().not()
	}
	// When permission is denied, the event keeps its previous value.
	if (denied) return

	val uri = MediaStore.Images.Media.getContentUri("external")
	_avatarOptionsEvent.value = photosRepository.queryRecent(uri, PropertyViewModel.MEDIA_PROJECTION)
}
