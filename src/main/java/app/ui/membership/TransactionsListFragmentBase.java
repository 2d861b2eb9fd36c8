package app.ui.membership;

/** Hilt base of the transactions list screen (see {@link MembershipFragment}). */
public abstract class TransactionsListFragmentBase extends MembershipFragment {
}
