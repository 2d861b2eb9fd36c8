/*
 * Shows resources as rows, backed by a ListAdapter that diffs with ResourceDiffCallback, and
 * switches each row between a question layout and a general layout by resource type. Creation
 * looks up every required child view. Binding sets the row's id, texts, visibility and thumbnail,
 * and attaches a ResourceRowClickListener that forwards taps and registers the holder's
 * RowDownloadListener for documents. Detaching unregisters that listener from
 * LocalBroadcastManager, which pairs with the registration made on click.
 */
package app.ui.resources

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.resource.ResourceCommon
import app.resource.ResourceCommon.ResourceType
import com.pelrotix.halo.databinding.ItemResourceRowBinding
import app.util2.ImageUtils
import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.halo.R
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class ResourceListAdapter(

    private val onItemClick: (ResourceCommon) -> Unit

) : ListAdapter<ResourceCommon, ResourceListAdapter.ResourceRowViewHolder>(ResourceDiffCallback) {

    class ResourceRowViewHolder(

        val binding: ItemResourceRowBinding,
        val onPositionClick: (position: Int) -> Unit

    ) : RecyclerView.ViewHolder(binding.rootLayout) {
        /**
         * RowDownloadListener matches broadcast resource ids against this; it is null until the
         * holder is first bound.
         */
        var resourceId: String? = null
        /**
         * There is one listener per holder, reused across binds, so the register on click and the
         * unregister on detach always refer to the same instance.
         */
        val progressListener = RowDownloadListener(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResourceRowViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_resource_row, parent, false)
        // The cast throws ClassCastException if the inflated root is not a ConstraintLayout,
        // before any child lookup runs.
        val rootLayout = view as ConstraintLayout
        // id of the first required child view that is missing
        var missingId = R.id.cpiLoading
        val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.cpiLoading)
        // Each level sets missingId before looking up the next view. If, say, ivResourceIcon is
        // absent, control falls out with missingId still pointing at it, and the exception names
        // that view.
        if (progressIndicator != null) {
            missingId = R.id.ivQuestionChevron
            val questionChevron = ViewBindings.findChildViewById<ImageView>(view, R.id.ivQuestionChevron)
            if (questionChevron != null) {
                missingId = R.id.ivResourceIcon
                val resourceIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivResourceIcon)
                if (resourceIcon != null) {
                    missingId = R.id.llQuestionInfo
                    val questionInfo = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llQuestionInfo)
                    if (questionInfo != null) {
                        missingId = R.id.llResourceInfo
                        val resourceInfo = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llResourceInfo)
                        if (resourceInfo != null) {
                            missingId = R.id.tvQuestionDescription
                            val questionDescription =
                                ViewBindings.findChildViewById<TextView>(view, R.id.tvQuestionDescription)
                            if (questionDescription != null) {
                                missingId = R.id.tvQuestionTitle
                                val questionTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvQuestionTitle)
                                if (questionTitle != null) {
                                    missingId = R.id.tvResourceName
                                    val resourceName = ViewBindings.findChildViewById<TextView>(view, R.id.tvResourceName)
                                    if (resourceName != null) {
                                        missingId = R.id.tvResourceType
                                        val resourceType =
                                            ViewBindings.findChildViewById<TextView>(view, R.id.tvResourceType)
                                        if (resourceType != null) {
                                            // This is reached only when all nine child lookups
                                            // succeed; the root comes from the earlier cast.
                                            val binding = ItemResourceRowBinding(
                                                rootLayout, progressIndicator, questionChevron, resourceIcon,
                                                questionInfo, resourceInfo, questionDescription, questionTitle,
                                                resourceName, resourceType
                                            )
                                            // Taps resolve the item at click time, so the callback
                                            // gets the current list entry rather than the one
                                            // bound earlier; NO_POSITION is ignored.
                                            return ResourceRowViewHolder(binding) { position ->
                                                if (position != RecyclerView.NO_POSITION) getItem(position)?.let(onItemClick)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only when a lookup returned null; getResourceName turns the id into its full
        // resource name for the message.
        val missingName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + missingName)
    }

    override fun onBindViewHolder(holder: ResourceRowViewHolder, position: Int) {
        val resource = getItem(position)
        // A rebound holder takes the new id at once, so broadcasts for the resource it showed
        // before are ignored.
        holder.resourceId = resource.id
        val binding = holder.binding
        binding.rootLayout.setOnClickListener(ResourceRowClickListener(holder, resource, binding))
        // Reset on every bind, because the holder may still show progress from a resource it
        // displayed before.
        binding.progressIndicator.visibility = View.GONE

        val title = resource.title
        val resourceType = resource.type
        val context = binding.rootLayout.context
        val icon = binding.resourceIcon

        // adapt ui related to resource type
        if (resourceType == ResourceType.QUESTION) {
            // question row
            binding.questionInfo.visibility = View.VISIBLE
            // Questions show the title, description and chevron and hide the type label and icon.
            // The other branch sets each of the same views the opposite way, so a reused row never
            // keeps the previous layout.
            binding.questionChevron.visibility = View.VISIBLE
            binding.resourceInfo.visibility = View.GONE
            icon.visibility = View.GONE
            binding.questionTitle.text = title
            binding.questionDescription.text = resource.description
        }
        else {
            // all other rows
            binding.questionInfo.visibility = View.GONE
            binding.questionChevron.visibility = View.GONE
            binding.resourceInfo.visibility = View.VISIBLE
            icon.visibility = View.VISIBLE
            binding.resourceName.text = title
            // The label text comes from the string resource id carried by the resource type.
            binding.resourceType.text = context.getString(resourceType.typeStringId)
        }

        // set thumbnail
        val imageData = resource.thumbnail?.let { ImageUtils.decodeBase64(it) } ?: run {
            // With no image data, the icon is cleared so a reused row does not keep the previous
            // thumbnail, and the early return skips the load.
            Glide.with(context).clear(icon)
            return
        }
        // Question rows still load the thumbnail into the hidden icon.
        Glide
            .with(context)
            .load(imageData)
            .fitCenter()
            .into(icon)
    }

    override fun onViewDetachedFromWindow(holder: ResourceRowViewHolder) {
        // Stops broadcasts from reaching a row that has scrolled away; super is called after the
        // unregister.
        LocalBroadcastManager
            .getInstance(holder.binding.rootLayout.context)
            .unregisterReceiver(holder.progressListener)
        super.onViewDetachedFromWindow(holder)
    }

}
