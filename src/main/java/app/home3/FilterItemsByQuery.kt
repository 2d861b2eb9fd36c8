package app.home3

import app.dashboard.DashboardRegistration

/**
 * Filters [items] to only those whose property spaces include one with the given [space] id.
 *
 * Returns the original collection unchanged when [space] is empty; otherwise only
 * the matching dashboard registrations are returned.
 */
fun filterItemsByQuery(space: String, items: List<DashboardRegistration>): List<DashboardRegistration> {
    if (space.isEmpty()) return items
    // A registration with null propertySpaces or null data is dropped, since only true passes.
    return items.filter { item ->
        item.registration.spaces?.data?.any { it.id == space } == true
    }
}
