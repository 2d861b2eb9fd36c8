/*
 * Three handle placements; ordinals run TopLeft 0, TopRight 1, TopMiddle 2.
 */
package app.selection;

public enum HandlePosition {
    TopLeft,
    TopRight,
    TopMiddle
}
