/*
 * Callbacks for trip session start and stop, plus the notification shown during a session.
 */
package app.trip;

import android.app.Notification;

import navigation.tracking.TrackingUpdate;

public interface TripSessionNotifier {
    void onTripSessionStarted();
    void onTripSessionStopped();
    void updateNotification(TrackingUpdate update);

    Notification getNotification();

    int getNotificationId();
}
