package photos

import android.app.Activity
import android.graphics.BitmapFactory
import android.media.ExifInterface
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.util2.rotateBitmap
import app.util2.saveBitmapToFile
import app.util2.scaleBitmap
import com.pelrotix.halo.ui.property.PropertySettingsFragment
import java.io.File
import kotlinx.coroutines.launch

/**
 * The camera wrote the RV's new picture to the settings screen's photoPath: it is scaled down,
 * turned upright from its EXIF orientation, saved and offered as the RV's avatar. A cancelled
 * capture, or one that wrote no image, changes nothing.
 */
class PhotoResultCallback(private val fragment: PropertySettingsFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        fragment.lifecycleScope.launch {
            val photoFile = File(fragment.photoPath)
            val bitmap = BitmapFactory.decodeFile(fragment.photoPath) ?: return@launch
            val rotation = when (ExifInterface(photoFile).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
            val upright = rotateBitmap(scaleBitmap(bitmap), rotation)
            fragment.propertyViewModel.addLocalAvatar(saveBitmapToFile(upright, photoFile.name))
        }
    }
}
