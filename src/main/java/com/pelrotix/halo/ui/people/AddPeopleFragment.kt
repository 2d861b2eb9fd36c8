/*
 * Lets the user pick people from favorites and a contact search, shows the picks as removable
 * chips, and drives an invite through a view model held by the host activity. onViewCreated wires
 * the toolbar, both contact lists, the email field and the permission hint to small listener
 * classes that receive this fragment. It then observes the view model's contacts, pending
 * contacts, selection flag and pending action, and finally asks for the contacts permission. The
 * view model outlives this fragment, so onDetach resets its lists and flags; otherwise the next
 * visit would start from the last one's state.
 */
package com.pelrotix.halo.ui.people

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.people.lambdas.AddPeopleFragmentBase
import app.people.lambdas.ChipRemoveClickListener
import app.people.lambdas.ContactSelectedHandler
import app.people.lambdas.ContactToggleHandler
import app.people.lambdas.ContactsMenuItemListener
import app.people.lambdas.ContactsMergeHandler
import app.people.lambdas.DismissDialogAction
import app.people.lambdas.EmailEditorActionListener
import app.people.lambdas.EmailTextWatcher
import app.people.lambdas.FavoriteMenuStateHandler
import app.people.lambdas.FavoritesLoadedHandler
import app.people.lambdas.InviteStateHandler
import app.people.lambdas.PermissionAndMenuListener
import app.people.lambdas.PermissionDialogAction
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.callbacks.FragmentClickListener
import app.ui.callbacks.FragmentNavClickListener
import com.google.android.material.chip.Chip
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.people.ContactsViewModel
import ui.contacts.ContactsAdapter
import com.pelrotix.halo.databinding.FragmentAddPeopleBinding
import devtools.DevToolsClickListener
import app.util2.FragmentDialogs
import app.contact2.Contact
import androidx.navigation.fragment.NavHostFragment
import java.util.ArrayList

class AddPeopleFragment : AddPeopleFragmentBase(R.layout.fragment_add_people) {

    private val viewBinding by viewBinding(AddPeopleBindingFactory())
    /**
     * The store, creation extras and factory all come from the host activity, so this view model
     * lives in the activity's store rather than the fragment's.
     */
    val viewModel: ContactsViewModel by createViewModelLazy(ContactsViewModel::class, ViewModelStoreProvider(this), CreationExtrasProvider(this), ViewModelFactoryProvider(this))
    val lazyOwner = lazy { NavHostFragment.findNavController(this) }
    /** The screen's navigation controller, looked up once, as the split-out click listeners use it. */
    val findNavController: NavController by lazyOwner

    val selectedChips = mutableListOf<Chip>()
    /**
     * Stays empty when the arguments carry no PROPERTY_ID, and is read again on each
     * onViewCreated.
     */
    var propertyId = ""
    /**
     * Decides, together with the rationale flag, whether a missing permission leads to the
     * explanation dialog instead of the system prompt; it is reset to false for each new view and
     * before that dialog opens.
     */
    var permissionRequested = false
    /**
     * The result launcher is registered while the fragment is constructed, because the result API
     * requires registration before the fragment is created.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionAndMenuListener(this))
    lateinit var favoritesAdapter: ContactsAdapter
    private lateinit var searchContactsAdapter: ContactsAdapter

    private fun getBinding(): FragmentAddPeopleBinding = viewBinding
    /** The same binding, for the split-out listeners and handlers of this screen. */
    internal val binding: FragmentAddPeopleBinding get() = viewBinding

    fun hideKeyboard() {
        // A null context makes the cast throw, so this needs the fragment attached.
        val imm =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
        getBinding().etContacts.clearFocus()
    }

    /**
     * With show true, both the favorites list and the no-favorites text become visible and the
     * permission hint is hidden; with false, only the permission hint shows. The spinner is hidden
     * either way.
     */
    fun showFavorites(show: Boolean) {
        getBinding().apply {
            rvFavorites.visibility = if (show) View.VISIBLE else View.GONE
            tvNoFavorites.visibility = if (show) View.VISIBLE else View.GONE
            tvNoPermission.visibility = if (show) View.GONE else View.VISIBLE
            pbContacts.visibility = View.GONE
        }
    }

    fun showLoading() {
        getBinding().apply {
            rvFavorites.visibility = View.GONE
            tvNoFavorites.visibility = View.GONE
            tvNoPermission.visibility = View.GONE
            pbContacts.visibility = View.VISIBLE
        }
    }

