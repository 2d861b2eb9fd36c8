package j00;

/**
 * Hilt injector of a fragment with nothing to inject, implemented by the fragment component.
 */
public interface i_2 {
    void t1();
}
