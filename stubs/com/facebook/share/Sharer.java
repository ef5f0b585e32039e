// Stand-in for the Facebook SDK's Sharer (com.facebook.share): the result of a share.
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
