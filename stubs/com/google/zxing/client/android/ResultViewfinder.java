// Stand-in for the zxing client's record of the scan area size in preview pixels.
package com.google.zxing.client.android;

final class ResultViewfinder {
    final int width;
    final int height;

    ResultViewfinder(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
