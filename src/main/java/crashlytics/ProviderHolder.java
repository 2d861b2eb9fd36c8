package crashlytics;

/**
 * Keeps one provider, fixed at construction.
 */
public final class ProviderHolder {
   public final bi.a_2<mi.a_2> provider;

   public ProviderHolder(bi.a_2<mi.a_2> provider) {
      this.provider = provider;
   }
}
