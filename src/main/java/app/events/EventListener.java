/*
 * Single-method callback that is handed a DashboardFragment instance.
 */
package app.events;

import app.home3.DashboardFragment;

public interface EventListener {
    void dispatch(DashboardFragment fragment);
}
