/*
 * Keeps the contact picker's state in LiveData: loaded contacts, contacts added by email, and a
 * running selection. A change to either list reruns mergeContacts, which adds pending and chosen
 * contacts to selectedContacts and updates hasSelection. Edits write copied lists back with
 * setValue, so they must run on the main thread.
 */
package com.pelrotix.halo.domain.people

import android.Manifest
import android.content.pm.PackageManager
import android.provider.BaseColumns
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config2.AppConfig
import app.contact2.Contact
import app.di4.SettingsProvider
import app.people.actions.InviteState
import app.people.actions.ItemComparator
import app.people.actions.LoadEmailContacts
import app.people.actions.RemoveSelectedContact
import app.remote.PageRepository
import java.util.UUID
import kotlinx.coroutines.launch
import app.util2.PermissionChecker

class ContactsViewModel(
    val contactsRepository: AppConfig,
    private val permissionRegistry: PermissionChecker,
    val settings: PageRepository,
    val dispatchers: SettingsProvider
) : ViewModel() {

    val contacts = MutableLiveData<List<Contact>>(emptyList())

    val pendingContacts = MutableLiveData<List<Contact>>(emptyList())

    /**
     * Ordered by first insertion, with no two equal entries. mergeContacts only adds to it, so
     * unchoosing a contact does not take it out.
     */
    val selectedContacts = LinkedHashSet<Contact>()

    val sectionedContacts = MutableLiveData<List<Contact>>(emptyList())

    val searchResults = MutableLiveData<List<Contact>>(emptyList())

    val hasSelection = MutableLiveData<Boolean>(false)

    val pendingAction = MutableLiveData<InviteState>()

    /**
     * observeForever delivers the current value at once, so mergeContacts runs twice during
     * construction. Nothing in this class removes these observers.
     */
    init {
        pendingContacts.observeForever {
            mergeContacts()
        }
        contacts.observeForever {
            mergeContacts()
        }
    }

    /**
     * A contact without an email profile is skipped, so the result can be shorter than the chosen
     * set. Addresses come out in the set's order.
     */
    fun collectEmails(selection: LinkedHashSet<Contact>): ArrayList<String> {
        return selection.filter { it.isChosen }
            .filter { it.profiles.containsKey(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE) }
            .map { it.profiles[ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE]!! }
            .toCollection(ArrayList())
    }

    // Groups contacts by the first letter of their name; the first contact of each group carries the letter as header.
    fun groupByLetter(source: List<Contact>): List<Contact> {
        val sorted = source.sortedWith(ItemComparator<Contact>())
        return sorted
            .groupBy { it.name?.lowercase()?.firstOrNull() }
            .map { (letter, list) ->
                val section = list.toMutableList()
                // groupBy keeps the order in which keys first appear and never yields an empty
                // list, so section[0] exists. For example, sorted Amy, anna, Bob gives header "A"
                // on Amy and "B" on Bob, and anna is left as it was. Null and empty names share
                // the null key and get a null header.
                section[0] = section.first().copy(header = letter?.toString()?.uppercase())
                section
            }.flatten()
    }

    /**
     * Puts a copy of contact, with the non-null flags applied, in place of the entry with the same
     * id. Fields other than the flags come from contact, not from the stored entry.
     */
    fun updateContact(
        contact: Contact,
        chosen: Boolean? = null,
        favorite: Boolean? = null,
        contacts: MutableLiveData<List<Contact>>
    ) {
        // The flags are set on this copy, so contact stays as passed in.
        val item = contact.copy()
        val source = contacts.value?.toMutableList() ?: mutableListOf()
        val target = source.indexOfFirst { it.id == contact.id }

        // An unknown id still publishes an equal list, so the observers run anyway.
        if (target == -1) {
            contacts.value = source
            return
        }
        if (chosen != null) {
            item.isChosen = chosen
        }
        if (favorite != null) {
            item.isFavorite = favorite
        }
        source[target] = item
        contacts.value = source
    }

    /**
     * Each call makes a fresh UUID, so adding the same address twice gives two entries. The new
     * contact starts chosen, so mergeContacts puts it into the selection.
     */
    fun addContact(email: String) {
        val source = pendingContacts.value!!
        val target = source.toMutableList()
        val contactId = UUID.randomUUID().toString()
        val newItem = Contact(
            id = contactId,
            name = email,
            profiles = mapOf(
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE to email
            ),
            isFavorite = false,
            isChosen = true,
            header = null
        )
        target.add(newItem)
        pendingContacts.value = target
    }

    fun filterByName(contactName: String): List<Contact> {
        val source = contacts.value
        if (source == null) return emptyList()
        if (contactName.isEmpty()) {
            return emptyList()
        }
        // The match is a case-insensitive substring test: "an" matches "Anna" and "Dan". A null
        // name never matches.
        return source.mapNotNull {
            when (it.name?.uppercase()?.contains(contactName.uppercase())) {
                true -> it
                else -> null
            }
        }
    }

    fun loadContacts() {
        viewModelScope.launch(block = { LoadEmailContacts(this@ContactsViewModel)() })
    }

    fun hasReadContactsPermission(): Boolean {
        val status = ContextCompat.checkSelfPermission(permissionRegistry.context, Manifest.permission.READ_CONTACTS)
        return status == PackageManager.PERMISSION_GRANTED
    }

    fun hasWriteContactsPermission(): Boolean {
        val status = ContextCompat.checkSelfPermission(permissionRegistry.context, Manifest.permission.WRITE_CONTACTS)
        return status == PackageManager.PERMISSION_GRANTED
    }

    private fun mergeContacts() {
        selectedContacts.addAll(pendingContacts.value!!)
        selectedContacts.addAll(contacts.value!!.filter { it.isChosen })
        hasSelection.value = selectedContacts.isNotEmpty()
    }

    fun saveContact(contact: Contact) {
        viewModelScope.launch(block = { RemoveSelectedContact(this@ContactsViewModel, contact)() })
    }

    companion object {
        /**
         * A cursor from this projection has _ID at index 0, DISPLAY_NAME at index 1 and STARRED at
         * index 2.
         */
        val contactsUri = ContactsContract.Contacts.CONTENT_URI
        val contactProjection = arrayOf(
            BaseColumns._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.STARRED
        )
    }
}
