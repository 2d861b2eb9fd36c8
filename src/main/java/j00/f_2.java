package j00;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface f_2 {
    void s1();
}
