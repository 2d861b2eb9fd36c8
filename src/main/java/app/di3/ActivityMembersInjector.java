/*
 * Injects dependencies into the fields of a given MainActivity instance.
 */
package app.di3;

import com.pelrotix.halo.MainActivity;

public interface ActivityMembersInjector {
    void injectMainActivity(MainActivity instance);
}
