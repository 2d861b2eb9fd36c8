package g00;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface r_2 {
    void q1();
}
