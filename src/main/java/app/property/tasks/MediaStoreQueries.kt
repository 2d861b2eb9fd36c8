package app.property.tasks

import android.net.Uri
import app.media.MediaStoreReader
import app.model3.ImageBucketData
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The albums of the given media collection, most recent first: MediaStoreReader.queryRecent called
 * the way a Kotlin caller calls it.
 */
@Suppress("UNCHECKED_CAST")
suspend fun MediaStoreReader.queryRecent(contentUri: Uri, projection: Array<String>): List<ImageBucketData> =
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        MediaStoreReader.queryRecent(this, contentUri, projection, continuation)
    } as List<ImageBucketData>
