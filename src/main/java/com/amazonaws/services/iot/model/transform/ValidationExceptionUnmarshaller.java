/*
 * Handles JSON error responses named ValidationException. b tests the response's b field for an
 * exact match. a casts the superclass's result and tags it with that error code.
 */
package com.amazonaws.services.iot.model.transform;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.http.JsonErrorResponseHandler;
import com.amazonaws.services.iot.model.ValidationException;
import com.amazonaws.transform.JsonErrorUnmarshaller;

public class ValidationExceptionUnmarshaller extends JsonErrorUnmarshaller {
  public ValidationExceptionUnmarshaller() {
    super(ValidationException.class);
  }

  @Override
  public final boolean b(JsonErrorResponseHandler.JsonErrorResponse response) throws Exception {
    return response.b.equals("ValidationException");
  }

  @Override
  public final AmazonServiceException a(JsonErrorResponseHandler.JsonErrorResponse response) throws Exception {
    // The cast succeeds only if the superclass's a returns an instance of the class passed to the
    // constructor; otherwise it throws ClassCastException.
    ValidationException validationException = (ValidationException) super.a(response);
    validationException.setErrorCode("ValidationException");
    return validationException;
  }
}
