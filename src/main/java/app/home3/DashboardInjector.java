/*
 * Hilt entry point that DashboardFragmentBase casts its component to on first attach.
 */
package app.home3;

public interface DashboardInjector {
  void injectDashboard(DashboardFragment dashboardFragment);
}
