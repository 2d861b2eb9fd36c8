package tz;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface o_2 {
    void a1();
}
