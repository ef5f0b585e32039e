/*
 * Draws a dimmed full-screen overlay with a transparent circular hole at the given centre and
 * diameter. The constructor builds a screen-sized offscreen bitmap and the circle path. onDraw
 * fills that bitmap with the dim colour once, cuts the hole and copies the bitmap onto the view.
 */
package tw.com.zaltalin.ipeenapp.view.startup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.DisplayMetrics;
import android.view.View;

public class MainTipsView extends View {
	private Context mContext;
	private Canvas mCanvas;
	private Bitmap mBitmap;
	private Paint mPaint;
	private Path mPath;
	private int mPx, mPy, mWidth;
	private int SCREEN_W, SCREEN_H;
	private int backgroundDrawn = 0;

	public MainTipsView(Context context, int x, int y, int width) {
		super(context);
		mContext = context;
		mPx = x;
		mPy = y;
		mWidth = width;

		mPaint = new Paint();

		mPaint.setAlpha(0); // 去掉帶顏色的圓，只要留透明帶邊框的圓
		// DST_IN keeps the destination scaled by the source alpha, so this zero-alpha paint clears
		// whatever the circle covers.
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		mPaint.setAntiAlias(true);

		mPath = new Path();
		// The radius is width / 2 in integer maths, so a width of 101 gives 50 pixels.
		mPath.addCircle(mPx, mPy, mWidth / 2, Path.Direction.CW);

		setScreenWH();
		mBitmap = Bitmap.createBitmap(SCREEN_W, SCREEN_H, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas();
		mCanvas.setBitmap(mBitmap);
	}

	private void setScreenWH() {
		DisplayMetrics displayMetrics = new DisplayMetrics(); // 用長寬確定手機螢幕Pixel
		displayMetrics = getResources().getDisplayMetrics();
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;
		SCREEN_W = screenWidth;
		SCREEN_H = screenHeight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The counter stops later redraws from painting the dim layer back over the hole.
		if (backgroundDrawn == 0) {
			backgroundDrawn++;
			int mainColor = Color.argb(0xb3, 0x00, 0x00, 0x00);
			mCanvas.drawColor(mainColor);
		}
		mCanvas.drawPath(mPath, mPaint);
		canvas.drawBitmap(mBitmap, 0, 0, null);
		super.onDraw(canvas);
	}
}
