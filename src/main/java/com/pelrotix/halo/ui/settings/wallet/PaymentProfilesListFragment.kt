/*
 * Shows the user's payment profiles in a list and lets them open one, make one the default, or
 * remove one after a confirmation dialog. The view model supplies the profiles and status messages
 * to observers tied to the view's lifecycle, and the adapter's three callbacks route row taps back
 * into this fragment. An edit-mode flag, changed only through setEditMode, swaps the toolbar's
 * edit and confirm items, shows each row's delete control, and blocks opening and default
 * selection while it is on. The list is requested again whenever the view is created and on every
 * resume.
 */
package com.pelrotix.halo.ui.settings.wallet

import app.wallet.ui2.PaymentProfilesAdapter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentPaymentProfilesListBinding
import com.pelrotix.halo.domain.settings.wallet.PaymentProfilesListViewModel
import app.billing3.PaymentProfile
import com.pelrotix.halo.ui.views.LoadingSpinner
import app.util2.showConfirmDialog
import app.wallet.ui.NoOpDialogListener
import app.wallet.ui.PaymentProfileDeleteDialog
import app.wallet.ui.PaymentProfilesErrorObserver
import app.wallet.ui.PaymentProfilesListFragmentBase
import app.wallet.ui.PaymentProfilesLoadObserver
import kotlinx.coroutines.launch
import app.property.callbacks.ClickDispatcher
import app.property.callbacks.FragmentClickDispatcher
import app.callbacks2.PaymentMenuHandler

