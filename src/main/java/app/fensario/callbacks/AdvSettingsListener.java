/*
 * Single callback that AdvSettingsFragmentBase calls on the fragment's component.
 */
package app.fensario.callbacks;

public interface AdvSettingsListener {
  void applyAdvSettings();
}
