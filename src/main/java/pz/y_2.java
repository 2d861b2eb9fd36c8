package pz;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface y_2 {
    void V0();
}
