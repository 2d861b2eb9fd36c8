package p00;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface l_2 {
    void B1();
}
