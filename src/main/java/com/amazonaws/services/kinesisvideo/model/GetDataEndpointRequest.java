/*
 * Request model with a stream name and an API name. equals, hashCode and toString all compare or
 * print by field value and treat null as a distinct value.
 */
package com.amazonaws.services.kinesisvideo.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

import strings.StringBuilders;

public class GetDataEndpointRequest extends AmazonWebServiceRequest implements Serializable {
  public String streamName;
  public String apiName;

  @Override
  public final boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (!(obj instanceof GetDataEndpointRequest))
      return false;
    GetDataEndpointRequest request = (GetDataEndpointRequest)obj;
    // A field matches only if both sides are null or both hold equal strings. For example,
    // streamName "a" against null makes the XOR true, so equals returns false.
    boolean streamNameIsNull = request.streamName == null;
    boolean thisStreamNameIsNull = this.streamName == null;
    if (streamNameIsNull ^ thisStreamNameIsNull)
      return false;
    if (request.streamName != null && !request.streamName.equals(this.streamName))
      return false;
    boolean apiNameIsNull = request.apiName == null;
    boolean thisApiNameIsNull = this.apiName == null;
    if (apiNameIsNull ^ thisApiNameIsNull)
      return false;
    return request.apiName == null || request.apiName.equals(this.apiName);
  }

  @Override
  public final int hashCode() {
    // With both fields null this gives 31 * 961 = 29791. A null field adds 0, and int arithmetic
    // wraps silently on overflow.
    return
      (31 + ((this.streamName == null) ? 0 : this.streamName.hashCode())) * 961
        + ((this.apiName == null) ? 0 : this.apiName.hashCode());
  }

  @Override
  public final String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("{");
    // Null fields are left out, so a request with both fields null prints as {}.
    if (this.streamName != null)
      StringBuilders.appendTo(new StringBuilder("StreamName: "), this.streamName, ",", stringBuilder);
    if (this.apiName != null)
      stringBuilder.append("APIName: " + this.apiName);
    stringBuilder.append("}");
    return stringBuilder.toString();
  }
}
