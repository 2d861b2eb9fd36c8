/*
 * Shows a static table-view-cells layout and only wires the toolbar title and a back arrow that
 * pops the navigation stack.
 */
package com.pelrotix.halo.ui.designsystem

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentTableViewCellsBinding
import app.ui.handlers.TableViewCellsBaseFragment

class TableViewCellsFragment : TableViewCellsBaseFragment(R.layout.fragment_table_view_cells) {

    /**
     * Used only for the toolbar, so the cell views keep whatever the layout defines.
     */
    private val viewBinding by viewBinding(FragmentTableViewCellsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewBinding.toolbar.toolbar) {
            setNavigationOnClickListener { findNavController().popBackStack() }
            setTitle(R.string.title_table_view_cells)
        }
    }

}
