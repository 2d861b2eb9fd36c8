/*
 * No-argument hook NotificationFlowFragmentBase calls once, on its first attach.
 */
package app.norlator;

public interface NotificationFlowHost {
    void onFlowReady();
}
