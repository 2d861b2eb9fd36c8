package app.fensario.callbacks;

/**
 * Implemented by the fragment component; NetworkDetailsFragmentBase calls it once, on first attach.
 */
public interface CoroutineScopeProvider {
    void initScope();
}
