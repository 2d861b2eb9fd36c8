/*
 * A fixed set of navigation option values: a shared default singleton and a stateless long-route
 * option whose instances all compare equal.
 */
package navigation.options;

/** Navigation options. */
public abstract class RouteOptions2 {

  /** The default options. */
  public static final class DefaultOptions extends RouteOptions2 {
    public static final DefaultOptions INSTANCE = new DefaultOptions();
  }


  /**
   * Indicates that navigation should be optimised for long routes.
   */
  public static final class OptimiseForLongRoutes extends RouteOptions2 {
    @Override
    public final boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof OptimiseForLongRoutes)) {
        return false;
      }
      return true;
    }

    @Override
    public final int hashCode() {
      // The hash is always 0, which stays consistent with equals because equals treats every
      // OptimiseForLongRoutes instance as equal.
      return Integer.hashCode(0);
    }

    @Override
    public final String toString() {
      return "OptimiseNavigationForLongRoutes(responseToParseSizeBytes=0)";
    }
  }

}
