package pz;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface j1_2 {
    void Z0();
}
