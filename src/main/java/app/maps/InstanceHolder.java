/*
 * Deprecated static slot for one shared NavigationInstance, volatile for cross-thread visibility.
 */
package app.maps;

@Deprecated
public final class InstanceHolder {
    public static volatile NavigationInstance instance = null;
}
