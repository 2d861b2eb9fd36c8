package pz;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface k_2 {
    void P0();
}
