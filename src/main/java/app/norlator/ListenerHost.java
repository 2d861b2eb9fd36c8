package app.norlator;

public interface ListenerHost {
    /**
     * NorlaTorTabFragmentBase passes itself here on its first attach only.
     */
    void addListener(NorlaTorFragment listener);
}
