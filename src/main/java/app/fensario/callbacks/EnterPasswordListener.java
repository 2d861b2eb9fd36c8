/*
 * One no-argument callback that EnterWifiPasswordFragmentBase calls on the component.
 */
package app.fensario.callbacks;

public interface EnterPasswordListener {
  void submitPassword();
}
