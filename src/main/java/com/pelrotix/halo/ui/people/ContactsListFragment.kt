/*
 * Shows one contacts list, either favorites or all contacts, chosen by the IS_FAVORITES argument.
 * The ContactsViewModel is scoped to the activity, so both tabs share one instance. onViewCreated
 * builds the RecyclerView and then either loads contacts or asks for the read and write
 * permissions, with the result sent to the listener registered at construction. LiveData observers
 * are added in onResume and removed in onPause, so a tab receives updates only while it is
 * resumed.
 */
package com.pelrotix.halo.ui.people

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentContactsListBinding
import com.pelrotix.halo.domain.people.ContactsViewModel
import app.people.lambdas.ContactClickHandler
import app.people.lambdas.ContactSelectHandler
import app.people.lambdas.ContactsLoadedHandler
import app.people.lambdas.ContactsListUpdater
import app.people.lambdas.NotificationsPermissionAndMenuListener
import ui.contacts.ContactsAdapter

class ContactsListFragment : Fragment(R.layout.fragment_contacts_list) {
    val viewBinding by viewBinding(FragmentContactsListBinding::bind)
    /** The same binding, for the split-out list updater. */
    val binding: FragmentContactsListBinding get() = viewBinding
    lateinit var contactsAdapter: ContactsAdapter

    val viewModel: ContactsViewModel by activityViewModels()
    var isFavorites = false

    /**
     * Registered in a property initializer so it runs during construction, before the fragment is
     * started, as registerForActivityResult requires.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        NotificationsPermissionAndMenuListener(this)
    )

    /**
     * Exactly one of the two views is visible. true shows rvContacts and hides tvNoPermission, and
     * false does the reverse.
     */
    fun updateEmptyState(hasPermission: Boolean) {
        viewBinding.rvContacts.visibility = if (hasPermission) View.VISIBLE else View.GONE
        viewBinding.tvNoPermission.visibility = if (hasPermission) View.GONE else View.VISIBLE
    }

    /**
     * onResume wraps each handler in a new Observer, so skipping this removal would stack a
     * duplicate observer on every resume. isFavorites selects the same LiveData that onResume
     * observed.
     */
    override fun onPause() {
        viewModel.contacts.removeObservers(viewLifecycleOwner)
        (if (isFavorites) viewModel.searchResults else viewModel.sectionedContacts)
            .removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.contacts.observe(viewLifecycleOwner, Observer(ContactsLoadedHandler(this)))
        // Each tab observes only the list it shows
        val contacts = if (isFavorites) viewModel.searchResults else viewModel.sectionedContacts
        contacts.observe(viewLifecycleOwner, Observer(ContactsListUpdater(this)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or a missing key, the fragment falls back to the all-contacts list.
        isFavorites = arguments?.getBoolean(IS_FAVORITES) ?: false
        viewBinding.tvNoContacts.text = getString(
            if (isFavorites) R.string.contacts_favorites_empty else R.string.contacts_empty
        )
        contactsAdapter = ContactsAdapter(ContactClickHandler(this), ContactSelectHandler(this), true)
        viewBinding.rvContacts.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            adapter = contactsAdapter
        }
        // Contacts load only when both permissions are already granted. If either is missing, both
        // are requested together and nothing loads here.
        if (viewModel.hasReadContactsPermission() && viewModel.hasWriteContactsPermission()) {
            viewModel.loadContacts()
        } else {
            permissionLauncher.launch(
                arrayOf("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS")
            )
        }
    }

    companion object {
        /**
         * Argument key written by AllContactsFragment and read in onViewCreated.
         */
        const val IS_FAVORITES = "IS_FAVORITES"
    }
}
