package app.fensario.callbacks;

/**
 * Implemented by the fragment component; UpdateFragmentBase calls it once, on first attach.
 */
public interface UpdateListener {
    void onUpdateReady();
}
