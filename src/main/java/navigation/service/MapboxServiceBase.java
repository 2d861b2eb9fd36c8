/*
 * Lazily builds a service proxy for serviceClass and caches it in service. On first use,
 * getService casts this to e_2 and takes the base URL from its i() result. It registers a Gson
 * converter with an a_2 type adapter factory, then reuses or creates the HttpClient stored on that
 * instance under a lock before creating the proxy.
 */
package navigation.service;

import http.CallEventListener;
import http.HttpClient;
import http.RequestInterceptor;

import util.ByteConstants;

import com.google.gson.GsonBuilder;
import com.mapbox.api.directions.v5.e_2;

import converter.GsonConverter;

import retrofit2.Call;
import model.RestClient;

import java.util.Objects;

import events.FixedEventListenerFactory;

public abstract class MapboxServiceBase<T, S> {
  public HttpClient httpClient;
  public Call<T> adapter;
  public S service;
  public final Class<S> serviceClass;

  public MapboxServiceBase(Class<S> serviceClass) {
    this.serviceClass = serviceClass;
  }

  public final S getService() {
    if (service == null) {
      RestClient.Builder builder = new RestClient.Builder();
      // Any subclass that is not an e_2 makes this cast throw ClassCastException, so getService
      // works only for e_2 instances.
      e_2 directions = (e_2) this;
      builder.baseUrl(directions.i().baseUrl());

      GsonConverter gsonConverterFactory = GsonConverter.create(
        new GsonBuilder()
          .registerTypeAdapterFactory(new com.mapbox.api.directions.v5.a_2())
          .create()
      );

      builder.converterFactories.add(gsonConverterFactory);

      // The HTTP client is built once and shared by later calls.
      HttpClient client;
      // Locking the instance makes concurrent first callers share one HttpClient rather than each
      // building their own. A client already stored in the public field is reused as is.
      synchronized (directions) {
        if (directions.httpClient == null) {
          HttpClient.Builder clientBuilder = new HttpClient.Builder();
          RequestInterceptor interceptor = directions.f();
          // Each of the three hooks is optional; a null return leaves that part of the builder at
          // its default.
          if (interceptor != null) {
            clientBuilder.addInterceptor(interceptor);
          }
          RequestInterceptor networkInterceptor = directions.g();
          if (networkInterceptor != null) {
            clientBuilder.networkInterceptors.add(networkInterceptor);
          }
          CallEventListener eventListener = directions.d();
          if (eventListener != null) {
            byte[] bytes = ByteConstants.BYTES;
            clientBuilder.eventListenerFactory = new FixedEventListenerFactory(eventListener);
          }
          directions.httpClient = new HttpClient(clientBuilder);
        }
        client = directions.httpClient;
      }
      Objects.requireNonNull(client, "client == null");
      builder.callFactory = client;
      service = builder.build().create(serviceClass);
    }
    return service;
  }
}
