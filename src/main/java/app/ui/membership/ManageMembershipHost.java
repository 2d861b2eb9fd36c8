package app.ui.membership;

/**
 * Implemented by the fragment component; ManageMembershipFragmentBase calls it once, on first attach.
 */
public interface ManageMembershipHost {
    void onManageMembershipReady();
}
