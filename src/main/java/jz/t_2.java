package jz;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface t_2 {
    void H0();
}
