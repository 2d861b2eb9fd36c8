package app.wallet.ui;

/**
 * Declares the argument-free inject call the account wallet component must offer.
 */
public interface AccountWalletInjector {
  void injectAccountWallet();
}
