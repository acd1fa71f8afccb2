/*
 * Draws one spinning sprite particle that can shrink and drift. Each draw renders it, then updates
 * rotation, scale and position, and sets del once the scale reaches zero or the position leaves
 * the screen.
 */
package newgame.main.Cynos.Effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import newgame.main.Cynos.Common;
import newgame.main.Cynos.Tools;
import newgame.main.lianliankan.SurfaceViewActivity;

public class Magic_effect {
	public float effect_x, effect_y;
	public float effect_mx, effect_my;
	public float effect_tx, effect_ty;
	public int effect_fream;
	public float size;
	public int effect_index;
	public Bitmap effect_img;
	public boolean del;
	public boolean effect_small;
	public boolean effect_move;
	int r = 0;

	public Magic_effect(float x, float y, int mx, int my, Bitmap img, int index, boolean small, boolean move) {
		this.effect_move = move;
		this.effect_index = index;
		this.effect_small = small;
		this.effect_x = x;
		this.effect_y = y;
		this.effect_img = img;
		r = Common.getRandom(360);
		effect_mx = Common.getRandom_no(mx);
		effect_my = Common.getRandom_no(my);
		// The start scale is 0.5 plus a tenth of Common.getRandom(5).
		size = 0.5f + (float) (Common.getRandom(5)) / 10;
	}

	public void draw(Canvas canvas, Paint mPaint) {
		Tools.drawImage2(canvas, effect_img, effect_x, effect_y, effect_img.getWidth() * size,
				effect_img.getHeight() * size, r % 360, mPaint);
		effect_fream++;
		if (effect_small) {
			// Scale drops by 0.1 every effect_index frames, so with index 3 a 0.5 scale reaches
			// about zero after 15 frames.
			if (effect_fream % effect_index == 0) {
				size -= 0.1f;
			}
		}
		r += 10;
		if(effect_move)
			move();
		
		if (size <= 0 || effect_x < 0 || effect_y < 0 || effect_x >= SurfaceViewActivity.AnimView.mScreenWidth || effect_y >= SurfaceViewActivity.AnimView.mScreenHeight) {
			this.del = true;
		}
	}
	
	public void move(){
		this.effect_x += effect_mx;
		this.effect_y += effect_my;
		// effect_tx and effect_ty act as per-frame acceleration. Nothing here sets them, so they
		// stay 0 and the speed stays constant unless they are assigned from outside.
		this.effect_mx += effect_tx;
		this.effect_my += effect_ty;
	}
}
