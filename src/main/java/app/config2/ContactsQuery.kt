/*
 * Loads contacts from a content URI, then queries ContactsContract.Data for each contact row to
 * collect extra fields. AppConfig.settings maps a mimetype to the column that holds its value, and
 * each value found is kept in customData under its mimetype. Each contact row yields one
 * ContactDomain with its id, display name, these fields and the starred flag.
 */
package app.config2

import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import contact.ContactDomain

/**
 * Internal class that handles the actual contact query logic.
 */
@PublishedApi
internal class ContactsQuery(
    private val uri: Uri?,
    private val source: AppConfig,
    private val projection: Array<String>?,
    private val selection: String?,
    private val selectionArgs: Array<String>?,
    private val sortOrder: String?
) {
    suspend fun execute() : List<ContactDomain> {
        if (uri == null) return emptyList()

        val cursor: Cursor? = source.context.contentResolver.query(
            uri, projection, selection, selectionArgs, sortOrder
        )
        val contacts = mutableListOf<ContactDomain>()

        cursor?.use { c ->
            val idIdx = c.getColumnIndex("_id")
            val nameIdx = c.getColumnIndex("display_name")

            val starIdx = c.getColumnIndex("starred")
            while(c.moveToNext()) {
                val id = c.getLong(idIdx).toString()
                val name = c.getString(nameIdx) ?: ""
                val customData = mutableMapOf<String, String>()
                val settingsMap = AppConfig.settings
                // The mimetype is column 0 of every data row
                val dataProjection = arrayOf("mimetype") + settingsMap.values
                val dataWhereClause = "contact_id = ? AND mimetype IN (${settingsMap.values.fold("?") { acc, _ -> "$acc,?" }})"

                val dataArgs = arrayOf(id) + settingsMap.keys


                val dataCursor = source.context.contentResolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    dataProjection,
                    dataWhereClause,
                    dataArgs,
                    null
                )

                // Process the data rows
                try {
                // A null data cursor leaves customData empty for this contact.
                while (dataCursor?.moveToNext() == true) {


                    val mime = dataCursor.getString(0)

                    // Column mapped to this mimetype, data1 otherwise
                    val colIdx = dataCursor.getColumnIndex(settingsMap[mime] ?: "data1")
                    // A mimetype without a settings entry falls back to data1. getColumnIndex
                    // returns -1 for a column that is not in the projection, and such rows are
                    // skipped.
                    if (colIdx != -1) {
                        val value = dataCursor.getString(colIdx)
                        // Repeated mimetypes overwrite earlier values, so the last row read wins,
                        // and a null value is stored as an empty string.
                        customData[mime!!] = value ?: ""
                    }
                }
                } finally {
                dataCursor?.close()
                }


                // starred is true only when the column holds exactly 1.
                contacts.add(
                    ContactDomain(
                        id,
                        name,
                        customData,
                        c.getInt(starIdx) == 1
                    )
                )
            }
        }
        cursor?.close()
        return contacts
    }
}
