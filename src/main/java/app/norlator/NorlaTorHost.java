package app.norlator;

public interface NorlaTorHost {
    /**
     * NorlaTorDetailsFragmentBase calls this on its first attach only, once per instance.
     */
    void onNorlaTorReady();
}
