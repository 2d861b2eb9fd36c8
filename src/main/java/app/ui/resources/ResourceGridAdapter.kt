/*
 * Shows resources as grid cells, backed by a ListAdapter that diffs with ResourceDiffCallback.
 * Each holder wraps the views found in onCreateViewHolder, carries the bound resource id and owns
 * one DocumentDownloadListener. A DocumentClickListener set on every bind forwards taps and, for
 * documents, registers that listener. Detaching the view unregisters the listener from
 * LocalBroadcastManager.
 */
package app.ui.resources

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.resource.ResourceCommon
import app.ui.binding.LoadingBinding2
import app.util2.ImageUtils
import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.halo.R
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class ResourceGridAdapter(

    private val onItemClick: (ResourceCommon) -> Unit

) : ListAdapter<ResourceCommon, ResourceGridAdapter.DocumentViewHolder>(ResourceDiffCallback) {

    // define view holder
    class DocumentViewHolder(

        val binding: LoadingBinding2,
        val onPositionClick: (position: Int) -> Unit

    ) : RecyclerView.ViewHolder(binding.rootLayout) {
        /**
         * Set on every bind and compared by the download listener against broadcast ids; it is
         * null until the first bind.
         */
        var resourceId: String? = null
        val progressListener = DocumentDownloadListener(this)
    }

    // inflate view holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_resource_document, parent, false)
        // id of the first required child view that is missing
        var missingId = R.id.cpiLoading
        val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.cpiLoading)
        if (progressIndicator != null) {
            missingId = R.id.cvThumbnail
            // Each nested check sets missingId before its lookup, so leaving at any level reports
            // that view; the card is only checked and is not kept in the binding.
            if (ViewBindings.findChildViewById<CardView>(view, R.id.cvThumbnail) != null) {
                missingId = R.id.ivThumbnail
                val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.ivThumbnail)
                if (icon != null) {
                    missingId = R.id.tvTitle
                    val messageText = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
                    if (messageText != null) {
                        // The cast throws ClassCastException if the layout root is not a
                        // ConstraintLayout.
                        val binding = LoadingBinding2(view as ConstraintLayout, progressIndicator, icon, messageText)
                        // NO_POSITION is skipped, so taps on a holder without a valid adapter
                        // position do nothing.
                        return DocumentViewHolder(binding) { position ->
                            if (position != RecyclerView.NO_POSITION) getItem(position)?.let(onItemClick)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // set view holder data
    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        val resource = getItem(position)
        holder.resourceId = resource.id
        val binding = holder.binding
        binding.rootLayout.setOnClickListener(DocumentClickListener(holder, resource, binding))
        binding.messageText.text = resource.title
        // Holders are reused, so an indicator left visible for a previous resource is hidden here.
        binding.progressIndicator.visibility = View.GONE
        // This is null when there is no thumbnail, and that null is still passed to Glide as the
        // model.
        val imageData = resource.thumbnail?.let { ImageUtils.decodeBase64(it) }
        Glide
            .with(binding.rootLayout.context)
            .load(imageData)
            .fitCenter()
            .into(binding.icon)
    }

    // clean resources on detached from window
    override fun onViewDetachedFromWindow(holder: DocumentViewHolder) {
        // Undoes the registration made on click, so an off-screen holder no longer reacts to
        // download broadcasts.
        LocalBroadcastManager
            .getInstance(holder.binding.rootLayout.context)
            .unregisterReceiver(holder.progressListener)
        super.onViewDetachedFromWindow(holder)
    }

}
