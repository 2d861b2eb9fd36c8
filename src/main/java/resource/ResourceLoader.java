/*
 * Starts a resource request with a callback, returning an id that cancelRequest takes.
 */
package resource;

public abstract class ResourceLoader {
  public abstract long request(ResourceRequest request, ResourceLoadCallback listener);
  public abstract void cancelRequest(long requestId);
}
