package wz;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface k1_2 {
    void i1();
}
