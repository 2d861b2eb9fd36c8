/*
 * Receives two float values; the implementations shown treat them as a start and an end.
 */
package ui.components;

public interface ValueChangeListener {
    void onValueChange(float oldValue, float newValue);
}
