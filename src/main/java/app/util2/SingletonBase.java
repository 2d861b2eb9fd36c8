/*
 * Defines an abstract base with two final subclasses, and each subclass exposes one eagerly
 * created INSTANCE.
 */
package app.util2;

public abstract class SingletonBase {

    public static final class DefaultSingleton extends SingletonBase {

        public static final DefaultSingleton INSTANCE = new DefaultSingleton();
    }

    public static final class AlternateSingleton extends SingletonBase {

        public static final AlternateSingleton INSTANCE = new AlternateSingleton();
    }
}
