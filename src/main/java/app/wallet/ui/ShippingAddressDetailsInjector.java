package app.wallet.ui;

/**
 * Declares the argument-free inject call the shipping address details component must offer.
 */
public interface ShippingAddressDetailsInjector {
  void injectShippingAddressDetails();
}
