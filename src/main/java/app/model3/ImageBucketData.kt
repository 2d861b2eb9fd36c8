/*
 * Describes an image bucket by name, item count and optional thumbnail Uri.
 */
package app.model3

import android.net.Uri

data class ImageBucketData(
    val name: String,
    val amount: Int,
    val thumbnailUri: Uri?
)
