package app.wallet.ui;

/**
 * Declares the argument-free inject call the shipping addresses list component must offer.
 */
public interface ShippingAddressesListInjector {
  void injectShippingAddressesList();
}
