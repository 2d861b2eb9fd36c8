package wz;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface v0_2 {
    void h1();
}
