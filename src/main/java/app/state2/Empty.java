/*
 * One shared instance that inherits DEFAULT from Defaults.
 */
package app.state2;

public final class Empty implements Defaults {
    public static final Empty INSTANCE = new Empty();
}
