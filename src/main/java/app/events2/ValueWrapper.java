/*
 * Holds one Object in a final field; the constructor accepts any value, including null.
 */
package app.events2;

public final class ValueWrapper {
    public final Object value;

    public ValueWrapper(Object value) {
        this.value = value;
    }

}
