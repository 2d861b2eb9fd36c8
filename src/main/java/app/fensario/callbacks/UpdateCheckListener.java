/*
 * Declares one no-argument callback, checkForUpdates, for implementers to supply.
 */
package app.fensario.callbacks;

public interface UpdateCheckListener {
  void checkForUpdates();
}
