package ui.contacts

import androidx.recyclerview.widget.DiffUtil
import app.contact2.Contact

/**
 * DiffUtil-Callback, um Kontakte effizient zu vergleichen.
 *
 * @property areItemsTheSame Vergleicht die IDs der Objekte, um festzustellen, ob es sich um dasselbe Element handelt.
 * @property areContentsTheSame Vergleicht den Inhalt der Objekte, um festzustellen, ob sie sich geändert haben.
 */
object ContactDiffCallback : DiffUtil.ItemCallback<Contact>() {
    /**
     * Rows with the same id count as the same item even if other fields differ. areContentsTheSame
     * then decides whether the row is rebound.
     */
    override fun areItemsTheSame(oldItem: Contact, newItem: Contact): Boolean {
        return oldItem.id == newItem.id  // Verwende eine eindeutige ID für jedes Element
    }

    override fun areContentsTheSame(oldItem: Contact, newItem: Contact): Boolean {
        // This relies on Contact.equals. A change to a field that equals ignores does not rebind
        // the row.
        return oldItem == newItem  // Vergleiche den Inhalt der Objekte
    }
}
