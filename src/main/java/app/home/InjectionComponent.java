/*
 * Component contract that performs member injection into a GeoFragment.
 */
package app.home;

public interface InjectionComponent {
   void inject(GeoFragment fragment);
}
