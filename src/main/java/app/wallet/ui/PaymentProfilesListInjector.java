package app.wallet.ui;

/**
 * Declares the argument-free inject call the payment profiles list component must offer.
 */
public interface PaymentProfilesListInjector {
  void injectPaymentProfilesList();
}
