package app.ui.actions3;

import com.pelrotix.halo.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VolumeMode {
    MAX(1.0f, R.drawable.ic_volume_max_shifted),
    MIDDLE(0.66f, R.drawable.ic_volume_middle_shifted),
    LOW(0.33f, R.drawable.ic_volume_low_shifted),
    OFF(0.0f, R.drawable.ic_volume_off_shifted);

    private static final EnumEntries<VolumeMode> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int drawableResId;
    private final float volumeValue;

    VolumeMode(float volumeValue, int drawableResId) {
        this.volumeValue = volumeValue;
        this.drawableResId = drawableResId;
    }

    public static EnumEntries<VolumeMode> getEntries() {
        return $ENTRIES;
    }

    public final int getDrawableResId() {
        return this.drawableResId;
    }

    public final float getVolumeValue() {
        return this.volumeValue;
    }

    /** The player volume of this mode, as the camera page reads it. */
    public final float getVolume() {
        return this.volumeValue;
    }

    /** The mode a tap on the volume button steps to: MAX, MIDDLE, LOW, OFF, then MAX again. */
    public final VolumeMode getNext() {
        VolumeMode[] modes = values();
        return modes[(ordinal() + 1) % modes.length];
    }
}
