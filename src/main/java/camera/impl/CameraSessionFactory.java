/*
 * Builds a new CameraSession from the given context on each call.
 */
package camera.impl;

import android.content.Context;

import androidx.camera.core.impl.h2_2;

import app.ui.listeners.CameraSession;

public final class CameraSessionFactory implements h2_2.c_2 {
    @Override
    public final CameraSession a(Context context) {
        return new CameraSession(context);
    }
}
