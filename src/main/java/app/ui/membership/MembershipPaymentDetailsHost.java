package app.ui.membership;

/**
 * Implemented by the fragment component; MembershipPaymentDetailsFragmentBase calls it once, on first attach.
 */
public interface MembershipPaymentDetailsHost {
    void onPaymentDetailsReady();
}
