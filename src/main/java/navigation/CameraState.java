/*
 * Five camera modes: idle, following, overview, and transitions into the latter two.
 */
package navigation;

public enum CameraState {
    IDLE,
    TRANSITION_TO_FOLLOWING,
    FOLLOWING,
    TRANSITION_TO_OVERVIEW,
    OVERVIEW;
}
