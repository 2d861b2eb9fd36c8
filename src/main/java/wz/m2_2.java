package wz;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface m2_2 {
    void k1();
}
