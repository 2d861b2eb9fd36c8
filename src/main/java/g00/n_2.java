package g00;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface n_2 {
    void o1();
}
