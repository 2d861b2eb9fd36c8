/*
 * Contract the RvHalo fragment's component must implement; invoked once, without arguments, on
 * attach.
 */
package app.settings.callbacks;

public interface RvHaloInjector {
  void injectRvHalo();
}
