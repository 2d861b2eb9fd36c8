package app.ui.list

import androidx.recyclerview.widget.DiffUtil
import app.model3.ImageBucketData

/**
 * A [DiffUtil.ItemCallback] for [ImageBucketData] items.
 *
 * Used by [ImageBucketAdapter] to compute list updates.
 */
object BucketDiffCallback : DiffUtil.ItemCallback<ImageBucketData>() {
    /**
     * Returns `true` when both buckets are equal.
     */
    override fun areContentsTheSame(oldItem: ImageBucketData, newItem: ImageBucketData): Boolean = oldItem == newItem
    /**
     * Returns `true` when both buckets share the same [ImageBucketData.name].
     */
    override fun areItemsTheSame(oldItem: ImageBucketData, newItem: ImageBucketData): Boolean = oldItem.name == newItem.name
}
