package jz;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface v_2 {
    void K0();
}
