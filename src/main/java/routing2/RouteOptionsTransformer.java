/*
 * Maps one RouteOptions value to another through a single transform method.
 */
package routing2;

import com.mapbox.api.directions.v5.models.RouteOptions;

public interface RouteOptionsTransformer {

    RouteOptions transform(RouteOptions options);

}
