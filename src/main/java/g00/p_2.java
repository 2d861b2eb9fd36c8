package g00;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface p_2 {
    void p1();
}
