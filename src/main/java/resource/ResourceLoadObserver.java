/*
 * Subtype of ResourceLoadCallback that adds no methods of its own.
 */
package resource;

public interface ResourceLoadObserver extends ResourceLoadCallback {
}
