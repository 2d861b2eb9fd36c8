/*
 * Session contract exposing a DataSource refresher and the current RouteProgress, and accepting
 * navigation events paired with an integer status.
 */
package app.navigation;

import com.pelrotix.halo.domain.splash.SplashScreenViewModel.NavigationEvent;
import navigation.tracking.RouteProgress;

public interface NavigationSession {

    DataSource getRefresher();
    RouteProgress getProgress();
    void onSessionEvent(int status, NavigationEvent navigationEvent);
}
