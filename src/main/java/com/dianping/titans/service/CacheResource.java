/*
 * Holds one cached resource: its path, hash, url, headers, body stream, stamp and response
 * details, with package-private fields for the package to fill and getters for a subset.
 */
package com.dianping.titans.service;

import java.io.InputStream;
import java.util.Map;

public class CacheResource {

  String path;
  String hash;
  String url;

  int maxAge;
  String etag;

  Map<String, String> headers;
  InputStream stream;
  long stamp;

  int statusCode;
  String message;
  long contentLength;
  String encoding;
  String mimeType;
  String scope;

  public String getPath() {
    return path;
  }

  public String getHash() {
    return hash;
  }

  public int getMaxAge() {
    return maxAge;
  }

  public String getUrl() {
    return url;
  }

  public Map<String, String> getHeaders() {
    return headers;
  }

  public InputStream getStream() {
    return stream;
  }

  public long getStamp() {
    return stamp;
  }
}
