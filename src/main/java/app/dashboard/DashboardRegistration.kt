package app.dashboard

import app.model3.Registration

/**
 * Pairs a registration with its online flag and two optional values.
 */
data class DashboardRegistration(
    val registration: Registration,
    val isOnline: Boolean,
    val param1: String?,
    val param2: String?
)
