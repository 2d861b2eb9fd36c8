package app.dashboard

import app.model3.Registration

/**
 * Pairs a registration with its online flag, its shown name and an optional note.
 */
data class DashboardRegistration(
    val registration: Registration,
    val isOnline: Boolean,
    val name: String?,
    val note: String?
)
