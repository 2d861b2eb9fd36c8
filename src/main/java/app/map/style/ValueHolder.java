package app.map.style;

import styling.FeatureFlag;

public final class ValueHolder {
    /**
     * A plain mutable field that starts at 0.0 until assigned.
     */
    public double value;

    public ValueHolder() {
        // Touches FeatureFlag so its constants are initialized.
        FeatureFlag flag = FeatureFlag.ENABLED;
    }
}
