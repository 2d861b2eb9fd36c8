/*
 * Constructs a CameraXInstance from the context, an untyped argument and a set. It rethrows any
 * CameraInitException wrapped in LocationProvider2, so callers deal with a single checked
 * exception type.
 */
package camera.impl;

import android.content.Context;

import androidx.camera.core.impl.y_2;

import app.tasks.CameraInitException;
import app.tasks.LocationProvider2;

import java.util.Set;

import app.ui.listeners.CameraXInstance;

public final class CameraXFactory implements y_2.a_2 {
    @Override
    public final CameraXInstance a(Context context, Object obj, Set set) throws LocationProvider2 {
        try {
            return new CameraXInstance(context, obj, set);
        } catch (CameraInitException e) {
            throw new LocationProvider2(e);
        }
    }
}
