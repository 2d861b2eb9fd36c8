/*
 * Queries a content provider for recent media rows.
 */
package app.media;

import android.content.Context;
import android.net.Uri;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;

public final class MediaStoreReader {
    public final Context context;

    public MediaStoreReader(Context context) {
        this.context = context;
    }

    public static Object queryRecent(MediaStoreReader reader, Uri contentUri, String[] projection, Continuation $completion) {
        MediaAlbumsLoader loader = new MediaAlbumsLoader(contentUri, reader, projection, null, null, "date_modified DESC");
        // Suspends the caller while loader.load() runs on the IO dispatcher; the loader sorts by
        // date_modified DESC, so the newest modified rows come first.
        return kotlinx.coroutines.BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) -> loader.load(), $completion);
    }

}
