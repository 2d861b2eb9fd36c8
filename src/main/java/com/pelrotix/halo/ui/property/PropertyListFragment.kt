/*
 * Shows the account's properties in a vertical RecyclerView with dividers and drag handling, and
 * wires the toolbar to navigate up or delete the adapter's selected properties and the add button
 * to open the create screen. The view model comes from activityViewModels, so it is scoped to the
 * activity and outlives this fragment's view. List state arrives by observing propertyListResult
 * through a PropertyListStateObserver, and loading is started in the view model's own scope.
 * setLoading switches between the progress bar and the list and always hides the error text.
 */
package com.pelrotix.halo.ui.property

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.property.callbacks.BasePropertyListFragment
import app.property.callbacks.PropertyClickNavigator
import app.property.callbacks.PropertyItemClickHandler
import app.property.callbacks.PropertyListStateObserver
import app.ui.list.PropertyAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentPropertyListBinding
import com.pelrotix.halo.domain.property.PropertyViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util2.NetworkMonitor
import app.property.tasks.loadAccountData
import app.property.tasks.deleteSelectedAsync

@AndroidEntryPoint
class PropertyListFragment : BasePropertyListFragment(R.layout.fragment_property_list) {
    
    private val viewBinding by viewBinding(FragmentPropertyListBinding::bind)
    val binding get() = viewBinding
    val viewModel: PropertyViewModel by activityViewModels()
    
    val navController by lazy { findNavController() }
    
    /**
     * Lazy, so the helper and its callback are built once per fragment instance; when the view is
     * recreated, the same helper is attached to the new RecyclerView.
     */
    private val itemTouchHelper by lazy { ItemTouchHelper(UserPropertiesDragCallback(this)) }
    lateinit var job: NetworkMonitor
    
    lateinit var userPropertiesAdapter: PropertyAdapter
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val onNavClickListener = PropertyClickNavigator(this)
        val onPropertyClickListener = PropertyItemClickHandler(this)
        // The adapter is rebuilt on every onViewCreated, and reading it before this point throws
        // because it is lateinit.
        userPropertiesAdapter = PropertyAdapter(
            onNavClickListener,
            onPropertyClickListener
        )
        
        viewBinding.rvProperties.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            )
            adapter = userPropertiesAdapter
            itemTouchHelper.attachToRecyclerView(this)
        }
        
        viewBinding.tbProperties.apply {
            setNavigationOnClickListener {
                navController.navigateUp()
            }
            
            setOnMenuItemClickListener {
                // Only non-checkable menu items delete the current selection; the listener returns
                // true, so every click counts as handled.
                if (!it.isCheckable) {
                    viewModel.deleteSelectedAsync(
                        userPropertiesAdapter.selectionHandler.selectedProperties
                    )
                }
                true
            }
        }
        
        viewBinding.btnAdd.setOnClickListener {
            navController.navigate(R.id.action_propertyListFragment_to_propertyCreateFragment)
        }
        
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // observer never reaches a dead binding.
        viewModel.propertyListResult.observe(viewLifecycleOwner, PropertyListStateObserver(this))
        
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                delay(300)
            }
        }
        
        // Load the account's properties in the view model's scope
        val propertyViewModel = viewModel
        // Runs in viewModelScope on the strings dispatcher, so loading continues past the view's
        // lifetime and starts again on each onViewCreated.
        propertyViewModel.viewModelScope.launch(propertyViewModel.dispatchers.strings) {
            propertyViewModel.loadAccountData()
        }
    }
    
    companion object {
        
        @JvmStatic
        fun setLoading(fragment: PropertyListFragment, state: Boolean) {
            fragment.viewBinding.apply {
                // With state true the progress bar shows and the list is GONE; with false the list
                // shows and the progress bar is GONE.
                pbPropertiesLoading.isGone = !state
                rvProperties.isGone = state
                tvError.isGone = true
            }
        }
        
    }
    
}
