package pz;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface s_2 {
    void T0();
}
