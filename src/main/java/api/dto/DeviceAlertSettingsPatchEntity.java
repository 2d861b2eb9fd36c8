/*
 * Immutable Gson payload that carries a display order and an alerted flag under the JSON keys
 * display_order and alerted. Equality, hashing and toString all use both values.
 */
package api.dto;

import com.google.gson.annotations.SerializedName;

public final class DeviceAlertSettingsPatchEntity {

    @SerializedName("display_order")
    private final float displayOrder;

    @SerializedName("alerted")
    public final boolean alerted;

    public DeviceAlertSettingsPatchEntity(float displayOrder, boolean alerted) {
        this.displayOrder = displayOrder;
        this.alerted = alerted;
    }

    public final boolean isAlerted() {
        return this.alerted;
    }

    public final float getDisplayOrder() {
        return this.displayOrder;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceAlertSettingsPatchEntity)) {
            return false;
        }
        DeviceAlertSettingsPatchEntity deviceAlertSettingsPatchEntity = (DeviceAlertSettingsPatchEntity) other;
        // Float.compare is used instead of ==, so two NaN orders count as equal while 0.0f and
        // -0.0f do not. This matches Float.hashCode, which keeps equal objects hashing alike.
        if (Float.compare(this.displayOrder, deviceAlertSettingsPatchEntity.displayOrder) != 0) {
            return false;
        }
        return this.alerted == deviceAlertSettingsPatchEntity.alerted;
    }

    @Override
    public final int hashCode() {
        // Example: displayOrder 0.0f with alerted true gives 1231 + 0 * 31 = 1231.
        return Boolean.hashCode(this.alerted) + (Float.hashCode(this.displayOrder) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DeviceAlertSettingsPatchEntity(displayOrder=");
        sb.append(this.displayOrder);
        sb.append(", alerted=");
        // Yields, for example, DeviceAlertSettingsPatchEntity(displayOrder=2.0, alerted=true).
        return sb.append(this.alerted).append(')').toString();
    }
}
