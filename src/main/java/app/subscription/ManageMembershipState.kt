package app.subscription

/** State of the manage-membership screen: whether a cancellation is in progress. */
data class ManageMembershipState(val isLoading: Boolean)
