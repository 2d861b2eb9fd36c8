/*
 * Two unit systems, each carrying the lowercase string returned by getValue, such as "metric".
 */
package app.format.distance;

public enum UnitSystem {
    IMPERIAL("imperial"),
    METRIC("metric");

    private final String value;

    UnitSystem(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
