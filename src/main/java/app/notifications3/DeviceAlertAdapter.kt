/*
 * Shows device alert notifications in a RecyclerView. onCreateViewHolder inflates a row and binds
 * its child views by hand, and onBindViewHolder fills them from one DeviceAlertNotification. Each
 * holder gets a DeviceAlertClickHandler that wraps this adapter. That handler maps a clicked
 * position back to an item in currentList and passes it to onItemClick, so a click resolves
 * against the list the adapter holds at that moment.
 */
package app.notifications3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.pelrotix.halo.databinding.DeviceAlertItemBinding
import app.click.HomeMenuClickListener
import com.pelrotix.halo.R
import device.alert.DeviceAlertNotification

/**
 * onItemClick receives the notification for a tapped row. It is public because
 * DeviceAlertClickHandler calls it from outside the adapter.
 */
class DeviceAlertAdapter(
    val onItemClick: (DeviceAlertNotification) -> Unit
) : ListAdapter<DeviceAlertNotification, RecyclerView.ViewHolder>(DeviceAlertDiffCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder either returns a DeviceAlertViewHolder or
        // throws.
        holder as DeviceAlertViewHolder
        val item = getItem(position)

        holder.binding.apply {
            tvDeviceAlertTitle.text = item.title
            tvDeviceAlertSubTitle.text = item.message
            tvDeviceAlertTime.text = item.shortTime
            // typeIcon is passed as a drawable resource id.
            ivDeviceAlertImage.setImageResource(item.typeIcon)

            // priorityIcon is nullable. Both branches set visibility because a recycled holder may
            // still show VISIBLE from the item it bound before. GONE also frees the icon's space.
            if (item.priorityIcon != null) {
                ivDeviceAlertType.setImageResource(item.priorityIcon)
                ivDeviceAlertType.visibility = View.VISIBLE
            } else {
                ivDeviceAlertType.visibility = View.GONE
            }

            // The unread marker shows only when wasRead is false. It is set on every bind for the
            // same recycling reason.
            ivUnread.visibility = if (item.wasRead) View.GONE else View.VISIBLE

        }
    }

    /**
     * Each child is looked up in order, and missingId is advanced before each lookup. A null
     * result falls out of the nesting, so the exception names the first view not found. For
     * example, if ivUnread is absent, missingId is R.id.ivUnread when the throw is reached.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_notification_device_alert, parent, false)

        // Bind the child views, remembering which id to report if one is missing
        var missingId = R.id.ivDeviceAlertImage
        val ivDeviceAlertImage = ViewBindings.findChildViewById<ImageView>(view, R.id.ivDeviceAlertImage)
        if (ivDeviceAlertImage != null) {
            missingId = R.id.ivDeviceAlertType
            val ivDeviceAlertType = ViewBindings.findChildViewById<ImageView>(view, R.id.ivDeviceAlertType)
            if (ivDeviceAlertType != null) {
                missingId = R.id.ivUnread
                val ivUnread = ViewBindings.findChildViewById<ImageView>(view, R.id.ivUnread)
                if (ivUnread != null) {
                    missingId = R.id.tvDeviceAlertSubTitle
                    val tvDeviceAlertSubTitle =
                        ViewBindings.findChildViewById<TextView>(view, R.id.tvDeviceAlertSubTitle)
                    if (tvDeviceAlertSubTitle != null) {
                        missingId = R.id.tvDeviceAlertTime
                        val tvDeviceAlertTime =
                            ViewBindings.findChildViewById<TextView>(view, R.id.tvDeviceAlertTime)
                        if (tvDeviceAlertTime != null) {
                            missingId = R.id.tvDeviceAlertTitle
                            val tvDeviceAlertTitle =
                                ViewBindings.findChildViewById<TextView>(view, R.id.tvDeviceAlertTitle)
                            if (tvDeviceAlertTitle != null) {
                                // The layout root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                val binding = DeviceAlertItemBinding(
                                    view as ConstraintLayout,
                                    ivDeviceAlertImage,
                                    ivDeviceAlertType,
                                    ivUnread,
                                    tvDeviceAlertSubTitle,
                                    tvDeviceAlertTime,
                                    tvDeviceAlertTitle
                                )
                                // The handler gets the adapter rather than a list, so it reads
                                // currentList at click time.
                                return DeviceAlertViewHolder(binding, DeviceAlertClickHandler(this))
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after some lookup returned null. getResourceName turns the numeric
        // id into a readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * onClick takes an adapter position. onCreateViewHolder supplies a DeviceAlertClickHandler for
     * it.
     */
    class DeviceAlertViewHolder(
        val binding: DeviceAlertItemBinding,
        val onClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener is set once, in init, so it stays in place while the holder is rebound
            // to other items.
            itemView.setOnClickListener(HomeMenuClickListener(this, 2))
        }

        companion object {
            /**
             * This matches the default view type 0, since the adapter does not override
             * getItemViewType.
             */
            const val viewType = 0
        }
    }
}
