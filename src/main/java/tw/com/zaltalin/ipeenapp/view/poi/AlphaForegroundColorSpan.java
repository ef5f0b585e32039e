/*
 * Keeps the span's base colour but draws it with a separately stored alpha, which updateDrawState
 * applies on every draw.
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

/**
 * A text colour whose alpha can change, so the shop title fades in as the page scrolls.
 */
public class AlphaForegroundColorSpan extends ForegroundColorSpan {

	private float mAlpha;

	public AlphaForegroundColorSpan(int color) {
		super(color);
		// Starts at the colour's own alpha, so a span that is never changed draws as the plain
		// colour.
		mAlpha = Color.alpha(color);
	}

	/** 0 is transparent, 255 opaque. */
	public void setAlpha(float alpha) {
		mAlpha = alpha;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		int color = getForegroundColor();
		// The float is truncated to an int, so 127.9 draws as 127.
		ds.setColor(Color.argb((int) mAlpha, Color.red(color), Color.green(color), Color.blue(color)));
	}
}
