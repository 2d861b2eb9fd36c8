/*
 * Result model carrying one data endpoint string, with value-based equals, hashCode and toString
 * that handle a null endpoint.
 */
package com.amazonaws.services.kinesisvideo.model;

import java.io.Serializable;

public class GetDataEndpointResult implements Serializable {
  public String dataEndpoint;

  @Override
  public final boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (!(obj instanceof GetDataEndpointResult))
      return false;
    GetDataEndpointResult result = (GetDataEndpointResult)obj;
    boolean dataEndpointIsNull = result.dataEndpoint == null;
    boolean thisDataEndpointIsNull = this.dataEndpoint == null;
    // The XOR rejects the case where exactly one endpoint is null before equals is called.
    if (dataEndpointIsNull ^ thisDataEndpointIsNull)
      return false;
    return result.dataEndpoint == null || result.dataEndpoint.equals(this.dataEndpoint);
  }

  @Override
  public final int hashCode() {
    // A null endpoint hashes to 31; otherwise the result is 31 plus the string's hash, wrapping on
    // int overflow.
    return 31 + ((this.dataEndpoint == null) ? 0 : this.dataEndpoint.hashCode());
  }

  @Override
  public final String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("{");
    if (this.dataEndpoint != null)
      stringBuilder.append("DataEndpoint: " + this.dataEndpoint);
    stringBuilder.append("}");
    return stringBuilder.toString();
  }
}
