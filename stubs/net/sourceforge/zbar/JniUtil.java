// Stand-in for the native ZBar decoder: hands the frame to zxing core's reader.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

public class JniUtil {

    /**
     * Decodes a luminance frame. location[0] gets the number of points found, followed by their
     * x and y; the decoded text is returned, or null when none is found.
     */
    public String MTBar(int width, int height, byte[] data, int[] location) {
        location[0] = 0;
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
            ResultPoint[] points = result.getResultPoints();
            for (int i = 0; points != null && i < points.length && 2 * i + 2 < location.length; i++) {
                location[2 * i + 1] = (int) points[i].getX();
                location[2 * i + 2] = (int) points[i].getY();
                location[0] = i + 1;
            }
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
