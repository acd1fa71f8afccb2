package newgame.main.Cynos.Effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import newgame.main.Cynos.Control;
import newgame.main.Cynos.Tools;
import newgame.main.lianliankan.SurfaceViewActivity;

public class showNum {

	public float showNum_x, showNum_y;
	public float showNum_mx, showNum_my;
	public int showNum_index;
	public int showNum_num, showNum_go, showNum_Time, showNum_LF;
	public boolean del;
	public Bitmap showNum_img;

	public showNum(float x, float y, float mx, float my, int num, Bitmap img, int time, int index, int lf) {
		this.showNum_LF = lf;
		this.showNum_Time = time;
		this.showNum_img = img;
		this.showNum_x = x;
		this.showNum_y = y;
		this.showNum_mx = mx;
		this.showNum_my = my;
		this.showNum_index = index;
		this.showNum_num = num;
	}

	public void draw(Canvas canvas) {
		if (showNum_go >= showNum_Time / 2) {
			// The number fades over the second half of its lifetime. A showNum_Time below 2 makes
			// the divisor zero and throws.
			mPaint.setAlpha(255 - (showNum_go - showNum_Time / 2) * (255 / (showNum_Time / 2)));
		}
		int move_x = 0 ;
		// Shifts the icon left by one digit width for each extra digit, for two- and three-digit
		// values.
		if(showNum_num >= 10 && showNum_num < 100){
			move_x = 1;
		}else if(showNum_num >= 100){
			move_x = 2;
		}
		// The sprite sheet holds 10 digits side by side, so one digit is a tenth of the sheet
		// width.
		Tools.drawImage4(canvas, SurfaceViewActivity.AnimView.game_img[8], showNum_x- showNum_img.getWidth()/10/2 - 40 - showNum_img.getWidth()*move_x/10
				, showNum_y - showNum_img.getHeight(), -1, -1, 0, 0, mPaint);
		Tools.drawImage4(canvas, SurfaceViewActivity.AnimView.game_img[9], showNum_x- showNum_img.getWidth()/10/2
				, showNum_y - showNum_img.getHeight() - 4, -1, -1, 0, 0, mPaint);
		
		showNum(canvas, showNum_img, showNum_num, showNum_x - showNum_img.getWidth() / 10 / 2, showNum_y - showNum_img.getHeight(),
				showNum_img.getWidth() / 10, showNum_img.getHeight(), showNum_LF, showNum_index, mPaint);
		showNum_x += showNum_mx;
		showNum_y += showNum_my;
		showNum_go++;
		if (showNum_go > showNum_Time) {
			del = true;
		}
	}

	/**
	 * This paint is used for the fade; the alpha it sets persists across frames.
	 */
	Paint mPaint = new Paint();

	public final void showNum(Canvas g, Bitmap s, int D_GOLD, float X, float Y, int W, int H, int fave, int see_s, Paint mPaint) {
		// 左齊=0 右齊=1 置中2
		int DD = 8;
		int[] sv = new int[DD];
		int count = 0;
		// Only values from 0 to 99999999 fit in the 8 digit slots; anything else is drawn as 0.
		if (D_GOLD > 99999999 || D_GOLD < 0) {
			D_GOLD = 0;
		}
		// A nonzero see_s fixes the digit count and keeps leading zeros; 0 trims them but always
		// keeps at least one digit.
		count = see_s;
		sv[7] = (D_GOLD / 10000000) % 10;
		sv[6] = (D_GOLD / 1000000) % 10;
		sv[5] = (D_GOLD / 100000) % 10;
		sv[4] = (D_GOLD / 10000) % 10;
		sv[3] = (D_GOLD / 1000) % 10;
		sv[2] = (D_GOLD / 100) % 10;
		sv[1] = (D_GOLD / 10) % 10;
		sv[0] = (D_GOLD) % 10;
		// 位數為0時自動去掉前面的0
		if (see_s == 0) {
			count = DD;
			while (count > 1) {
				if (sv[count - 1] > 0) {
					break;
				}
				count--;
			}
		}
		if (fave == 1) {
			// For right alignment, X is the right edge; for centering, X is the middle. For
			// example, 3 digits of width 20 centered start 30 pixels left of X.
			X -= W * count;
		} else if (fave == 2) {
			X -= W * count / fave;
		}
		for (int i = 0; i < count; i++) {
			// Draws the most significant digit first, cutting that digit's column out of the
			// sheet.
			Tools.drawImage2(g, s, X + i * W, Y, W, H, sv[count - 1 - i] * W, 0, mPaint);

		}
		g.clipRect(0, 0, Control.Width, Control.Height);

	}
}
