/*
 * Toggles the retailer list on click. An open list is hidden. A closed list hides the network
 * provider container, is made visible and is filled with the retailer entries through a fresh
 * adapter. On either path the keyboard is hidden afterwards.
 */
package app.ui.registration

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.selection2.RetailerAdapter
import com.pelrotix.halo.databinding.RegisterDeviceBinding
import com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment

class RetailerToggleListener(private val binding: RegisterDeviceBinding, private val fragment: RegisterDeviceFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (binding.llContainerRvRetailer.visibility == View.VISIBLE) {
            binding.llContainerRvRetailer.visibility = View.GONE
        } else {
            binding.llContainerNetworkProvider.visibility = View.GONE
            binding.llContainerRvRetailer.visibility = View.VISIBLE

            val numberList = RetailerAdapter.retailers
            val rB = fragment.binding
            val recyclerView = rB.retailerRecycler

            // The layout manager and a new adapter are set every time the list opens; the divider is added once.
            recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext())
            // The count check keeps repeated opens from stacking dividers, since each
            // addItemDecoration call adds another one.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(DividerItemDecoration(fragment.requireContext(), DividerItemDecoration.VERTICAL))
            }
            val listener = RetailerSelectedHandler(rB, fragment)
            val adapter = RetailerAdapter(listener)
            adapter.submitList(numberList)
            rB.retailerRecycler.adapter = adapter
        }

        // This runs on both paths, so closing the list also hides the keyboard. requireActivity
        // throws if the fragment is detached.
        val activity = fragment.requireActivity()
        RegisterDeviceFragment.hideKeyboard(activity)
    }
}
