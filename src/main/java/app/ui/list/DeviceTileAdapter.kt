package app.ui.list

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.DashboardRegistration
import app.ui.binding.DeviceItemBinding2 as DeviceItemBinding
import app.ui.handlers.ApiTestRegistrationClickListener
import app.util2.SensorIconMapper
import com.pelrotix.halo.R

/**
 * A [ListAdapter] for rendering registered-device tiles.
 *
 * Each tile shows a device type icon, the device nickname, an optional name and note, and a
 * short ID taken from the registration identifier (the segment after the last colon, with
 * any leading `WGC` stripped). The tile decorates itself based on
 * [DashboardRegistration.isOnline]: offline devices have their icon and name tinted
 * `icon_off` and display a no-response icon.
 *
 * [onDeviceClick] is invoked with the tapped [DashboardRegistration].
 *
 * Uses [DeviceTileDiffCallback] to compute list updates efficiently.
 *
 * @param onDeviceClick Called with the [DashboardRegistration] of the tapped device.
 * @see DeviceTileDiffCallback
 */
class DeviceTileAdapter(
    val onDeviceClick: (DashboardRegistration) -> Unit
) : ListAdapter<DashboardRegistration, DeviceTileAdapter.DeviceTileViewHolder>(DeviceTileDiffCallback()) {

    /**
     * Binds a [DashboardRegistration] to its tile holder in full-rebind mode.
     *
     * Sets the device nickname, the type icon with `primary_87` tint when the device type is
     * known (or a fallback icon otherwise), the name via [DeviceTileViewHolder.bindTitle], the
     * optional note via [DeviceTileViewHolder.bindSubtitle], and the short ID.
     *
     * Offline devices have the device icon, the no-response icon and the nickname tinted
     * `icon_off`, and show [DeviceItemBinding.deviceDisabledIcon] and
     * [DeviceItemBinding.noResponseIcon]. Online devices have both views hidden and colour
     * filters cleared.
     *
     * @param holder The view holder to bind to.
     * @param position The item position in the current list.
     */
    override fun onBindViewHolder(holder: DeviceTileViewHolder, position: Int) {
        val dashboardRegistration = getItem(position)

        holder.binding.run {
            val registration = dashboardRegistration.registration
            deviceNameText.text = registration.nickname

            // This context is taken from the item view when the holder is created.
            val context = holder.context
            // A null variant, device or type shows the fallback icon, and no primary_87 filter is
            // set on it here.
            when (val type = registration.variant?.device?.type) {
                null -> {
                    deviceIcon.setImageResource(R.drawable.ic_support)
                }
                else -> {
                    deviceIcon.setImageResource(SensorIconMapper.getIconForTypeId(type.id))
                    val colorPrimary_87 = context.getColor(R.color.primary_87)
                    // setColorFilter with only a colour uses PorterDuff SRC_ATOP.
                    deviceIcon.setColorFilter(colorPrimary_87)
                }
            }

            holder.bindTitle(dashboardRegistration)
            holder.bindSubtitle(dashboardRegistration)

            // Keeps the part after the last colon, then removes a leading "WGC". For example,
            // "x:y:WGC1234" becomes "WGC1234" and then "1234"; "ABC9" stays "ABC9"; "x:" becomes
            // "".
            var identifier = registration.identifier

            if (identifier.contains(":")) {
                identifier = identifier.substringAfterLast(":")
            }

            val id = when {
                identifier.startsWith("WGC") -> identifier.substringAfter("WGC")
                else -> identifier
            }

            deviceParam3Text.run {
                text = id
                // Made visible on every bind, so a recycled holder always shows the short id.
                visibility = View.VISIBLE
            }

            val isOnline = dashboardRegistration.isOnline
            val viewDeviceOffline = deviceDisabledIcon
            when {
                isOnline -> {
                    viewDeviceOffline.visibility = View.GONE

                    noResponseIcon.run {
                        visibility = View.GONE
                        clearColorFilter()
                    }

                    deviceIcon.clearColorFilter()
                    deviceNameText.setTextColor(holder.defaultNameTextColors)
                }
                else -> {
                    // Offline tiles tint the no-response icon, the device icon and the nickname
                    // with icon_off. MULTIPLY darkens the drawables rather than replacing their
                    // colours.
                    viewDeviceOffline.visibility = View.VISIBLE

                    val color = ContextCompat.getColor(context, R.color.icon_off)

                    noResponseIcon.run {
                        visibility = View.VISIBLE
                        setColorFilter(color, PorterDuff.Mode.MULTIPLY)
                    }

                    color.let {
                        deviceIcon.setColorFilter(it, PorterDuff.Mode.MULTIPLY)
                        deviceNameText.setTextColor(it)
                    }
                }
            }
        }
    }

    /**
     * Binds a [DashboardRegistration] in partial-update mode.
     *
     * For each `"extra_data_changed"` payload only the name and note labels are updated
     * via [DeviceTileViewHolder.bindTitle] and [DeviceTileViewHolder.bindSubtitle]. Icon,
     * tint, and no-response icon are left untouched.
     *
     * The first other payload falls back to the full-rebind path and ends the binding.
     *
     * @param holder The view holder to bind to.
     * @param position The item position in the current list.
     * @param payloads Partial-update payloads produced by [DeviceTileDiffCallback.getChangePayload].
     * @see DeviceTileDiffCallback.getChangePayload
     */
    override fun onBindViewHolder(holder: DeviceTileViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payloads, super runs the two-argument onBindViewHolder for a full bind.
        if (payloads.isNotEmpty()) {
            // Several payloads can pile up before one bind. Repeating the label update for each is
            // harmless because it only sets text and visibility.
            for (payload in payloads) {
                when (payload) {
                    "extra_data_changed" -> {
                        // The item is read at the current position, so the labels use the latest
                        // name and note.
                        val dashboardRegistration = getItem(position)
                        with(holder) {
                            bindTitle(dashboardRegistration)
                            bindSubtitle(dashboardRegistration)
                        }
                    }
                    else -> {
                        // For any other payload, super ignores the payloads and does a full bind.
                        // That bind covers everything, so the remaining payloads are skipped.
                        super.onBindViewHolder(holder, position, payloads)
                        return
                    }
                }
            }
        } else super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Creates a [DeviceTileViewHolder] by inflating [R.layout.item_device_tile] and binding
     * it to a [DeviceItemBinding]. Wires a click callback that passes the resolved
     * [DashboardRegistration] to [onDeviceClick].
     *
     * @param parent The `ViewGroup` into which the new `View` will be added.
     * @param viewType The view type integer, unused here.
     * @return A new [DeviceTileViewHolder] wrapping the inflated layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceTileViewHolder {
        val binding = DeviceItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_device_tile, parent, false
            )
        )

        return DeviceTileViewHolder(binding) {
            // The registration is resolved by position when tapped, not captured at bind.
            val item = if (it != RecyclerView.NO_POSITION) getItem(it) else null

            if (item != null) {
                onDeviceClick(item)
            }
        }
    }

    /**
     * A view holder backed by [DeviceItemBinding] that exposes [bindTitle] and
     * [bindSubtitle] helper methods for updating individual label views.
     *
     * The holder owns a [context] reference taken from the binding's root view, used for
     * colour resource resolution during full-rebind binding.
     *
     * @param binding The view binding for [R.layout.item_device_tile].
     * @param onPositionClick Invoked with the adapter position when the tile is tapped.
     */
    class DeviceTileViewHolder(
        val binding: DeviceItemBinding,
        val onPositionClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Read once when the holder is created and reused on every bind.
         */
        val context: Context = binding.root.context

        /**
         * The nickname text colours from the layout, restored when an online device is bound.
         */
        val defaultNameTextColors = binding.deviceNameText.textColors

        init {
            // The click listener is set once per holder at creation, not on every bind.
            itemView.setOnClickListener(ApiTestRegistrationClickListener(this, 1))
        }

        /**
         * Sets the custom name of the device, or hides the view when the name is absent.
         *
         * Called from both [DeviceTileAdapter.onBindViewHolder] overloads.
         *
         * @param item The [DashboardRegistration] whose [DashboardRegistration.name] is read.
         */
        fun bindTitle(item: DashboardRegistration) {
            val customName = item.name
            val textView = binding.deviceParam1Text

            // Only null hides the view, so an empty name still shows a blank visible label. When
            // hidden, the old text is left in place.
            if (customName != null) {
                textView.text = customName
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }
        }

        /**
         * Sets the optional note of the device, or hides the view when it is absent.
         *
         * Called from both [DeviceTileAdapter.onBindViewHolder] overloads.
         *
         * @param item The [DashboardRegistration] whose [DashboardRegistration.note] is read.
         */
        fun bindSubtitle(item: DashboardRegistration) {
            val note = item.note
            val textView = binding.deviceParam2Text

            // Only null hides the view, so an empty note still shows a blank visible label. When
            // hidden, the old text is left in place.
            if (note != null) {
                textView.text = note
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }
        }
    }
}
