/*
 * Routes with equal index count as the same item, and any difference under equals makes DiffUtil
 * rebind that row.
 */
package app.sytarix.ui

import androidx.recyclerview.widget.DiffUtil
import app.route.RvRoute

internal object RouteDiffCallback : DiffUtil.ItemCallback<RvRoute>() {

    override fun areItemsTheSame(oldItem: RvRoute, newItem: RvRoute): Boolean {
        return oldItem.index == newItem.index
    }

    override fun areContentsTheSame(oldItem: RvRoute, newItem: RvRoute): Boolean {
        return oldItem == newItem
    }
}
