package app.devicesearch;

/**
 * Hilt injector of DetailFragment, implemented by the fragment component.
 */
public interface u2_2 {
    void h0(DetailFragment arg0);
}
