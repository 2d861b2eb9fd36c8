/*
 * Builds a two-tab contacts screen with a favorites list and an all-contacts list, both
 * ContactsListFragment instances that differ only in their IS_FAVORITES argument. onViewCreated
 * hands both pages to a FragmentPageAdapter, sets it on the pager and links the tab strip to the
 * pager with TabLayoutMediator.
 */
package com.pelrotix.halo.ui.people

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentAllContactsBinding
import androidx.navigation.fragment.NavHostFragment
import app.people.lambdas.AllContactsFragmentBase
import app.people.lambdas.TabNameConfigurator
import app.ui.callbacks.ContentClickListener
import ui.contacts.FragmentPageAdapter

class AllContactsFragment : AllContactsFragmentBase(R.layout.fragment_all_contacts) {
    private val viewBinding by viewBinding(FragmentAllContactsBinding::bind)
    lateinit var contactsPagerAdapter: FragmentPageAdapter
    val lazyHost = lazy { NavHostFragment.findNavController(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag goes in arguments rather than a constructor parameter because
        // ContactsListFragment reads it from arguments in onViewCreated, and arguments are
        // restored when the system recreates the fragment.
        val favoritesFragment = ContactsListFragment().apply {
            arguments = bundleOf(ContactsListFragment.IS_FAVORITES to true)
        }
        val allContactsFragment = ContactsListFragment().apply {
            arguments = bundleOf(ContactsListFragment.IS_FAVORITES to false)
        }

        viewBinding.apply {
            tbContacts.setNavigationOnClickListener(ContentClickListener(this@AllContactsFragment, 2))

            // Page order must match tabTitles: position 0 is favorites with
            // contacts_tab_favorites, and position 1 is all contacts with contacts_tab_all.
            // Reordering one list without the other mislabels the tabs.
            val fragments: List<Fragment> = listOf(favoritesFragment, allContactsFragment)
            contactsPagerAdapter = FragmentPageAdapter(fragments, childFragmentManager, lifecycle)
            val tabTitles = listOf(
                getString(R.string.contacts_tab_favorites),
                getString(R.string.contacts_tab_all)
            )

            vpContacts.adapter = contactsPagerAdapter
            // attach() comes after the adapter is assigned, because TabLayoutMediator throws if
            // the pager has no adapter when attached.
            TabLayoutMediator(tlContactsTabs, vpContacts, TabNameConfigurator(tabTitles)).attach()
        }
    }
}
