package app.ui.membership;

/**
 * Implemented by the fragment component; MembershipLevelDetailsFragmentBase calls it once, on first attach.
 */
public interface MembershipLevelDetailsHost {
    void onMembershipLevelDetailsReady();
}
