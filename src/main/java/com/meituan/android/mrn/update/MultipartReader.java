/*
 * Splits a multipart stream into parts by scanning a growing buffer for the boundary delimiter,
 * reading 4096 bytes at a time until one appears. readParts drives the scan and hands each segment
 * between delimiters to readPart. readPart cuts the headers from the body at the first blank line
 * and then calls the callback. Bytes before the first delimiter are discarded, and the closing
 * delimiter ends the scan.
 */
package com.meituan.android.mrn.update;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.Sink;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stream a multipart body, without buffering the whole body in memory.
 */
public class MultipartReader {
  private final String boundary;
  private final BufferedSource source;

  public MultipartReader(BufferedSource source, String boundary) {
    this.source = source;
    this.boundary = boundary;
  }

  private Map<String, String> parseHeaders(Buffer buffer) {
    Map<String, String> headers = new HashMap<>();
    // Lines without a colon are ignored, keys and values are trimmed, and a repeated key keeps its
    // last value.
    for(String part : buffer.readUtf8().split("\r\n")) {
      int indexOfSeparator = part.indexOf(":");
      if(indexOfSeparator != -1) {
        headers.put(part.substring(0, indexOfSeparator).trim(), part.substring(indexOfSeparator + 1).trim());
      }
    }
    return headers;
  }

  private void readPart(Buffer buffer, boolean isLastPart, PartCallback callback) throws IOException {
    ByteString headerSeparator = ByteString.encodeUtf8("\r\n\r\n");
    long headerDelim = buffer.indexOf(headerSeparator);
    // A part with no blank line is passed whole as the body, with null headers.
    if(headerDelim == -1) {
      callback.onPart(null, buffer, isLastPart);
    } else {
      Buffer headerBuffer = new Buffer();
      Buffer bodyBuffer = new Buffer();
      buffer.read(headerBuffer, headerDelim);
      buffer.skip(headerSeparator.size());
      buffer.readAll((Sink) bodyBuffer);
      callback.onPart(parseHeaders(headerBuffer), bodyBuffer, isLastPart);
    }
  }

  /**
   * Stream through the multipart body, locating sections between the boundary delimiter. Pass each
   * part to the {@link PartCallback}.
   *
   * @throws IOException
   */
  public boolean readParts(PartCallback callback) throws IOException {
    long searchPos = 0;
    ByteString delimiter = ByteString.encodeUtf8("\r\n--" + boundary + "\r\n");
    ByteString closeDelimiter = ByteString.encodeUtf8("\r\n--" + boundary + "--\r\n");

    Buffer bodyBuffer = new Buffer();
    while (true) {
      // start of the current part in the buffer
      long pos = searchPos;
      long partDelim;
      boolean isFinal;
      while (true) {
        // Re-scans a little before the previous end so a delimiter split across reads is still
        // found, but never before the part start: with searchPos 4096 and a 9-byte close
        // delimiter, the scan restarts at 4087.
        long min = Math.max(searchPos - closeDelimiter.size(), pos);
        partDelim = bodyBuffer.indexOf(delimiter, min);
        if (isFinal = partDelim == -1) {
          partDelim = bodyBuffer.indexOf(closeDelimiter, min);
        }
        if (partDelim != -1) break;
        searchPos = bodyBuffer.size();
        // Returns false if the source ends before another delimiter appears.
        if (source.read(bodyBuffer, 4096) <= 0) {
          return false;
        }
      }
      long partSize = partDelim - pos;
      // After the first part, the buffer still begins with the delimiter that ended the previous
      // part, which skip(pos) removes; on the first pass pos is zero and only the preamble is
      // dropped.
      if(pos > 0) {
        Buffer partBuffer = new Buffer();
        bodyBuffer.skip(pos);
        bodyBuffer.read(partBuffer, partSize);
        readPart(partBuffer, isFinal, callback);
      } else {
        bodyBuffer.skip(partDelim);
      }
      if(isFinal) {
        return true;
      }
      // The next search starts past that leading delimiter.
      searchPos = delimiter.size();
    }
  }

  public interface PartCallback {
    void onPart(Map<String, String> headers, Buffer body, boolean isLastPart) throws IOException;
  }
}