    fun renderSelectedChips(contacts: MutableList<Contact>) {
        // Only chips added by an earlier call are removed, and other children of the group stay;
        // then one chip is built per contact.
        selectedChips.forEach { getBinding().selectedChipGroup.removeView(it) }
        selectedChips.clear()
        contacts.forEach { contact ->
            val chip = Chip(context, null)
            // The view id comes from the contact id's hash, so contacts whose ids hash alike get
            // the same view id.
            chip.id = contact.id.hashCode()
            chip.text = contact.name
            chip.setChipBackgroundColorResource(R.color.secondary_100)
            chip.elevation = 5f
            chip.isCloseIconVisible = true
            chip.isCheckable = false
            chip.isClickable = false
            val params = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMarginEnd(chip.resources.getDimensionPixelOffset(R.dimen.spacing_8dp))
            chip.layoutParams = params
            chip.setOnCloseIconClickListener(ChipRemoveClickListener(this, chip, contact))
            // Chips are placed before the last child of the group
            getBinding().selectedChipGroup.addView(chip, getBinding().selectedChipGroup.childCount - 1)
            // Tracked so the next call removes exactly these chips.
            selectedChips.add(chip)
        }
    }

    fun showSearchResults(contacts: List<Contact>) {
        searchContactsAdapter.submitList(contacts)
        // Visibility follows the list passed in, not the adapter's current items, and this method
        // needs onViewCreated to have built the adapter first.
        getBinding().rvSearchContacts.visibility =
            if (contacts.isEmpty()) View.GONE else View.VISIBLE
    }

    fun requestContactsPermission() {
        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_CONTACTS)
        // With no permission, the dialog opens when the system would show a rationale or
        // permissionRequested is true. When neither is true, the else branch launches the system
        // prompt instead.
        if (!viewModel.hasReadContactsPermission() && (showRationale || permissionRequested)) {
            // Cleared first, so a later call does not reopen the dialog just because of this
            // earlier request.
            permissionRequested = false
            showFavorites(false)
            FragmentDialogs.showConfirmDialog(
                this,
                getString(R.string.dialog_provide_permission_title),
                getString(R.string.dialog_provide_contacts_permission_text),
                getString(R.string.dialog_accept),
                PermissionDialogAction(this, showRationale),
                getString(R.string.dialog_cancel),
                DismissDialogAction(this)
            )
        } else {
            if (!viewModel.hasReadContactsPermission()) {
                permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
            } else {
                // showLoading hides the lists and shows the spinner before the load starts.
                showLoading()
                viewModel.loadContacts()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.apply {
            contacts.value = emptyList()
            pendingContacts.value = emptyList()
            // selectedContacts is cleared in place, while the other fields get new values.
            selectedContacts.clear()
            sectionedContacts.value = emptyList()
            hasSelection.value = false
            pendingAction.value = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset for each new view, because the fragment instance can outlive a destroyed view and
        // keep this flag.
        permissionRequested = false
        propertyId = arguments?.getString("PROPERTY_ID") ?: ""

        getBinding().apply {
            tbPeople.setNavigationOnClickListener(FragmentClickListener(this@AddPeopleFragment, 2))
            tbPeople.setOnMenuItemClickListener(ContactsMenuItemListener(this@AddPeopleFragment))

            // Favorites rows use a toggle handler and search rows use a select handler. Both
            // adapters are lateinit and only exist once a view has been created.
            favoritesAdapter = ContactsAdapter(ContactToggleHandler(this@AddPeopleFragment), null, false)

            rvFavorites.apply {
                layoutManager = LinearLayoutManager(requireContext())
                addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
                adapter = favoritesAdapter
            }

            searchContactsAdapter = ContactsAdapter(ContactSelectedHandler(this@AddPeopleFragment), null, false)
            rvSearchContacts.apply {
                layoutManager = LinearLayoutManager (requireContext())
                addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
                adapter = searchContactsAdapter
            }

            etContacts.addTextChangedListener(EmailTextWatcher(this@AddPeopleFragment, this))
            etContacts.setOnEditorActionListener (EmailEditorActionListener(this@AddPeopleFragment, this))
            ivAllContacts.setOnClickListener (DevToolsClickListener(this@AddPeopleFragment, 1))
            tvNoPermission.setOnClickListener (FragmentNavClickListener(this@AddPeopleFragment, 2))
        }

        viewModel.apply {
            // Observers are tied to the view's lifecycle, so they stop with the view and are added
            // again for each new view.
            contacts.observe(viewLifecycleOwner, Observer(FavoritesLoadedHandler(this@AddPeopleFragment)))
            pendingContacts.observe(viewLifecycleOwner, Observer(ContactsMergeHandler(this@AddPeopleFragment)) )
            hasSelection.observe(viewLifecycleOwner, Observer(FavoriteMenuStateHandler(this@AddPeopleFragment)))
            pendingAction.observe(viewLifecycleOwner, Observer(InviteStateHandler(this@AddPeopleFragment)))
        }
        // This runs last, so the adapters and observers exist before any contacts can load.
        requestContactsPermission()
    }
}
