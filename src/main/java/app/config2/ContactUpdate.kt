/*
 * Runs one ContentResolver update built from the stored uri, values and selection, and returns the
 * number of rows changed, or 0 when uri is null.
 */
package app.config2

import android.content.ContentValues
import android.net.Uri

@PublishedApi
internal class ContactUpdate(
    private val uri: Uri?,
    private val source: AppConfig,
    private val values: ContentValues?,
    private val selection: String?,
    private val selectionArgs: Array<String>?
) {
    suspend fun execute() : Int {
        if(uri == null) { return 0 }
        return source.context.contentResolver.update(
            uri, values, selection, selectionArgs
        )
    }
}
