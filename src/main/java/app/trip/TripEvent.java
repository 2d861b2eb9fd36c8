/*
 * Trip events; END_NAVIGATION is the only value.
 */
package app.trip;

public enum TripEvent {
    END_NAVIGATION
}
