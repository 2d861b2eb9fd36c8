/*
 * Contract the password fragment's component must implement; invoked once, without arguments, on
 * attach.
 */
package app.settings.callbacks;

public interface EditAccountPasswordInjector {
  void injectPassword();
}
