/*
 * Sets up a screen that lists the spaces of one property. On view creation it reads the property
 * id from the arguments and gives a SpaceAdapter to a vertically divided RecyclerView. It then
 * attaches toolbar, add-button and row callbacks that each receive this fragment, and observes two
 * view-model LiveData streams with the view's lifecycle. It also starts two loads on the view
 * model's scope and finally shows the loading state, which setLoading switches.
 */
package com.pelrotix.halo.ui.property

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.list.SpaceAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentPropertySpaceListBinding
import com.pelrotix.halo.domain.property.PropertySpaceViewModel
import kotlinx.coroutines.launch
import app.home3.PropertyListMenuHandler
import androidx.navigation.fragment.NavHostFragment
import app.util2.NetworkMonitor
import app.property.callbacks.BasePropertySpaceListFragment
import app.property.callbacks.OpenSpaceSettingsAction
import app.property.callbacks.SpaceClickHandler
import app.property.callbacks.SpaceCreateClickListener
import app.property.callbacks.SpaceListClickListener
import app.property.callbacks.SpaceListStartedCollector
import app.property.callbacks.SpaceListStateObserver
import app.property.callbacks.SpaceMenuStateObserver
import app.property.tasks.LoadInvitationsCoroutine
import app.property.tasks.LoadPropertyCoroutine

class PropertySpaceListFragment : BasePropertySpaceListFragment(R.layout.fragment_property_space_list) {
    private val viewBinding: FragmentPropertySpaceListBinding by viewBinding(FragmentPropertySpaceListBinding::bind)

    /**
     * This is a Lazy, not a delegate, so callers read value; the ItemTouchHelper and its drag
     * callback bound to this fragment are built only on first access.
     */
    val diffAdapter = lazy { ItemTouchHelper(PropertySpaceDragCallback(this)) }

    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    lateinit var propertySpaceAdapter: SpaceAdapter

    /**
     * The NavController is looked up on first use, not at construction, because findNavController
     * needs the fragment placed in a navigation host.
     */
    val fragmentScope = lazy { NavHostFragment.findNavController(this) }

    val viewModel: PropertySpaceViewModel by viewModels()

    /**
     * This stays empty when the PROPERTY_ID argument is missing, and that value reaches the
     * invitations load unchanged.
     */
    var propertyId = ""

    /** Set by the app's Dagger graph (FragmentInjectorImpl). */
    lateinit var scope: NetworkMonitor
    val networkStatusListener get() = scope
    val binding get() = viewBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        propertyId = arguments?.getString("PROPERTY_ID") ?: ""

        viewBinding.apply {
            // A new adapter is built for each view, so a recreated RecyclerView never holds an
            // adapter tied to a destroyed view.
            propertySpaceAdapter =
                SpaceAdapter(
                    onSpaceClick = OpenSpaceSettingsAction(this@PropertySpaceListFragment),
                    onSpaceSelected = SpaceClickHandler(this@PropertySpaceListFragment),
                )

            val linearLayoutManager = LinearLayoutManager(requireContext())
            this.rvPropertySpaces.apply {
                layoutManager = linearLayoutManager

                addItemDecoration(
                    DividerItemDecoration(
                        requireContext(),
                        DividerItemDecoration.VERTICAL,
                    ),
                )

                adapter = propertySpaceAdapter
            }
            tbPropertySpaceList.apply {
                setNavigationOnClickListener(SpaceListClickListener(this@PropertySpaceListFragment, 0))
                setOnMenuItemClickListener(PropertyListMenuHandler(this@PropertySpaceListFragment))
            }

            btnAdd.setOnClickListener(SpaceCreateClickListener(this@PropertySpaceListFragment))

            // This runs in the view's lifecycleScope, not the fragment's, so it is cancelled when
            // the view is destroyed and a recreated view starts only one.
            viewLifecycleOwner.lifecycleScope.launch(block = SpaceListStartedCollector(this@PropertySpaceListFragment))

            // Bound to viewLifecycleOwner, this observer stops when the view is destroyed, and
            // LiveData delivers its latest value to the next view's observer.
            viewModel.mediaItems.observe(viewLifecycleOwner, SpaceListStateObserver(this@PropertySpaceListFragment))

            viewModel.spaceItems.observe(viewLifecycleOwner, SpaceMenuStateObserver(this@PropertySpaceListFragment))

            // Unlike the collector above, both loads run in viewModelScope and outlive the view,
            // and each onViewCreated launches them again.
            viewModel.viewModelScope.launch(
                viewModel.dispatchers.strings,
                block = LoadInvitationsCoroutine(viewModel, propertyId),
            )

            viewModel.viewModelScope.launch(
                viewModel.dispatchers.strings,
                block = LoadPropertyCoroutine(viewModel),
            )
        }

        setLoading(true)
    }

    /**
     * The loader and the list always have opposite visibility, and the error text is hidden in
     * both states.
     */
    fun setLoading(isLoading: Boolean) {
        val binding = viewBinding
        binding.lsLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.rvPropertySpaces.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding.tvError.visibility = View.GONE
    }
}
