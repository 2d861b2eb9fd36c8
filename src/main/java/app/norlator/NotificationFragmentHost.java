/*
 * No-argument hook NotificationFragmentBase calls once per instance on first attach.
 */
package app.norlator;

public interface NotificationFragmentHost {
    void onNotificationReady();
}
