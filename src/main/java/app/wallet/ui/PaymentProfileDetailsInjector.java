package app.wallet.ui;

/**
 * Declares the argument-free inject call the payment profile details component must offer.
 */
public interface PaymentProfileDetailsInjector {
  void injectPaymentProfileDetails();
}
