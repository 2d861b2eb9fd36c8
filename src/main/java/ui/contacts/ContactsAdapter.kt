package ui.contacts

import android.content.Context
import android.graphics.drawable.Drawable
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.contact2.Contact
import app.util2.ImageUtils
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.ItemContactBinding

class ContactsAdapter(
    private val onItemClick: (Contact) -> Unit,
    private val onStarClick: ((Contact) -> Unit)?,
    private val starsVisible: Boolean,
) : ListAdapter<Contact, ContactsAdapter.ContactViewHolder>(ContactDiffCallback) {

    /**
     * ViewHolder für einen Kontakt-Eintrag.
     *
     * @property viewBinding Das ViewBinding für das Layout des Kontakteintrags.
     */
    class ContactViewHolder(
        root: ConstraintLayout,
        private val starsVisible: Boolean,
        private val onStarClick: (Int) -> Unit,
        val onItemClick: (Int) -> Unit,
    ) : RecyclerView.ViewHolder(root) {

        private val viewBinding by viewBinding(ItemContactBinding::bind)

        init {
            itemView.setOnClickListener {
                // The position is read when the click happens, not when the row is bound, so it
                // follows moves in the list.
                onItemClick(bindingAdapterPosition)
            }

            viewBinding.ivStar.setOnClickListener {
                onStarClick(bindingAdapterPosition)
            }
        }

        /**
         * Erstellt ein Avatar-Drawable aus dem angegebenen Text.
         *
         * @param metaData Name oder E-Mail-Adresse des Kontakts.
         * @return Ein Drawable, das in Android verwendet werden kann.
         */
        companion object {
            private fun createAvatarDrawable(context: Context, metaData: String): Drawable =
                ImageUtils.createInitialsAvatar(
                    ResourcesCompat.getColor(context.resources, R.color.white, context.theme),
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.primary_54,
                        context.theme
                    ),
                    metaData)
        }

        /**
         * Bindet die Daten des Kontakts an die Views.
         *
         * @param contact Das Kontaktobjekt, das die Daten enthält.
         */
        fun bind(contact: Contact) {
            val contactStar = contact.isFavorite
            val contactChosen = contact.isChosen
            // A contact without an email entry shows the fixed text "No Mail".
            val contactEmail = if (contact.profiles.containsKey(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE))
                contact.profiles[ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE] else "No Mail"
            val contactName = contact.name
            val contactHeader = contact.header ?: ""

            viewBinding.apply {
                tvContactName.text = contactName
                tvContactEmail.text = contactEmail

                ivStar.apply {
                    // Visibility and icon are set on every bind because holders are reused for
                    // other contacts.
                    visibility = if (starsVisible) View.VISIBLE else View.GONE
                    setImageResource(
                        if (contactStar) R.drawable.ic_star_fill else R.drawable.ic_star_border
                    )
                }

                val contactImageView = viewBinding.ivContactImage
                // A chosen contact shows the check mark instead of its avatar.
                if (contactChosen) {
                    contactImageView.setImageResource(R.drawable.ic_check_circle)
                } else {
                    contactImageView.setImageDrawable(
                        if (contactName.isNullOrEmpty())
                            createAvatarDrawable(root.context, contactEmail ?: "")
                        else createAvatarDrawable(root.context, contactName))
                }

                tvHeader.apply {
                    text = contactHeader
                    // Null and empty headers are both hidden. The text is reset each bind so a
                    // reused holder does not keep an old header.
                    visibility = if (contactHeader.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }
        }

    }

    /**
     * Erzeugt einen neuen ViewHolder für den Kontakt-Eintrag.
     *
     * @param parent Der Eltern-View der ViewHolder.
     * @param viewType Der Typ des ViewHolders.
     * @return Der erstellte ViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself.
        val viewBinding = ItemContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ContactViewHolder(
            viewBinding.root,
            starsVisible,
            { position -> if (position != RecyclerView.NO_POSITION) getItem(position)?.let { onStarClick?.invoke(it.copy()) } },
            { position -> if (position != RecyclerView.NO_POSITION) getItem(position)?.let { onItemClick(it.copy()) } },
        )
        return holder
    }

    /**
     * Bindet die Daten des Kontakts an den ViewHolder.
     *
     * @param holder Der ViewHolder, der gebunden werden soll.
     * @param position Die Position des Kontakts in der Liste.
     */
    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact = getItem(position)
        holder.bind(contact)
    }
}
