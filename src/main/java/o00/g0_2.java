package o00;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface g0_2 {
    void z1();
}
