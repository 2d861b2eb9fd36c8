package app.voice.callbacks;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface w0_2 {
    void y1();
}
