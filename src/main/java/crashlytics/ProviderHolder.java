/*
 * Keeps a Firebase Deferred provider in a single final field.
 */
package crashlytics;

public final class ProviderHolder {
   public final com.google.firebase.inject.Deferred<mi.a_2> provider;

   public ProviderHolder(com.google.firebase.inject.Deferred<mi.a_2> provider) {
      this.provider = provider;
   }
}