class PaymentProfilesListFragment :
    PaymentProfilesListFragmentBase(R.layout.fragment_payment_profiles_list) {

    /**
     * Read by the tap handlers; starts false, so the screen opens in browse mode, matching the
     * hidden confirm item set up in onViewCreated.
     */
    var editMode = false
        private set

    // Binds the layout's views, failing with the id of the first one that is missing.
    private val viewBinding by viewBinding<Fragment, FragmentPaymentProfilesListBinding> { fragment: Fragment ->
        val view = fragment.requireView()
        // Holds the id of the view being looked up, so the exception below names exactly the one
        // that was missing.
        var id = R.id.btnAddPaymentProfile
        val btnAddPaymentProfile = ViewBindings.findChildViewById<Button>(view, id)
        if (btnAddPaymentProfile != null) {
            id = R.id.lsLoading
            val lsLoading = ViewBindings.findChildViewById<LoadingSpinner>(view, id)
            if (lsLoading != null) {
                id = R.id.rvPaymentProfiles
                val rvPaymentProfiles = ViewBindings.findChildViewById<RecyclerView>(view, id)
                if (rvPaymentProfiles != null) {
                    id = R.id.tbPaymentProfiles
                    val tbPaymentProfiles = ViewBindings.findChildViewById<MaterialToolbar>(view, id)
                    if (tbPaymentProfiles != null) {
                        id = R.id.tvEmpty
                        val tvEmpty = ViewBindings.findChildViewById<TextView>(view, id)
                        if (tvEmpty != null) {
                            return@viewBinding FragmentPaymentProfilesListBinding(
                                btnAddPaymentProfile,
                                lsLoading,
                                rvPaymentProfiles,
                                tbPaymentProfiles,
                                tvEmpty
                            )
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; for example, a missing lsLoading leaves id at
        // R.id.lsLoading.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    val viewModel by viewModels<PaymentProfilesListViewModel>()

    /** The view binding, for the screen's observers and dialogs. */
    val binding: FragmentPaymentProfilesListBinding get() = viewBinding

    /**
     * Created with the fragment, so setEditMode can rebuild its currentList and the RecyclerView
     * can be given it once the view exists.
     */
    val adapter = PaymentProfilesAdapter(onOpen = ::onProfileClicked, onSelect = ::onSelectorClicked, onDelete = ::onDeleteClicked)

    val navController by lazy { findNavController() }

    /** The navigation controller as a lazy holder, for the toolbar menu's handler. */
    val navigationController: Lazy<androidx.navigation.NavController> = lazy { findNavController() }
    /**
     * navController's getter already compiles to getNavController(), so this function gets another
     * JVM name to avoid a signature clash.
     */
    @JvmName("navigationControllerHolder")
    fun getNavController(): Lazy<androidx.navigation.NavController> = navigationController

    /**
     * With editing true, the edit item is hidden, the confirm item is shown, and every current row
     * is replaced by a copy whose displayDelete is true; false reverses all three. Submitting
     * copies gives the adapter a new list to compare, rather than changing rows in place.
     */
    @Suppress("SameParameterValue")
    fun setEditMode(editing: Boolean) {
        with(viewBinding.tbPaymentProfiles) {
            findViewById<View>(R.id.editPaymentProfiles).visibility =
                if (editing) View.GONE else View.VISIBLE
            findViewById<View>(R.id.confirmPaymentProfiles).visibility =
                if (editing) View.VISIBLE else View.GONE
        }
        editMode = editing
        adapter.submitList(
            adapter.currentList.map {
                it.copy(displayDelete = editing)
            }
        )
    }

    /**
     * Ignored in edit mode; shows the spinner before the default is set on the view model's io
     * dispatcher inside viewModelScope.
     */
    private fun onSelectorClicked(paymentProfile: PaymentProfile) {
        if (!editMode) {
            viewBinding.lsLoading.visibility = View.VISIBLE
            val viewModel = this.viewModel
            viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                viewModel.setDefaultPaymentProfile(paymentProfile)
            }
        }
    }

    /**
     * Builds the dialog body from the nickname plus a short label, checking the bank account
     * before the card. For example, bankName "First" and accountNumber "123456789" give
     * "First6789"; takeLast(4) returns the whole number if it is shorter.
     */
    private fun onDeleteClicked(profile: PaymentProfile) {
        val computedTxt = when {
            profile.details?.payment?.bankAccount != null -> {
                with(profile.details.payment.bankAccount) {
                    bankName + accountNumber.takeLast(4)
                }
            }
            profile.details?.payment?.creditCard != null -> {
                with(profile.details.payment.creditCard) {
                    cardType + cardNumber.takeLast(4)
                }
            }
            else -> null
        }
        // DELETE hands the profile to PaymentProfileDeleteDialog along with this fragment, while
        // CANCEL does nothing; the dialog can also be dismissed without choosing.
        showConfirmDialog(
            "Remove this Payment Method?",
            profile.nickname + computedTxt,
            "DELETE",
            PaymentProfileDeleteDialog(this@PaymentProfilesListFragment, profile),
            "CANCEL",
            NoOpDialogListener,
            isCancelable = true,
            dialogStyle = R.style.halo_confirm_delete_style
        )
    }

    /**
     * Only in browse mode; the profile id travels in the bundle under "PAYMENT_PROFILE_ID".
     */
    private fun onProfileClicked(profile: PaymentProfile) {
        if (!editMode) {
            navController.navigate(
                R.id.action_paymentProfileListFragment_to_paymentProfileDetailsFragment,
                bundleOf(
                    "PAYMENT_PROFILE_ID" to profile.id
                ),
                null
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each return to the screen, so the list can pick up changes made elsewhere,
        // such as on the details screen.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding.tbPaymentProfiles) {
            setNavigationOnClickListener(FragmentClickDispatcher(this@PaymentProfilesListFragment, 1))
            setOnMenuItemClickListener(PaymentMenuHandler(this@PaymentProfilesListFragment))
        }
        // The adapter and layout manager are attached before the observers below, so the first
        // list they deliver already has a RecyclerView to show it.
        with(viewBinding.rvPaymentProfiles) {
            adapter = this@PaymentProfilesListFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        viewModel.paymentProfiles.observe(viewLifecycleOwner, PaymentProfilesLoadObserver(this)::invoke)
        viewModel.statusMessage
            .observe(viewLifecycleOwner, PaymentProfilesErrorObserver(this)::invoke)
        with(viewBinding) {
            btnAddPaymentProfile.setOnClickListener(ClickDispatcher(this@PaymentProfilesListFragment, 1))
        }
        with(viewBinding.tbPaymentProfiles) {
            // The menu starts with the confirm item hidden, because editMode begins false.
            findViewById<View>(R.id.confirmPaymentProfiles).visibility = View.GONE
        }
        viewModel.refresh()
    }
}
