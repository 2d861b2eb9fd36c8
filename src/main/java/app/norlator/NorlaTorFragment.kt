/*
 * Shows a tab listing inbox items. The view binding is built by hand, the list and its swipe
 * helper are wired in onViewCreated, and the view model's inbox and refresh states are observed
 * only while resumed. Loaded items go to the adapter sorted with DescendingComparator, and the
 * list is also stored in an activity-scoped view model shared with other fragments of the same
 * activity. Tapping an item opens the details screen with that item's id. onViewCreated must run
 * before onResume, because the observers use the lateinit inboxAdapter.
 */
package app.norlator

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.navigation.fragment.NavHostFragment
import app.notification.ItemListViewModel
import app.notifications3.NorlaTorAdapter
import app.ui.binding.SpinnerTextListBinding
import app.util2.LoadState
import app.util2.NetworkMonitor
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.notification.NorlaTorViewModel
import com.pelrotix.halo.ui.views.LoadingSpinner

class NorlaTorFragment : NorlaTorTabFragmentBase() {
	/**
	 * Reads requireView(), so touching viewBinding before the view exists or after it is destroyed
	 * throws.
	 */
	val viewBinding by viewBinding<NorlaTorFragment, SpinnerTextListBinding> { fragment: Fragment ->
		val rootView = fragment.requireView()
		// Look up each child view in turn; the last id tried is reported if one is missing
		var missingId = R.id.lsNorlaTorLoading
		val spinner = ViewBindings.findChildViewById<LoadingSpinner>(rootView, R.id.lsNorlaTorLoading)
		if (spinner != null) {
			missingId = R.id.rvNorlaTor
			val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rvNorlaTor)
			if (recyclerView != null) {
				missingId = R.id.tvError
				val errorView = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvError)
				if (errorView != null) {
					missingId = R.id.tvNoNorlaTor
					val emptyView = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvNoNorlaTor)
					if (emptyView != null) {
						// The result is unused; the cast only throws ClassCastException if the
						// root is not a ConstraintLayout.
						rootView as ConstraintLayout
						return@viewBinding SpinnerTextListBinding(
							spinner,
							recyclerView,
							errorView,
							emptyView
						)
					}
				}
			}
		}
		throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
	}
	val norlaTorViewModel: NorlaTorViewModel by viewModels()
	/**
	 * Scoped to the activity, so the stored list outlives this fragment and is visible to other
	 * fragments in it.
	 */
	private val detailViewModel: ItemListViewModel by activityViewModels()
	/**
	 * Lazy because the controller can only be found once the fragment sits in a navigation host.
	 */
	private val navController by lazy { NavHostFragment.findNavController(this) }
	
	lateinit var inboxAdapter: NorlaTorAdapter
	/**
	 * Stays null until onViewCreated builds and attaches it.
	 */
	var itemTouchHelper: ItemTouchHelper? = null
	lateinit var networkStatusListener: NetworkMonitor
	
	override fun onPause() {
		// Observers are removed here and added again in onResume, so views update only while
		// resumed and observers do not pile up across pause and resume cycles.
		norlaTorViewModel.inboxState.removeObservers(viewLifecycleOwner)
		norlaTorViewModel.refreshState.removeObservers(viewLifecycleOwner)
		super.onPause()
	}
	
	override fun onResume() {
		super.onResume()
		norlaTorViewModel.refreshState.observe(viewLifecycleOwner) { resource ->
			val isLoading = resource.status == LoadState.LOADING
			// INVISIBLE keeps the spinner's layout space, unlike GONE.
			viewBinding.spinner.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
		}
		
		norlaTorViewModel.inboxState.observe(viewLifecycleOwner) { resource ->
			when (resource.status) {
				LoadState.LOADING -> {
					viewBinding.spinner.visibility = View.VISIBLE
					viewBinding.recyclerView.visibility = View.GONE
				}
				LoadState.SUCCESS -> {
					val accounts = resource.data?.data
					// The adapter gets a sorted copy while the detail view model keeps the
					// received order, so positions in the two can differ.
					inboxAdapter.submitList(accounts?.sortedWith(DescendingComparator()))
					if (accounts != null) {
						detailViewModel.items = accounts
					}
					viewBinding.spinner.visibility = View.INVISIBLE
					viewBinding.titleView.visibility = View.GONE
					// An empty list shows the empty-state view and hides the list; a null list
					// hides both.
					viewBinding.messageView.visibility = if (accounts?.isEmpty() == true) View.VISIBLE else View.GONE
					viewBinding.recyclerView.visibility = if (accounts.isNullOrEmpty()) View.GONE else View.VISIBLE
				}
				LoadState.ERROR -> {
					viewBinding.spinner.visibility = View.INVISIBLE
					// The error view is shown only when there is a non-empty message.
					viewBinding.titleView.visibility = if (resource.message.isNullOrEmpty()) View.GONE else View.VISIBLE
					// A message containing "Unable to resolve host" is swapped for the no-internet
					// string; any other message is shown as is.
					val errorMessage = resource.message?.run { if (contains("Unable to resolve host")) getString(R.string.no_internet_error_message) else this }
					
					viewBinding.titleView.text = errorMessage
					viewBinding.recyclerView.visibility = View.GONE
				}
				else -> {}
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Created before the RecyclerView gets it and before the onResume observers call
		// submitList.
		inboxAdapter = NorlaTorAdapter { account ->
			navController.navigate(R.id.action_notificationFragment_to_norlaTorDetailsFragment, bundleOf("identifier_account_box" to account.id), null)
		}
		
		val recyclerView = viewBinding.recyclerView
		with(recyclerView) {
			layoutManager = LinearLayoutManager(requireContext())
			addItemDecoration(androidx.recyclerview.widget.DividerItemDecoration(requireContext(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL))
			adapter = inboxAdapter
			// The swipe label and color are looked up once here and passed to the callback.
			val getString = getString(R.string.account_inbox_swipe_right_label)
			val color = ContextCompat.getColor(requireContext(), R.color.brand_warning)
			val callback = NorlaTorSwipeCallback(this@NorlaTorFragment, getString, color)
			itemTouchHelper = ItemTouchHelper(callback).apply {
				// this@with is the RecyclerView, so swipes are handled on this list.
				attachToRecyclerView(this@with)
			}
		}
		// Starts a load each time the view is created; its results reach the views through the
		// observers added in onResume.
		norlaTorViewModel.refresh()
	}
}
