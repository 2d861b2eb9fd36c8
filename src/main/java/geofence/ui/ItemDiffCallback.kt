/*
 * Tells a list diff that two geofences are the same item when their geofenceId matches, and to
 * redraw a row only when equals reports different contents.
 */
package geofence.ui

import androidx.recyclerview.widget.DiffUtil
import app.geofence.Geofence

val ItemDiffCallback = object : DiffUtil.ItemCallback<Geofence>() {
    override fun areItemsTheSame(oldItem: Geofence, newItem: Geofence): Boolean {
        return oldItem.geofenceId == newItem.geofenceId
    }

    override fun areContentsTheSame(oldItem: Geofence, newItem: Geofence): Boolean {
        return oldItem == newItem
    }
}
