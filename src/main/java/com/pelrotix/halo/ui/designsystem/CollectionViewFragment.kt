/*
 * Shows the collection view cells screen from its layout and wires the toolbar so the back arrow
 * pops the navigation back stack and the title names the collection view cells.
 */
package com.pelrotix.halo.ui.designsystem

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentCollectionViewBinding
import app.ui.handlers.CollectionViewFragmentBase

class CollectionViewFragment : CollectionViewFragmentBase(R.layout.fragment_collection_view) {
    private val viewBinding by viewBinding(FragmentCollectionViewBinding::bind)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after the base class setup, so it changes the toolbar in the view that the
        // base class has already prepared.
        viewBinding.toolbarBinding.toolbar.apply {
            setNavigationOnClickListener {
                findNavController().popBackStack()
            }
            setTitle(R.string.title_collection_view_cells)
        }
    }
}
