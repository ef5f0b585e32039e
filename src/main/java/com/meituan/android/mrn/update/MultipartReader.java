package com.meituan.android.mrn.update;

import f.s;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stream a multipart body, without buffering the whole body in memory.
 */
public class MultipartReader {
  private final String boundary;
  private final f.e_2 source;

  public MultipartReader(f.e_2 source, String boundary) {
    this.source = source;
    this.boundary = boundary;
  }

  /**
   * Header lines are split at the first colon and both sides trimmed. Lines with no colon are
   * skipped, and a repeated name keeps its last value.
   */
  private Map<String, String> parseHeaders(f.c_2 buffer) {
    Map<String, String> headers = new HashMap<>();
    for(String part : buffer.r().split("\r\n")) {
      int indexOfSeparator = part.indexOf(":");
      if(indexOfSeparator != -1) {
        headers.put(part.substring(0, indexOfSeparator).trim(), part.substring(indexOfSeparator + 1).trim());
      }
    }
    return headers;
  }

  private void readPart(f.c_2 buffer, boolean isLastPart, PartCallback callback) throws IOException {
    f.f_2 headerSeparator = f.f_2.a("\r\n\r\n");
    long headerDelim = buffer.b(headerSeparator);
    // Without a blank line separating headers, the whole part is passed as body with null headers.
    if(headerDelim == -1) {
      callback.onPart(null, buffer, isLastPart);
    } else {
      f.c_2 headerBuffer = new f.c_2();
      f.c_2 bodyBuffer = new f.c_2();
      buffer.read(headerBuffer, headerDelim);
      buffer.h(headerSeparator.e());
      buffer.a((s)bodyBuffer);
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
    // Both delimiters begin with CRLF. The close delimiter is two characters longer because of the
    // trailing "--".
    f.f_2 delimiter = f.f_2.a("\r\n--" + boundary + "\r\n");
    f.f_2 closeDelimiter = f.f_2.a("\r\n--" + boundary + "--\r\n");

    f.c_2 bodyBuffer = new f.c_2();
    while (true) {
      // start of the current part in the buffer
      long pos = searchPos;
      long partDelim;
      boolean isFinal;
      while (true) {
        // The search start is held back by the close delimiter's length. For example, searchPos
        // 4096 with a 24-character close delimiter and pos 0 gives min 4072.
        long min = Math.max(searchPos - closeDelimiter.e(), pos);
        partDelim = bodyBuffer.a(delimiter, min);
        if (isFinal = partDelim == -1) {
          partDelim = bodyBuffer.a(closeDelimiter, min);
        }
        if (partDelim != -1) break;
        searchPos = bodyBuffer.a();
        // Running out of input before a close delimiter returns false.
        if (source.read(bodyBuffer, 4096) <= 0) {
          return false;
        }
      }
      long partSize = partDelim - pos;
      // The first section, before the first delimiter, has pos 0 and is never passed to the
      // callback. Every later section starts after a delimiter.
      if(pos > 0) {
        f.c_2 partBuffer = new f.c_2();
        bodyBuffer.h(pos);
        bodyBuffer.read(partBuffer, partSize);
        readPart(partBuffer, isFinal, callback);
      } else {
        bodyBuffer.h(partDelim);
      }
      if(isFinal) {
        return true;
      }
      // The next part starts right after the delimiter just consumed.
      searchPos = delimiter.e();
    }
  }

  public interface PartCallback {
    void onPart(Map<String, String> headers, f.c_2 body, boolean isLastPart) throws IOException;
  }
}
