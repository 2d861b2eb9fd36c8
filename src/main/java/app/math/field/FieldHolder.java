/*
 * Gives each holder a final reference to the shared GaloisField instance.
 */
package app.math.field;

public final class FieldHolder {
    public final GaloisField field = GaloisField.INSTANCE;

}
