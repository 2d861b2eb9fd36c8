/*
 * Injects dependencies into a TempHumidityFragment instance.
 */
package app.fragments;

import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment;

public interface TempHumidityFragmentInjector {
    void inject(TempHumidityFragment fragment);
}
