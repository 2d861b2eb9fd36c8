/*
 * Lists saved shipping addresses, with a toolbar that switches between browsing and an edit mode.
 * Row taps reach the fragment through the adapter's callbacks. Outside edit mode, a selector tap
 * makes the address the default and an open tap goes to its details. A delete tap asks for
 * confirmation first. The isSelecting flag gates those taps and decides which toolbar item and
 * which row controls show. The view model's state and error feed separate observer classes, and
 * the list is loaded when the view is created and on each resume.
 */
package com.pelrotix.halo.ui.settings.wallet

import app.wallet.ui2.ShippingAddressesAdapter
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.settings.wallet.ShippingAddressesListViewModel
import com.pelrotix.halo.databinding.FragmentShippingAddressesListBinding
import kotlinx.coroutines.launch
import app.util2.FragmentDialogs
import app.billing3.ShippingAddress
import app.wallet.ui.DialogDismissListener
import app.wallet.ui.ShippingAddressConfirmListener
import app.wallet.ui.ShippingAddressesErrorObserver
import app.wallet.ui.ShippingAddressesListFragmentBase
import app.wallet.ui.ShippingAddressesListStateObserver

class ShippingAddressesListFragment :
    ShippingAddressesListFragmentBase(R.layout.fragment_shipping_addresses_list) {

    private val viewBinding by viewBinding(FragmentShippingAddressesListBinding::bind)
    val navController by lazy { findNavController() }

    /** The navigation controller as a lazy holder, for the toolbar menu's handler. */
    val navigationController: Lazy<androidx.navigation.NavController> = lazy { findNavController() }
    val viewModel by viewModels<ShippingAddressesListViewModel>()

    /** The view binding, for the screen's observers and dialogs. */
    val binding: FragmentShippingAddressesListBinding get() = viewBinding

    /**
     * True while edit mode is on; only updateSelectionMode changes it, and while it is true
     * selector and open taps do nothing.
     */
    var isSelecting: Boolean = false

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewBinding.tbShippingAddresses.setNavigationOnClickListener { navController.popBackStack() }
    // Edit enters selection mode and confirm leaves it; returning false for any other item leaves
    // it unhandled.
    viewBinding.tbShippingAddresses.setOnMenuItemClickListener {
      val id = it.itemId

      if (id == R.id.editShippingAddresses) {
        updateSelectionMode(true)
        true
      } else if (id == R.id.confirmShippingAddresses) {
        updateSelectionMode(false)
        true
      } else {
        false
      }
    }

    // The adapter property is built when the fragment is constructed, before this runs, so it is
    // ready to attach here.
    viewBinding.rvShippingAddresses.adapter = adapter
    viewBinding.rvShippingAddresses.layoutManager = LinearLayoutManager(requireContext())

    // Both observers receive the fragment itself and are bound to the view lifecycle, so they stop
    // with the view.
    viewModel.state.observe(viewLifecycleOwner, ShippingAddressesListStateObserver(this))
    viewModel.error.observe(viewLifecycleOwner, ShippingAddressesErrorObserver(this))

    viewBinding.btnAddShippingAddress.setOnClickListener {
      // No arguments are passed, so the details screen gets no SHIPPING_ADDRESS_ID, unlike the
      // open path below.
      navController.navigate(R.id.action_shippingAddressListFragment_to_shippingAddressDetailsFragment)
    }

    // Start in browse mode, where only the edit item shows until updateSelectionMode(true) is
    // called.
    viewBinding.tbShippingAddresses.findViewById<View>(R.id.confirmShippingAddresses).apply {
      visibility = View.GONE
    }

    viewModel.load()
  }

  override fun onResume() {
    super.onResume()

    // Runs on every resume, so the list is fetched again whenever the screen returns to the
    // foreground.
    viewModel.load()
  }

  val adapter: ShippingAddressesAdapter =
    ShippingAddressesAdapter(
      onSelect = ::onSelectorClicked,
      onDelete = ::onDeleteClicked,
      onOpen = ::onAddressClicked,
    )

  private fun onSelectorClicked(address: ShippingAddress) {
    if (!isSelecting) {
      viewBinding.lsLoading.visibility = View.VISIBLE
      val model = viewModel
      // Runs in the view model's scope on its IO dispatcher, so the update is off the main thread
      // and not tied to this view.
      model.viewModelScope.launch(model.dispatchers.io()) {
        model.updateDefaultShippingAddress(address)
      }
    }
  }

  private fun onDeleteClicked(address: ShippingAddress) {
      val details = address.details
      // For example, address "1 Main St", city "Springfield" and state "IL" give "1 Main St,
      // Springfield, IL".
      val confirmationText = "${details?.address}, ${details?.city}, ${details?.state}"
      FragmentDialogs.showConfirmDialog(
          this,
          "Remove this Shipping Address?",
          "${address.nickname}" + confirmationText,
          "DELETE",
          ShippingAddressConfirmListener(this, address),
          "CANCEL",
          DialogDismissListener,
          cancelable = true,
          style = R.style.halo_confirm_delete_style,
      )
  }

  private fun onAddressClicked(address: ShippingAddress) {
      if (!isSelecting) {
          // The id goes under the SHIPPING_ADDRESS_ID key to the same details destination that the
          // add button opens.
          val args = bundleOf("SHIPPING_ADDRESS_ID" to address.id)
          navController.navigate(
              R.id.action_shippingAddressListFragment_to_shippingAddressDetailsFragment,
              args,
              null,
          )
      }
  }

  fun updateSelectionMode(enableSelecting: Boolean) {
    viewBinding.tbShippingAddresses.findViewById<View>(R.id.editShippingAddresses).apply {
      visibility = if (!enableSelecting) View.VISIBLE else View.GONE
    }

    viewBinding.tbShippingAddresses.findViewById<View>(R.id.confirmShippingAddresses).apply {
      visibility = if (enableSelecting) View.VISIBLE else View.GONE
    }

    isSelecting = enableSelecting

    // Each address is copied with displayDelete set to the new mode and the list is submitted
    // again. Enabling edit sets displayDelete to true on every row, so each row shows its delete
    // control.
    adapter.submitList(adapter.currentList.map { address ->
      address.copy(displayDelete = enableSelecting)
    })
  }
}
