/*
 * Option declares four nested final subclasses, each with one shared INSTANCE.
 */
package app.variant;

public abstract class Option {

    /**
     * None of the subclasses has fields, so their instances differ only by type.
     */
    public static final class OptionFour extends Option {
        public static final OptionFour INSTANCE = new OptionFour();
    }

    public static final class OptionOne extends Option {
        public static final OptionOne INSTANCE = new OptionOne();
    }

    public static final class OptionThree extends Option {
        public static final OptionThree INSTANCE = new OptionThree();
    }

    public static final class OptionTwo extends Option {
        public static final OptionTwo INSTANCE = new OptionTwo();
    }
}
