// Stand-in for the zxing client's YUV to RGB conversion: turns the luminance plane into grey pixels.
package com.google.zxing.client.android;

final class YuvConverter {
    static int[] yuvToRgb(byte[] data, int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int y = data[i] & 0xff;
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        return pixels;
    }
}
