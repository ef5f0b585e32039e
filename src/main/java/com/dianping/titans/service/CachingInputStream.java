/*
 * Replays an optional snapshot of already cached bytes, then reads the source one byte at a time,
 * appending each source byte to the cache buffer. On close it tells a weakly held listener whether
 * both parts were read to the end.
 */
package com.dianping.titans.service;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public final class CachingInputStream extends InputStream {

  interface CloseListener {
    void onStreamClosed(boolean fullCache, ByteArrayOutputStream cacheBuffer);
  }

  public CachingInputStream(InputStream source,
      ByteArrayOutputStream cache,
      CloseListener listener) {
    if (source != null) {
      this.source = new BufferedInputStream(source);
      sourceDone = false;
    }
    if (cache != null) {
      cacheBuffer = cache;
      cacheDone = false;
      replay = new BufferedInputStream(new ByteArrayInputStream(cache.toByteArray()));
    } else {
      cacheBuffer = new ByteArrayOutputStream(10240);
    }
    this.listener = new WeakReference<CloseListener>(listener);
  }

  /**
   * Field initializers run before the constructor body, so cacheDone and sourceDone start true and
   * are cleared only when a cache or source is given; a missing part counts as already finished.
   */
  private boolean cacheDone = true;

  private ByteArrayOutputStream cacheBuffer;

  private BufferedInputStream replay;
  private BufferedInputStream source;
  private boolean sourceDone = true;

  private WeakReference<CloseListener> listener;

  @Override
  public int read() throws IOException {
    int result = -1;
    if (replay != null && !cacheDone) {
      result = replay.read();
    }
    if (-1 == result) {
      cacheDone = true;
      if (source != null && !sourceDone) {
        result = source.read();
        if (-1 != result) {
          if (cacheBuffer != null) {
            cacheBuffer.write(result);
          }
        } else {
          sourceDone = true;
        }
      }
    }
    return result;
  }

  @Override
  public void close() throws IOException {
    if (replay != null) {
      replay.close();
    }
    if (source != null) {
      source.close();
    }
    CloseListener cb = listener.get();
    if (cb != null) {
      // True only if both replay and source reached -1; closing early reports false along with the
      // bytes copied so far.
      boolean fullyCache = cacheDone && sourceDone;
      cb.onStreamClosed(fullyCache, cacheBuffer);
    }
  }
}
