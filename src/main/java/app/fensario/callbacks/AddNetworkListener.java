package app.fensario.callbacks;

/**
 * Implemented by the fragment component; AddNetworkFragmentBase calls it once, on first attach.
 */
public interface AddNetworkListener {
    void openForm();
}
