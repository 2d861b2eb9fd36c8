package app.ui.membership;

/** Hilt base of the transaction details screen (see {@link MembershipFragment}). */
public abstract class MembershipDetailFragment extends MembershipFragment {
}
