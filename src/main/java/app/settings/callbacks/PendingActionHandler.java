/*
 * One-method callback that runs a pending action, taking and returning nothing.
 */
package app.settings.callbacks;

public interface PendingActionHandler {
  void runPendingAction();
}
