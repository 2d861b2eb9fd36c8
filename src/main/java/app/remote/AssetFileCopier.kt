/*
 * Copies a bundled app asset into a new temporary file and wraps that file as a local avatar
 * source.
 */
package app.remote

import android.content.Context
import com.pelrotix.halo.domain.property.AvatarSource
import java.io.File

class AssetFileCopier(private val context: Context) {

    fun copyAssetToTempFile(assetName: String): AvatarSource.LocalAvatarSource {
        // The asset name is the temp file prefix, and File.createTempFile rejects prefixes shorter
        // than three characters.
        val tempFile = File.createTempFile(assetName, "")
        context.assets.open(assetName).use { inputStream ->
            tempFile.outputStream().use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
        return AvatarSource.LocalAvatarSource(tempFile)
    }
}
