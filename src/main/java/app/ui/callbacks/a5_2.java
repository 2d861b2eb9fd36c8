package app.ui.callbacks;

/**
 * Hilt injector of OverviewFragment, implemented by the fragment component.
 */
public interface a5_2 {
    void P(OverviewFragment arg0);
}
