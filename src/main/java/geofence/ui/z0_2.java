package geofence.ui;

import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment;

/**
 * Hilt injector of HaloVoiceDeviceFragment, implemented by the fragment component.
 */
public interface z0_2 {
    void V(HaloVoiceDeviceFragment arg0);
}
