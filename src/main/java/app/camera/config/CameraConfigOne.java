package app.camera.config;

import androidx.camera.core.impl.r1_2;

/**
 * Has no members, so it adds nothing beyond declaring r1_2.
 */
public class CameraConfigOne implements r1_2 {}
