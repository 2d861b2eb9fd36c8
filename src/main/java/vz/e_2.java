package vz;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface e_2 {
    void c1();
}
