package geofence.ui;

import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment;

/**
 * Hilt injector of HaloVoiceDeviceFragment, implemented by the fragment component.
 */
public interface HaloVoiceDeviceFragmentInjector {
    void V(HaloVoiceDeviceFragment arg0);
}
