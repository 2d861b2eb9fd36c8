package app.geometry;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Places a camera on a sphere around the origin, using azimuth and elevation given in degrees.
 * computePosition converts these spherical angles to x, y and z.
 */
public final class OrbitCamera extends CameraPositioner {
    /**
     * Always Float.MAX_VALUE, so the clamp in computePosition always yields 1000.
     */
    public final float distance = Float.MAX_VALUE;
    public final float elevation;
    public final float azimuth;

    public OrbitCamera(float azimuth, float elevation, ConstraintLayout view) {
        super(view);
        this.azimuth = azimuth;
        this.elevation = elevation;
    }

    @Override
    public final Vector3 computePosition() {
        float d = kotlin.ranges.RangesKt.coerceIn(this.distance, 0.1f, 1000.0f);
        float elevRad = (float) Math.toRadians(this.elevation);
        float azRad = (float) Math.toRadians(this.azimuth);
        // Projects the distance onto the ground plane. For example, azimuth 0 and elevation 0 give
        // (0, 1000, 0), while elevation 90 gives roughly (0, 0, 1000).
        float horizontal = d * (float) Math.cos(elevRad);
        return new Vector3(
                horizontal * (float) Math.sin(azRad),
                horizontal * (float) Math.cos(azRad),
                d * (float) Math.sin(elevRad)
        );
    }
}
