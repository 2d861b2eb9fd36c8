/*
 * Resource request keyed by URL, created with no load flags and no network restriction; flags
 * stays assignable afterwards while url and networkRestriction are final.
 */
package resource;

import com.mapbox.common.NetworkRestriction;
import com.mapbox.common.ResourceLoadFlags;

public final class ResourceRequest {

  public final String url;

  public ResourceLoadFlags flags;

  /**
   * Allows/disallows particular types of network access for given request.
   */
  public final NetworkRestriction networkRestriction;

  public ResourceRequest(String url) {
    this.url = url;
    this.flags = ResourceLoadFlags.NONE;
    this.networkRestriction = NetworkRestriction.NONE;
  }

}
