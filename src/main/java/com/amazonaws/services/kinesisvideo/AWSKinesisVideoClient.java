/*
 * Client for the Kinesis Video GetDataEndpoint call. i marshals the request into a DefaultRequest
 * and passes it to j together with a JSON handler built on the result unmarshaller. j fetches
 * credentials from the provider held in j, stores them on the execution context, wraps the list k
 * in a JsonErrorResponseHandler, and hands everything to c.b. Each metrics field is passed to f
 * before a phase and to b in a finally block afterwards, so every f call is paired even when a
 * step throws. The constructor sets neither j nor k, so callers must assign both before calling i.
 */
package com.amazonaws.services.kinesisvideo;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.AmazonWebServiceClient;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.DefaultRequest;
import com.amazonaws.Response;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.http.ExecutionContext;
import com.amazonaws.http.JsonErrorResponseHandler;
import com.amazonaws.http.JsonResponseHandler;
import com.amazonaws.http.UrlHttpClient;
import com.amazonaws.services.kinesisvideo.model.GetDataEndpointRequest;
import com.amazonaws.services.kinesisvideo.model.GetDataEndpointResult;
import com.amazonaws.services.kinesisvideo.model.transform.GetDataEndpointRequestMarshaller;
import com.amazonaws.services.kinesisvideo.model.transform.GetDataEndpointResultJsonUnmarshaller;
import com.amazonaws.util.AWSRequestMetrics;

import java.util.ArrayList;

public class AWSKinesisVideoClient extends AmazonWebServiceClient {
  public AWSCredentialsProvider j;
  public ArrayList k;

  public AWSKinesisVideoClient(final ClientConfiguration clientConfiguration, final UrlHttpClient httpClient) {
    super(clientConfiguration, httpClient);
  }

  public final GetDataEndpointResult i(GetDataEndpointRequest getDataEndpointRequest) throws AmazonServiceException, AmazonClientException {
    DefaultRequest request = null;
    GetDataEndpointResult result;

    ExecutionContext executionContext = c(getDataEndpointRequest);
    AWSRequestMetrics awsRequestMetrics = executionContext.a;
    awsRequestMetrics.f(AWSRequestMetrics.Field.ClientExecuteTime);
    try {
      awsRequestMetrics.f(AWSRequestMetrics.Field.RequestMarshallTime);
      try {
        GetDataEndpointRequestMarshaller getDataEndpointRequestMarshaller = new GetDataEndpointRequestMarshaller();
        // If marshalling throws, request stays null, and the outer finally still passes that null
        // to d.
        request = getDataEndpointRequestMarshaller.a(getDataEndpointRequest);
        request.c(awsRequestMetrics);
      } finally {
        awsRequestMetrics.b(AWSRequestMetrics.Field.RequestMarshallTime);
      }

      GetDataEndpointResultJsonUnmarshaller jsonUnmarshaller = new GetDataEndpointResultJsonUnmarshaller();
      JsonResponseHandler responseHandler = new JsonResponseHandler(jsonUnmarshaller);

      Response response = j(
        request,
        responseHandler, executionContext);
      // The handler was built around GetDataEndpointResultJsonUnmarshaller, which is why the value
      // in response.a is expected to cast to GetDataEndpointResult.
      result = (GetDataEndpointResult) response.a;
    } finally {
      awsRequestMetrics.b(AWSRequestMetrics.Field.ClientExecuteTime);
      d(awsRequestMetrics, request, true);
    }
    return result;
  }

  public final Response j(
    DefaultRequest request,
    JsonResponseHandler jsonResponseHandler,
    ExecutionContext executionContext) {
    request.d = this.a;
    request.i = 0L;

    AWSRequestMetrics awsRequestMetrics = executionContext.a;
    AWSCredentials credentials;
    awsRequestMetrics.f(AWSRequestMetrics.Field.CredentialsRequestTime);
    try {
      // j.a() is called on every request, and only the execution context keeps the returned
      // credentials. A null j throws NullPointerException here.
      credentials = j.a();
    } finally {
      awsRequestMetrics.b(AWSRequestMetrics.Field.CredentialsRequestTime);
    }
    executionContext.d = credentials;
    JsonErrorResponseHandler jsonErrorResponseHandler = new JsonErrorResponseHandler(k);
    return c.b(request, jsonResponseHandler, jsonErrorResponseHandler, executionContext);
  }
}
