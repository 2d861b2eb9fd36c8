package yz;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface c_2 {
    void m1();
}
