/*
 * Holds a RouteGeometryHolder and a Container; both start null and are mutable.
 */
package app.state2;

public final class Settings {
    public RouteGeometryHolder config;

    public Container container;
}
