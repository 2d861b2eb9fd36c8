package resource;

import com.mapbox.bindgen.Expected;
import com.mapbox.common.ResourceLoadError;
import com.mapbox.common.ResourceLoadProgress;
import com.mapbox.common.ResourceLoadResult;

/**
 * Events for a resource request; each method receives the request it concerns.
 */
public interface ResourceLoadCallback {

  /**
   * Called when loading of the given request begins.
   */
  void onStart(ResourceRequest resourceRequest);

  /**
   * Called with resource loading progress.
   */
  void onProgress(ResourceRequest resourceRequest, ResourceLoadProgress progress);

  /**
   * Called with either the loaded resource or the load error.
   */
  void onResult(ResourceRequest resourceRequest,
                Expected<ResourceLoadError, ResourceLoadResult> expected);
}
