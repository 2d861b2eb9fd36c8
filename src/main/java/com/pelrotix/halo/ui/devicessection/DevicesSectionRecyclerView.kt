/*
 * Compound layout that shows a titled section above a grid of tiles. It inflates a fixed layout
 * into itself, then styles the title and sizes the grid from XML attributes. The grid's content
 * comes from an externally supplied DevicesAdapter. setAdapter must run before setItems, because
 * getAdapter casts the list's adapter and fails when none is set.
 */
package com.pelrotix.halo.ui.devicessection

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.pelrotix.halo.R
import app.ui.binding.TilesSectionBinding
import app.di3.StyleableIds

class DevicesSectionRecyclerView(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    // In edit mode the binding is created directly from this view.
    private val binding = if (isInEditMode)
        EagerViewBindingProperty<View, TilesSectionBinding>(TilesSectionBinding.bind(this))
    else
        LazyViewBindingProperty<View, TilesSectionBinding>(emptyVbCallback(), TilesSectionBinding::bind)

    private val viewBinding: TilesSectionBinding by binding

    init {
        // Inflation must come before the first viewBinding read below, since the lazy binding
        // binds to the children present at that moment.
        View.inflate(context, R.layout.view_tile_section, this)
        // Indices into this attribute group are 3 title, 0 column count, 2 text appearance, 4
        // color and 1 all-caps. Each one falls back to a default, e.g. a missing column count uses
        // dashboard_columns_count.
        val a = getContext().obtainStyledAttributes(attrs, StyleableIds.ATTRS_GROUP_C, 0, 0)

        val titleText = a.getString(3)
        val columns =
            a.getInteger(0, resources.getInteger(R.integer.dashboard_columns_count))
        val titleAppearance =
            a.getResourceId(2, R.style.Theme_Halo_Tile_Section)
        val titleColor: Int =
            a.getColor(4, resources.getColor(R.color.white, context.theme))
        val allCaps = a.getBoolean(1, false)

        viewBinding.sectionTitle.apply {
            text = titleText
            setTextAppearance(titleAppearance)
            setTextColor(titleColor)
            isAllCaps = allCaps
        }

        viewBinding.tilesList.apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(context, columns)
        }

        // The TypedArray is released only after every read above, and it must not be read after
        // this call.
        a.recycle()
    }

    fun setItems(list: ArrayList<Any>) {
        (getAdapter() as ListAdapter<Any, *>?)?.submitList(list)
    }

    fun getAdapter(): DevicesAdapter {
        return viewBinding.tilesList.adapter as DevicesAdapter
    }

    fun setAdapter(value: DevicesAdapter) {
        viewBinding.tilesList.adapter = value
    }
}
