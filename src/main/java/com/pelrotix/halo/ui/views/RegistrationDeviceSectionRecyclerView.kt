/*
 * Wraps an inflated tile-section layout, a title above a grid list of device tiles, inside a
 * LinearLayout. Construction reads the XML attributes once to style the title and set the grid's
 * column count. After that, callers set adapter and push registrations through updateDevices,
 * which cuts the list to one row when collapsed and hides the title when there is nothing to show.
 */
package com.pelrotix.halo.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import app.ui.list.DeviceTileAdapter
import app.dashboard.DashboardRegistration
import app.di3.StyleableIds
import app.ui.binding.TilesSectionBinding
import com.pelrotix.halo.R

class RegistrationDeviceSectionRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0, 0) {
    val binding: TilesSectionBinding

    @JvmField
    var recyclerHelper: ItemTouchHelper? = null

    /**
     * Reads and writes the tiles list's adapter directly, so this view keeps no adapter field of
     * its own.
     */
    var adapter: DeviceTileAdapter?
        get() = binding.tilesList.adapter as DeviceTileAdapter?
        set(value) {
            binding.tilesList.adapter = value
        }

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching and then added by hand, so the layout root becomes this
        // view's only child and the binding is bound to it.
        val view = inflater.inflate(R.layout.view_tile_section, this, false)
        addView(view)
        binding = TilesSectionBinding.bind(view)
        // The integer indices below are positions in the
        // R.styleable.RegistrationDeviceSectionRecyclerView array, and each read falls back to its
        // given default when the attribute is absent from the XML.
        val styledStyleableArray = getContext().obtainStyledAttributes(
            attrs,
            R.styleable.RegistrationDeviceSectionRecyclerView,
            0,
            0
        )
        val sectionTitle = styledStyleableArray.getString(3)
        val sectionTitleStyle =
            styledStyleableArray.getResourceId(
                2,
                R.style.Theme_Halo_Tile_Section
            )
        val sectionTitleColor =
            styledStyleableArray.getColor(
                4,
                resources.getColor(
                    R.color.white,
                    context.theme
                )
            )
        val sectionTitleAllCaps = styledStyleableArray.getBoolean(1, false)
        // Defaults to the dashboard_columns_count resource. GridLayoutManager rejects a span count
        // below 1, so the attribute must be at least 1.
        val numerAsColumns =
            styledStyleableArray.getInteger(
                0,
                resources.getInteger(
                    R.integer.dashboard_columns_count
                )
            )
        binding.sectionTitle.apply {
            text = sectionTitle
            setTextAppearance(sectionTitleStyle)
            setTextColor(sectionTitleColor)
            isAllCaps = sectionTitleAllCaps
        }
        val layoutManager = GridLayoutManager(context, numerAsColumns)
        binding.tilesList.layoutManager = layoutManager


        // Recycled only after every read, since a recycled TypedArray must not be read again.
        styledStyleableArray.recycle()
    }

    /**
     * Example: with dashboard_columns_count at 4, collapsed with 6 devices submits devices 0 to 3,
     * while collapsed with 3 devices, or expanded with any count, submits the full list. The row
     * width comes from the resource, not from the styled column count set in init. With no adapter
     * set, nothing is submitted.
     */
    fun updateDevices(devices: List<DashboardRegistration>, isCollapsed: Boolean) {
        val desiredDevicesCount =
            resources.getInteger(R.integer.dashboard_columns_count)
        // When collapsed, only one row of devices is shown
        if (isCollapsed && devices.size > desiredDevicesCount) {
            // subList is a view over devices, not a copy.
            val firstRowDevices = devices.subList(0, desiredDevicesCount)
            adapter?.submitList(firstRowDevices)
        } else {
            adapter?.submitList(devices)
        }
        // Only the title is hidden on an empty list, and the grid's own visibility is not touched.
        binding.sectionTitle.isVisible = devices.isNotEmpty()
    }

    @Suppress("unused")
    companion object {
        const val DEFAULT_FLAG = 0
    }
}
