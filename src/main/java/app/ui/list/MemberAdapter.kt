package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.model3.InvitationStatus2
import app.model3.PropertyInvitation
import app.ui.binding.ResourceItemBinding
import app.ui.list.HolderClickListener
import app.util2.ImageUtils
import com.pelrotix.halo.R

/**
 * A [ListAdapter] for rendering [PropertyInvitation] items in a `RecyclerView`.
 *
 * Binds the invitation name (or email as fallback) to [ResourceItemBinding.subtitle] and the
 * [InvitationStatus2] label to [ResourceItemBinding.title]. When the invitation status is
 * [InvitationStatus2.INVITATION_ACCEPTED], the title view is made invisible — only the name is
 * shown. An initials avatar is set as the icon for all items.
 *
 * Tapping an item invokes [onMemberClick] with the tapped invitation.
 * Uses [MemberDiffCallback] to compute list updates efficiently.
 *
 * @param onMemberClick Invoked with the [PropertyInvitation] of the tapped member.
 * @see MemberDiffCallback
 */
class MemberAdapter(
    val onMemberClick: (PropertyInvitation) -> Unit
) : ListAdapter<PropertyInvitation, MemberAdapter.MemberViewHolder>(MemberDiffCallback) {

    /**
     * Binds a [PropertyInvitation] to its [ResourceItemBinding] holder.
     *
     * Sets the row click listener. The [ResourceItemBinding.subtitle] shows
     * [PropertyInvitation.name] when set and not the placeholder `"NOT_SET NOT_SET"`; otherwise
     * shows [PropertyInvitation.email], or an empty string when that is missing too.
     * When [PropertyInvitation.invitationStatusType] is [InvitationStatus2.INVITATION_ACCEPTED],
     * [ResourceItemBinding.title] is made invisible.
     * An initials avatar is set as the icon using the white and brand-primary color resources.
     *
     * @param holder The view holder to bind to.
     * @param position The item position in the current list.
     */
    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val member = getItem(position)

        holder.binding.run {
            // A fresh listener is attached on every bind and replaces the one from the holder's
            // previous item.
            root.setOnClickListener(HolderClickListener(holder, 1))
            // Turning a null email into "" means the subtitle and avatar never receive null.
            val memberEmail = member.email.orEmpty()
            val memberName = member.name.let {
                when (it) {
                    "NOT_SET NOT_SET" -> memberEmail
                    else -> it ?: memberEmail
                }
            }

            subtitle.text = memberName

            val context = root.context
            val invitationStatus = member.invitationStatusType
            // Throws Resources.NotFoundException if the status's stringId is not a string
            // resource.
            val statusString = context.getString(invitationStatus.stringId)

            title.run {
                text = statusString

                // INVISIBLE, not GONE, keeps the status view's space, so accepted rows keep the
                // same layout as the others. Both branches set visibility because holders are
                // recycled between statuses.
                visibility = when (invitationStatus) {
                    InvitationStatus2.INVITATION_ACCEPTED -> View.INVISIBLE
                    else -> View.VISIBLE
                }
            }

            // Colours are resolved against the current theme on every bind.
            val textIconFill = ResourcesCompat.getColor(context.resources, R.color.white, context.theme)
            val textBackground = ResourcesCompat.getColor(context.resources, R.color.brand_primary, context.theme)
            // The avatar is built from the same text as the subtitle, so an email fallback also
            // drives the initials.
            val drawable = ImageUtils.createInitialsAvatar(textIconFill, textBackground, memberName)

            icon.setImageDrawable(drawable)
        }
    }

    /**
     * Creates a [MemberViewHolder] by inflating [R.layout.item_property_member] and wrapping it
     * in a [ResourceItemBinding]. The holder's position callback resolves the item and passes
     * it to [onMemberClick].
     *
     * @param parent The `ViewGroup` into which the new `View` will be added.
     * @param viewType The view type integer, unused here.
     * @return A new [MemberViewHolder] wrapping the inflated layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_property_member, parent, false)

        // Every view of the layout is required
        val ivAvatar = ViewBindings.findChildViewById<ImageView>(view, R.id.ivAvatar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivAvatar))
        val tvInvitationStatus = ViewBindings.findChildViewById<TextView>(view, R.id.tvInvitationStatus)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvInvitationStatus))
        val tvName = ViewBindings.findChildViewById<TextView>(view, R.id.tvName)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvName))

        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        val binding = ResourceItemBinding(view as ConstraintLayout, ivAvatar, tvInvitationStatus, tvName)

        return MemberViewHolder(
            binding = binding
        ) {
            // The invitation is resolved by position when tapped, not captured at bind.
            val item = if (it != RecyclerView.NO_POSITION) getItem(it) else null

            if (item != null) {
                onMemberClick(item)
            }
        }
    }

    /**
     * Holds a [ResourceItemBinding] layout.
     *
     * @param binding The view binding for [R.layout.item_property_member].
     * @param onPositionClick Invoked with the adapter position when the member item is tapped.
     */
    class MemberViewHolder(
        val binding: ResourceItemBinding,
        val onPositionClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)
}
