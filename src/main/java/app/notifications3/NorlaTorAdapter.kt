/*
 * onCreateViewHolder inflates item_notification_account_inbox and checks its child views.
 * onBindViewHolder writes each row's message title, raw text, creation time and read marker. The
 * time comes from the createdAt string, converted to the device's default zone. It is shown as a
 * clock time for today and as a date for any other day.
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
import app.model2.NorlaTorComplete
import com.pelrotix.halo.databinding.NorlaTorItemBinding
import app.ui.callbacks.HomeClickListener3
import com.pelrotix.halo.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

/**
 * Lists inbox messages. Submitted lists are diffed by NorlaTorDiffCallback, and a row click
 * reaches onItemClick through NorlaTorClickHandler.
 */
class NorlaTorAdapter(
    val onItemClick: (NorlaTorComplete) -> Unit
) : ListAdapter<NorlaTorComplete, RecyclerView.ViewHolder>(NorlaTorDiffCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns NorlaTorViewHolder.
        holder as NorlaTorViewHolder
        val item = getItem(position)

        holder.binding.run {
            val message = item.message
            tvNorlaTorTitle.text = message.title
            tvNorlaTorSubTitle.text = message.raw

            // DateTime.parse reads createdAt as ISO text. withZone moves it to the default zone,
            // so the today check and the printed text both use local time.
            val jodaDateTime =
                DateTime.parse(item.createdAt).withZone(DateTimeZone.getDefault())
            // LocalDate() is today in the default zone, matching the converted value. For example,
            // a row created today at 14:30 local time shows "02:30 PM". Any other day shows
            // month/day/two-digit year.
            val dateTime = if (jodaDateTime.toLocalDate() == LocalDate()) {
                jodaDateTime.toString("hh:mm a")
            } else {
                jodaDateTime.toString("MM/dd/yy")
            }

            tvNorlaTorTime.text = dateTime
            // INVISIBLE, unlike GONE, keeps the marker's space in the layout when the message is
            // read.
            ivNorlaTorImage.visibility = if (item.wasRead) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * This uses the same ordered lookup as the device alert adapter. missingId names the first
     * absent child.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_notification_account_inbox, parent, false)

        // Bind the child views, remembering which id to report if one is missing
        var missingId = R.id.ivNorlaTorImage
        val ivNorlaTorImage = ViewBindings.findChildViewById<ImageView>(view, R.id.ivNorlaTorImage)
        if (ivNorlaTorImage != null) {
            missingId = R.id.ivNorlaTorRightArrow
            // The right arrow is only checked for presence, because the binding has no field for
            // it.
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivNorlaTorRightArrow) != null) {
                missingId = R.id.tvNorlaTorSubTitle
                val tvNorlaTorSubTitle =
                    ViewBindings.findChildViewById<TextView>(view, R.id.tvNorlaTorSubTitle)
                if (tvNorlaTorSubTitle != null) {
                    missingId = R.id.tvNorlaTorTime
                    val tvNorlaTorTime =
                        ViewBindings.findChildViewById<TextView>(view, R.id.tvNorlaTorTime)
                    if (tvNorlaTorTime != null) {
                        missingId = R.id.tvNorlaTorTitle
                        val tvNorlaTorTitle =
                            ViewBindings.findChildViewById<TextView>(view, R.id.tvNorlaTorTitle)
                        if (tvNorlaTorTitle != null) {
                            // The layout root must be a ConstraintLayout, or this cast throws.
                            val binding = NorlaTorItemBinding(
                                view as ConstraintLayout,
                                ivNorlaTorImage,
                                tvNorlaTorSubTitle,
                                tvNorlaTorTime,
                                tvNorlaTorTitle
                            )
                            // Passing the adapter lets NorlaTorClickHandler read currentList when
                            // the click happens.
                            return NorlaTorViewHolder(binding, NorlaTorClickHandler(this))
                        }
                    }
                }
            }
        }
        // This is reached only after one of the lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    class NorlaTorViewHolder(
        val binding: NorlaTorItemBinding,
        val onClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener is set once per holder, in init, and survives rebinding.
            itemView.setOnClickListener(HomeClickListener3(this, 1))
        }

        companion object {
            /**
             * This matches the default view type 0, since getItemViewType is not overridden.
             */
            const val viewType = 0
        }
    }
}
