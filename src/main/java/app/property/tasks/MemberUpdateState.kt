package app.property.tasks

/** Which of a space screen's two loads (the property, its invitations) have finished. */
data class MemberUpdateState(val propertyLoaded: Boolean, val invitationsLoaded: Boolean) {
    val isLoaded: Boolean get() = propertyLoaded && invitationsLoaded
}
