/*
 * Shows a number that drifts by a fixed step each frame and fades over the second half of its
 * lifetime, drawing two images from AnimView.game_img beside it. The digit sheet holds ten
 * equal-width glyphs side by side, so one digit is a tenth of its width. del is set once the frame
 * count passes showNum_Time.
 */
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
	public int showNum_digits;
	public int showNum_num, showNum_go, showNum_Time, showNum_align;
	public boolean del;
	public Bitmap showNum_img;

	public showNum(float x, float y, float mx, float my, int num, Bitmap img, int time, int digits, int align) {
		this.showNum_align = align;
		this.showNum_Time = time;
		this.showNum_img = img;
		this.showNum_x = x;
		this.showNum_y = y;
		this.showNum_mx = mx;
		this.showNum_my = my;
		this.showNum_digits = digits;
		this.showNum_num = num;
	}

	public void draw(Canvas canvas) {
		// With time 20 the fade starts at frame 10 and drops alpha by 25 per frame, from 255 down
		// to 5 at frame 20.
		if (showNum_go >= showNum_Time / 2) {
			mPaint.setAlpha(255 - (showNum_go - showNum_Time / 2) * (255 / (showNum_Time / 2)));
		}
		int move_x = 0 ;
		// Shifts the first image one more digit width left for each digit beyond one, up to three
		// digits.
		if(showNum_num >= 10 && showNum_num < 100){
			move_x = 1;
		}else if(showNum_num >= 100){
			move_x = 2;
		}
		Tools.drawImage4(canvas, SurfaceViewActivity.AnimView.game_img[8], showNum_x- showNum_img.getWidth()/10/2 - 40 - showNum_img.getWidth()*move_x/10
				, showNum_y - showNum_img.getHeight(), -1, -1, 0, 0, mPaint);
		Tools.drawImage4(canvas, SurfaceViewActivity.AnimView.game_img[9], showNum_x- showNum_img.getWidth()/10/2
				, showNum_y - showNum_img.getHeight() - 4, -1, -1, 0, 0, mPaint);
		
		showNum(canvas, showNum_img, showNum_num, showNum_x - showNum_img.getWidth() / 10 / 2, showNum_y - showNum_img.getHeight(),
				showNum_img.getWidth() / 10, showNum_img.getHeight(), showNum_align, showNum_digits, mPaint);
		showNum_x += showNum_mx;
		showNum_y += showNum_my;
		showNum_go++;
		if (showNum_go > showNum_Time) {
			del = true;
		}
	}

	Paint mPaint = new Paint();

	public final void showNum(Canvas g, Bitmap sheet, int num, float X, float Y, int W, int H, int align, int digits, Paint mPaint) {
		// 左齊=0 右齊=1 置中2
		int slots = 8;
		int[] places = new int[slots];
		int count = 0;
		// Numbers outside 0 to 99999999 do not fit the eight places, so they are drawn as 0.
		if (num > 99999999 || num < 0) {
			num = 0;
		}
		// A digits value other than 0 fixes the digit count and keeps leading zeros; 0 trims them
		// but always keeps at least one digit.
		count = digits;
		places[7] = (num / 10000000) % 10;
		places[6] = (num / 1000000) % 10;
		places[5] = (num / 100000) % 10;
		places[4] = (num / 10000) % 10;
		places[3] = (num / 1000) % 10;
		places[2] = (num / 100) % 10;
		places[1] = (num / 10) % 10;
		places[0] = (num) % 10;
		// 位數為0時自動去掉前面的0
		if (digits == 0) {
			count = slots;
			while (count > 1) {
				if (places[count - 1] > 0) {
					break;
				}
				count--;
			}
		}
		// Align 1 treats X as the right edge. Align 2 centres on X by moving back half the total
		// width; for example, three digits of width 20 start 30 pixels left of X.
		if (align == 1) {
			X -= W * count;
		} else if (align == 2) {
			X -= W * count / align;
		}
		for (int i = 0; i < count; i++) {
			// Digits are drawn from the most significant place first, and each glyph is cut from
			// the sheet at its value times W.
			Tools.drawImage2(g, sheet, X + i * W, Y, W, H, places[count - 1 - i] * W, 0, mPaint);

		}
		// Clips the canvas to Control.Width by Control.Height after drawing.
		g.clipRect(0, 0, Control.Width, Control.Height);

	}
}
