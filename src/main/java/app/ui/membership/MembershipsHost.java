package app.ui.membership;

/**
 * Implemented by the fragment component; MembershipsFragmentBase calls it once, on first attach.
 */
public interface MembershipsHost {
    void onMembershipsReady();
}
