package app.camera.config;

import androidx.camera.core.impl.Quirk;

/**
 * Has no members, so it adds nothing beyond declaring Quirk.
 */
public class CameraConfigTwo implements Quirk {}
