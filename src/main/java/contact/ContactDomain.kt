/*
 * A contact record whose chosen flag and header are optional, defaulting to false and null.
 */
package contact

import android.provider.ContactsContract

data class ContactDomain(
    val id: String,
    val name: String,
    val profiles: Map<String, String>,
    val isFavorite: Boolean,
    val isChosen: Boolean = false,
    val header: String? = null,
) {

    companion object {

        /**
         * Pairs the email MIME item type with its data column name.
         */
        val EMAIL_DATA =
            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE to ContactsContract.CommonDataKinds.Email.DATA
    }
}
