package app.people.actions

/**
 * State for the invite contacts action
 */
sealed class InviteState {
  /**
   * Set before an invite request starts; a LOADING result also maps here.
   */
  object Loading : InviteState()
  data class InviteError(val error: String) : InviteState()
  object Success : InviteState()
}
