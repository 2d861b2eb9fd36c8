package navigation.listener;

/** An interface for receiving {@link RouteUpdate} events. */
public interface RouteUpdateListener {

  /**
   * Called with a route update.
   *
   * @param route the new {@link RouteUpdate}
   */
  void onUpdate(RouteUpdate route);
}
