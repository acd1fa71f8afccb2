package newgame.main.Cynos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Bitmap drawing: a whole image scaled and turned about its centre, or a region of a sheet.
 */
public class Tools {

	/**
	 * The image scaled to w x h and turned by angle degrees, centred on (x, y).
	 */
	public static void drawImage2(Canvas g, Bitmap img, float x, float y, float w, float h,
			float angle, Paint paint) {
		// Saving and restoring the canvas keeps the rotation from reaching later draws.
		g.save();
		// Turning about (x, y), the centre of the target rect, spins the image in place. For
		// example, w 40 and h 20 at (100, 50) fill 80..120 by 40..60.
		g.rotate(angle, x, y);
		g.drawBitmap(img, null, new RectF(x - w / 2, y - h / 2, x + w / 2, y + h / 2), paint);
		g.restore();
	}

	/**
	 * The w x h region at (srcX, srcY) drawn with its top left at (x, y); a w or h of -1 takes the
	 * image's whole width or height.
	 */
	public static void drawImage2(Canvas g, Bitmap img, float x, float y, int w, int h, int srcX,
			int srcY, Paint paint) {
		drawRegion(g, img, srcX, srcY, w, h, 0, x, y, 0, paint);
	}

	/**
	 * This draws exactly as the region form of drawImage2 does.
	 */
	public static void drawImage4(Canvas g, Bitmap img, float x, float y, int w, int h, int srcX,
			int srcY, Paint paint) {
		drawImage2(g, img, x, y, w, h, srcX, srcY, paint);
	}

	/**
	 * Transform 1 turns the region upside down; anchor 0 is its top left.
	 */
	public static void drawRegion(Canvas g, Bitmap img, int srcX, int srcY, int w, int h,
			int transform, float x, float y, int anchor, Paint paint) {
		// A -1 is replaced before the rects are built, so both rects use the real size.
		if (w == -1)
			w = img.getWidth();
		if (h == -1)
			h = img.getHeight();
		g.save();
		if (transform == 1)
			g.scale(1, -1, x, y + h / 2f);
		g.drawBitmap(img, new Rect(srcX, srcY, srcX + w, srcY + h), new RectF(x, y, x + w, y + h),
				paint);
		g.restore();
	}
}
