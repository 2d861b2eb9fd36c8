package app.ui.list

import androidx.recyclerview.widget.DiffUtil
import app.dashboard.DashboardRegistration

/**
 * A [DiffUtil.ItemCallback] for [DashboardRegistration] items.
 *
 * Provides the diffing logic for [DeviceTileAdapter]. It detects three classes of change:
 * - **Layout change**: [areItemsTheSame] — the registration id is different, meaning a
 *   different device is occupying the slot.
 * - **Full rebind**: [areContentsTheSame] — any field on the [DashboardRegistration] wrapper
 *   has changed, triggering a complete view holder rebind.
 * - **Partial update**: [getChangePayload] — only the display fields
 *   ([DashboardRegistration.name] or [DashboardRegistration.note]) have changed, and no other
 *   state has moved. Returns `"extra_data_changed"` so [DeviceTileAdapter.onBindViewHolder] can
 *   call only the label-updating methods, skipping icon reload and colour filter reapply.
 *
 * @see DeviceTileAdapter
 * @see DashboardRegistration
 */
class DeviceTileDiffCallback : DiffUtil.ItemCallback<DashboardRegistration>() {

    /**
     * Returns `true` if both items represent the same registered device.
     *
     * Compares the id of each item's registration.
     *
     * @param oldItem The item currently rendered in the list.
     * @param newItem The item arriving from the latest data update.
     * @return `true` when both items share the same registration id.
     */
    override fun areItemsTheSame(oldItem: DashboardRegistration, newItem: DashboardRegistration): Boolean {
        // Only the id decides identity. Name, note or online changes keep the tile in its slot and
        // are handled as content changes.
        return oldItem.registration.id == newItem.registration.id
    }

    /**
     * Returns `true` if both items are equal.
     *
     * Any field change — including [DashboardRegistration.isOnline] — causes this to return
     * `false`.
     *
     * @param oldItem The item currently rendered in the list.
     * @param newItem The item arriving from the latest data update.
     * @return `true` when no field on the [DashboardRegistration] instance has changed.
     */
    override fun areContentsTheSame(oldItem: DashboardRegistration, newItem: DashboardRegistration): Boolean {
        return oldItem == newItem
    }

    /**
     * Returns `"extra_data_changed"` when the registration and the online state are unchanged
     * but [DashboardRegistration.name] or [DashboardRegistration.note] differ, or `null`
     * otherwise.
     *
     * @param oldItem The item currently rendered in the list.
     * @param newItem The item arriving from the latest data update.
     * @return `"extra_data_changed"` when only the name or note changed, else `null`.
     */
    override fun getChangePayload(oldItem: DashboardRegistration, newItem: DashboardRegistration): Any? {
        // DiffUtil asks for a payload only for items with the same registration id whose contents
        // differ. The whole registration is compared, not just its id, so a changed nickname,
        // identifier or variant still returns null and takes the full rebind.
        val sameRegistration = oldItem.registration == newItem.registration
        val sameOnlineState = oldItem.isOnline == newItem.isOnline

        // A payload needs all three: same registration, same online state, and a changed name or
        // note. For example, an isOnline flip together with a new name returns null, so the
        // offline or online tint is reapplied by the full bind.
        return if (
            sameRegistration &&
            sameOnlineState &&
            (oldItem.name != newItem.name ||
             oldItem.note != newItem.note)
        ) {
            "extra_data_changed"
        } else {
            // A null payload makes the adapter run the two-argument onBindViewHolder.
            null
        }
    }
}
