package j00;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface c_2 {
    void r1();
}
