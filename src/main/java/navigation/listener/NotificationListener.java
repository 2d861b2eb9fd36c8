package navigation.listener;

import navigation.tracking.TrackingUpdate;

/**
 * Listener for receiving notification events.
 */
public interface NotificationListener {

  /**
   * Called when the notification should be updated.
   *
   * @param newState the new {@link TrackingUpdate} state
   */
  void updateNotification(TrackingUpdate newState);

  /**
   * Lifecycle hooks carry no state; state arrives only through updateNotification.
   */
  void onStart();

  void onStop();
}
