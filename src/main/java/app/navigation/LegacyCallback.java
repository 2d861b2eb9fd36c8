/*
 * Deprecated completion callback with no arguments; its method is deprecated as well.
 */
package app.navigation;

@Deprecated
public interface LegacyCallback {
    @Deprecated
    void onComplete();
}
