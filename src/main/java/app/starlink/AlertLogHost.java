/*
 * Single-method callback; the alert-log fragment base calls onAlertLogReady on its first attach.
 */
package app.starlink;

public interface AlertLogHost {
    void onAlertLogReady();
}
