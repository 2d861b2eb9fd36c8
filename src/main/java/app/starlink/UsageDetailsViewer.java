/*
 * Single-method contract; the usage-details fragment base calls loadUsage on its first attach.
 */
package app.starlink;

public interface UsageDetailsViewer {
    void loadUsage();
}
