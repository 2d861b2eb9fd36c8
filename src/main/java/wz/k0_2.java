package wz;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface k0_2 {
    void g1();
}
