package app.fensario.callbacks;

/**
 * Implemented by the fragment component; AdjustFragmentBase calls it once, on first attach.
 */
public interface ConnectHomeTabListener {
    void onTabSelected();
}
