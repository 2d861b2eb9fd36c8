/*
 * Queries the media store with the caller's projection, selection, arguments and sort order, and
 * turns each returned row into an ImageInfoDomain. The rows are grouped by bucket name into one
 * ImageBucketData per album, and one extra entry that covers every image is added at the end of
 * the list. The cursor is read once and closed in the finally block, whether the mapping succeeds
 * or throws.
 */
package app.media

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import app.alerts.ImageInfoDomain
import app.model3.ImageBucketData
import com.pelrotix.halo.R

class MediaAlbumsLoader(
    private val uri: Uri?,
    private val host: MediaStoreReader,
    private val projection: Array<String>?,
    private val selection: String?,
    private val selectionArgs: Array<String>?,
    private val sortBy: String?
) {
    fun load(): List<ImageBucketData> {
        // With no URI there is nothing to query, so an empty list comes back rather than an error.
        if (uri == null) return listOf()

        // A null cursor from the resolver also gives an empty list, so in that case even the
        // all-photos entry is not produced.
        val cursor = host.context.contentResolver.query(uri, projection, selection, selectionArgs, sortBy)
            ?: return listOf()
        try {

        val mImageColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID)
        val bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        val imageNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)

        val allImages: MutableList<ImageInfoDomain> = mutableListOf()
        while (cursor.moveToNext()) {
            val imageId = cursor.getLong(mImageColumn)
            val bucketName = cursor.getString(bucketColumn) ?: ""
            val imageName = cursor.getString(imageNameColumn)
            // The content URI is rebuilt from the row ID against the external images collection,
            // not against the queried uri.
            val imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId)

            allImages.add(
                ImageInfoDomain(
                    id = imageId,
                    contentUri = imageUri,
                    bucketName = bucketName,
                    displayName = imageName ?: ""
                )
            )
        }

        val all = ImageBucketData(
            amount = allImages.size,
            thumbnailUri = allImages.firstOrNull()?.contentUri,
            name = host.context.getString(R.string.property_wallpaper_photos_all)
        )

        // Example: three rows in Camera and two in Screenshots give album entries of 3 and 2, plus
        // an all entry of 5. Each thumbnail is the first row of its group in cursor order. Album
        // order follows the HashMap and is not sorted.
        val albums = allImages
            .groupByTo(HashMap<String, MutableList<ImageInfoDomain>>()) { it.bucketName }
            .map { bucket ->
                ImageBucketData(
                    amount = bucket.value.size,
                    thumbnailUri = bucket.value.firstOrNull()?.contentUri,
                    name = bucket.key
                )
            }

        return albums + all
        } finally {
            cursor.close()
        }
    }
}
