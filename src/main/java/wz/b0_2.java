package wz;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface b0_2 {
    void e1();
}
