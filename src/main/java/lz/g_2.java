package lz;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface g_2 {
    void M0();
}
