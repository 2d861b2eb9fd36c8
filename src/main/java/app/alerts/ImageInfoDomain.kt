/*
 * One image: numeric id, bucket name, display name and content Uri.
 */
package app.alerts

import android.net.Uri

data class ImageInfoDomain(
    val id: Long,
    val bucketName: String,
    val displayName: String,
    val contentUri: Uri
)
