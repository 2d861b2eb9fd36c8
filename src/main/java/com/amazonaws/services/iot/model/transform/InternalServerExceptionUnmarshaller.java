/*
 * Turns a JSON error response into an InternalServerException. b accepts a response only when its
 * b field equals that exact literal, case-sensitively. a builds the exception through the
 * superclass, casts it, and stamps the same literal as its error code.
 */
package com.amazonaws.services.iot.model.transform;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.http.JsonErrorResponseHandler;
import com.amazonaws.services.iot.model.InternalServerException;
import com.amazonaws.transform.JsonErrorUnmarshaller;

public class InternalServerExceptionUnmarshaller extends JsonErrorUnmarshaller {
  public InternalServerExceptionUnmarshaller() {
    super(InternalServerException.class);
  }

  @Override
  public final boolean b(JsonErrorResponseHandler.JsonErrorResponse response) throws Exception {
    // A null b field makes this equals call throw NullPointerException instead of returning false.
    return response.b.equals("InternalServerException");
  }

  @Override
  public final AmazonServiceException a(JsonErrorResponseHandler.JsonErrorResponse response) throws Exception {
    InternalServerException internalServerException =
        (InternalServerException) super.a(response);
    internalServerException.setErrorCode("InternalServerException");
    return internalServerException;
  }
}
