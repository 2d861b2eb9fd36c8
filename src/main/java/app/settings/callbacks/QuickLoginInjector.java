/*
 * Contract the quick-login fragment's component must implement; invoked once, without arguments,
 * on attach.
 */
package app.settings.callbacks;

public interface QuickLoginInjector {
  void injectQuickLogin();
}
