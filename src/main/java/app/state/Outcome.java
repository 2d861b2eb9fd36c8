/*
 * Two-case state type; Pending and Done each expose a shared INSTANCE.
 */
package app.state;

public abstract class Outcome {
    public static final class Pending extends Outcome {

        public static final Pending INSTANCE = new Pending();
    }

    public static final class Done extends Outcome {

        public static final Done INSTANCE = new Done();
    }
}
