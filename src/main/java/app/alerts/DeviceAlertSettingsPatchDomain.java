/*
 * Immutable value pairing a float display order with an alerted flag, with equals, hashCode and
 * toString all built field by field.
 */
package app.alerts;

public final class DeviceAlertSettingsPatchDomain {
    public final float displayOrder;
    public final boolean alerted;

    public DeviceAlertSettingsPatchDomain(float displayOrder, boolean alerted) {
        this.displayOrder = displayOrder;
        this.alerted = alerted;
    }

    @Override
    public String toString() {
        return "DeviceAlertSettingsPatchDomain(displayOrder=" + this.displayOrder + ", alerted=" + this.alerted + ')';
    }

    @Override
    public int hashCode() {
        // Float.hashCode and Float.compare both work from the float's bits, so the hash agrees
        // with equals for NaN and signed zero.
        int result = Float.hashCode(this.displayOrder);
        result = result * 31 + Boolean.hashCode(this.alerted);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DeviceAlertSettingsPatchDomain)) {
            return false;
        } else {
            DeviceAlertSettingsPatchDomain that = (DeviceAlertSettingsPatchDomain)other;
            // Float.compare counts NaN as equal to NaN and 0.0f as unequal to -0.0f, unlike ==.
            if (Float.compare(this.displayOrder, that.displayOrder) != 0) {
                return false;
            } else {
                return this.alerted == that.alerted;
            }
        }
    }
}
