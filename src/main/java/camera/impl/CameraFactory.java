/*
 * Supplies CameraX's camera hook by constructing a CameraImpl from the context, configuration and
 * camera selector. A LocationProvider2 from the constructor passes straight to the caller.
 */
package camera.impl;

import android.content.Context;

import androidx.camera.core.impl.z_2;

import app.tasks.LocationProvider2;
import app.tasks.CameraSelector;

import app.ui.listeners.CameraImpl;

public final class CameraFactory implements z_2.a_2 {
    @Override
    public final CameraImpl a(Context context, androidx.camera.core.impl.c_2 config, CameraSelector cameraSelector) throws LocationProvider2 {
        return new CameraImpl(context, config, cameraSelector);
    }
}
