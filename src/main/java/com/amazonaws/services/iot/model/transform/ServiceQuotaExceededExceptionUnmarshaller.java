/*
 * Unmarshals JSON errors into ServiceQuotaExceededException. b matches on an exact, case-sensitive
 * literal in the response's b field. a takes the exception built by the superclass's a and sets
 * its error code to that same literal.
 */
package com.amazonaws.services.iot.model.transform;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.http.JsonErrorResponseHandler;
import com.amazonaws.services.iot.model.ServiceQuotaExceededException;
import com.amazonaws.transform.JsonErrorUnmarshaller;

public class ServiceQuotaExceededExceptionUnmarshaller extends JsonErrorUnmarshaller {
  public ServiceQuotaExceededExceptionUnmarshaller() {
    super(ServiceQuotaExceededException.class);
  }

  @Override
  public final boolean b(JsonErrorResponseHandler.JsonErrorResponse response) throws Exception {
    return response.b.equals("ServiceQuotaExceededException");
  }

  @Override
  public final AmazonServiceException a(JsonErrorResponseHandler.JsonErrorResponse response) throws Exception {
    ServiceQuotaExceededException serviceQuotaExceededException =
        (ServiceQuotaExceededException) super.a(response);
    // The setter overwrites whatever code the superclass's a left on the exception, so the
    // returned code always equals the literal tested in b.
    serviceQuotaExceededException.setErrorCode("ServiceQuotaExceededException");
    return serviceQuotaExceededException;
  }
}
