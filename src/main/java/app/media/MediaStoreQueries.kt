package app.media

import android.net.Uri
import app.model3.ImageBucketData
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * MediaStoreReader's query of the most recently changed images, called as the suspending member
 * its callers name: the rows of [contentUri] with the [projection] columns, grouped into buckets.
 */
suspend fun MediaStoreReader.queryRecent(contentUri: Uri, projection: Array<String>): List<ImageBucketData> =
    suspendCoroutineUninterceptedOrReturn<List<ImageBucketData>> { continuation ->
        MediaStoreReader.queryRecent(this, contentUri, projection, continuation)
    }
