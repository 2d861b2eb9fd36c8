package app.config2

import android.content.ContentValues
import android.net.Uri
import contact.ContactDomain

/** Reads contacts from the provider through this config's context. */
suspend fun AppConfig.query(
    uri: Uri?, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?
): List<ContactDomain> = ContactsQuery(uri, this, projection, selection, selectionArgs, sortOrder).execute()

/** Updates contact rows; returns the count the provider reports. */
suspend fun AppConfig.update(
    uri: Uri?, values: ContentValues?, selection: String?, selectionArgs: Array<String>?
): Int = ContactUpdate(uri, this, values, selection, selectionArgs).execute()
