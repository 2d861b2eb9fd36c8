/*
 * Injection contract for the app component; HaloApplicationBase calls it once in onCreate.
 */
package app.di3;

import com.pelrotix.halo.HaloApplication;

public interface HaloAppInjector {
    void injectApplication(HaloApplication arg0);
}
