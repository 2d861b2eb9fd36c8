/*
 * Observer that, for a non-null bucket list, shows the buckets section and hands the list to the
 * adapter; null leaves the UI unchanged.
 */
package app.settings.callbacks

import app.model3.ImageBucketData
import com.pelrotix.halo.ui.settings.EditAccountAvatarFragment

class ImageBucketsObserver(private val fragment: EditAccountAvatarFragment) : (List<ImageBucketData>?) -> Unit {
    override fun invoke(buckets: List<ImageBucketData>?) {
        buckets?.also {
            fragment.setBucketsVisible(true)
            fragment.imageBucketsAdapter.submitList(it)
        }
    }
}
