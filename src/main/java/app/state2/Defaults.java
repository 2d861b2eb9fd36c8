/*
 * Interface constant exposing the one shared Singleton instance to every implementer.
 */
package app.state2;

public interface Defaults {
    public static final Singleton DEFAULT = Singleton.INSTANCE;

    public static final class Singleton {
        public static final Singleton INSTANCE = new Singleton();
    }
}
