/*
 * Renders image buckets as list rows. onCreateViewHolder inflates the row layout, checks that its
 * child views exist, wraps it in a binding and gives the holder a callback that turns an adapter
 * position into a bucket for onBucketClick. onBindViewHolder then fills the name, a formatted
 * count and a Glide-loaded thumbnail. BucketDiffCallback treats rows with the same bucket name as
 * the same item.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.model3.ImageBucketData
import app.ui.list.TargetClickListener
import com.pelrotix.halo.databinding.ItemImageBucketBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelrotix.halo.R
import java.text.NumberFormat

/**
 * A [ListAdapter] for rendering [ImageBucketData] items.
 *
 * Each row shows the bucket name, its item count and, when present, a thumbnail.
 * Tapping a row invokes [onBucketClick] with the tapped bucket.
 *
 * @param onBucketClick Called with the [ImageBucketData] of the tapped row.
 */
class ImageBucketAdapter(
    val onBucketClick: (ImageBucketData) -> Unit
) : ListAdapter<ImageBucketData, ImageBucketAdapter.ImageBucketViewHolder>(BucketDiffCallback) {

    /**
     * Rows are recycled, so every view is set on every bind; without the clear branch, a reused
     * row would keep the previous bucket's thumbnail.
     */
    override fun onBindViewHolder(holder: ImageBucketViewHolder, position: Int) {
        val bucket = getItem(position)

        holder.binding.run {
            tvHeader.text = bucket.name
            // The integer formatter follows the default locale's grouping, so an amount of 12345
            // shows as "12,345" in a US English locale.
            tvValue.text = NumberFormat.getIntegerInstance().format(bucket.amount)
            // Glide loads the thumbnail uri when present, otherwise it clears the image view.
            bucket.thumbnailUri?.let {
                // DiskCacheStrategy.DATA caches the original source data rather than the cropped
                // result; centerCrop fills the view and trims the overflow.
                Glide
                    .with(root.context)
                    .load(it)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .centerCrop()
                    .into(ivThumbnail)
            } ?: Glide.with(root.context).clear(ivThumbnail)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ImageBucketViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the layout params resolve.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image_bucket, parent, false)

        // Every view of the layout is required
        ViewBindings.findChildViewById<CardView>(view, R.id.cvThumbnail)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cvThumbnail))
        val ivArrowForward = ViewBindings.findChildViewById<ImageView>(view, R.id.ivArrowForward)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivArrowForward))
        val ivThumbnail = ViewBindings.findChildViewById<ImageView>(view, R.id.ivThumbnail)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivThumbnail))
        val tvHeader = ViewBindings.findChildViewById<TextView>(view, R.id.tvHeader)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvHeader))
        val tvValue = ViewBindings.findChildViewById<TextView>(view, R.id.tvValue)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvValue))

        // The cast requires the layout's root to be a LinearLayout, or it throws
        // ClassCastException.
        val binding = ItemImageBucketBinding.bind(view as LinearLayout)

        return ImageBucketViewHolder(
            binding = binding
        ) {
            // NO_POSITION (-1) is reported while the holder is detached or its layout is pending,
            // so getItem is skipped then.
            if (it != RecyclerView.NO_POSITION) getItem(it)?.also(onBucketClick)
        }
    }

    class ImageBucketViewHolder(
        val binding: ItemImageBucketBinding,
        val onPositionClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is set once per holder here, not on each bind; it gets this holder and
            // the value 1.
            binding.root.setOnClickListener(TargetClickListener(this, 1))
        }
    }
}
