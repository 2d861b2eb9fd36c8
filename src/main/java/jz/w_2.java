package jz;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface w_2 {
    void L0();
}
