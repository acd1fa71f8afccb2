/*
 * A single game tile holding its position, grow-in scale, move target and per-type effect
 * counters; update advances and paints it once per frame. update draws before it moves, so each
 * frame shows the position from before that frame's step. A circling MoveTimer wobble is added to
 * the drawn position but not to the hit box. All images, frame arrays and the paint come from
 * SurfaceViewActivity.AnimView, which must be loaded before any tile is drawn.
 */
package newgame.main.lianliankan;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import newgame.main.Cynos.Tools;

public class Kuai {
	public float k_x; // X坐标
	public float k_y; // Y坐标
	public float k_mmx;// 图片X伸缩
	public float k_mmy;// 图片Y伸缩
	public float k_mx;// X速度
	public float k_my;// Y速度
	public float k_tx;
	public float k_ty;

	public int k_id;
	public int k_xy;
	public int k_type;
	/**
	 * Hit-box size used by getKuai, independent of the image's real size.
	 */
	public int k_w = 52;// 宽
	public int k_h = 70; // 高
	public int f7_index;

	public int r;
	public int bof_index;
	public int f4_index;
	public int f5_index;
	public int f6_index;

	public int f0_index;
	public int f1_index;
	public int f2_index;
	public int f3_index;
	public int Time;
	public boolean dead; // 是否死亡
	public boolean del; // 是否消除
	public boolean choose; // 是否选中

	MoveTimer mt;

	public Kuai(int x, int y, int type, int id, int xy) {
		this.k_xy = xy;
		this.k_id = id;
		k_x = x;
		k_y = y;

		this.k_type = type;
		mt = new MoveTimer(3);
	}

	/**
	 * Edges are inclusive and use integer halves (26 and 35): a tile at (100,200) accepts x from
	 * 74 to 126 and y from 165 to 235; otherwise null.
	 */
	public Kuai getKuai(float x, float y) {
		if (x >= k_x - k_w / 2 && x <= k_x + k_w / 2
				&& y >= k_y - k_h / 2 && y <= k_y + k_h / 2) {
			return this;
		}
		return null;

	}

	public boolean getXy(int xy) {
		if (k_xy == xy) {
			return true;
		}
		return false;
	}

	/**
	 * The per-frame step makes the tile arrive in about speed frames; moving from x 100 to 160
	 * with speed 6 gives k_mx 10. A speed of 0 gives an infinite or NaN step rather than an
	 * exception.
	 */
	public void reSetxy(int x, int y, int speed) {
		k_tx = x;
		k_ty = y;
		k_mx = (k_tx - k_x) / speed;
		k_my = (k_ty - k_y) / speed;
	}

	public void update(Canvas g) {
		Time++;
		mt.update();
		draw(g);
		move();
		// After setDead, y falls by 25 each frame until it reaches -100 or less, and the tile is
		// then flagged for removal.
		if (k_y <= -100) {
			del = true;
		}
		// k_mmx and k_mmy start at 0, so a new tile grows from nothing to full size in about ten
		// frames.
		k_mmx += 0.1;
		if (k_mmx >= 1) {
			k_mmx = 1;
		}
		k_mmy += 0.1;
		if (k_mmy >= 1) {
			k_mmy = 1;
		}
	}

	public void move() {
		// With no target set, the velocity is applied freely; this is how setDead's upward launch
		// moves the tile. A target of exactly 0 on an axis cannot be told apart from having no
		// target.
		if (k_tx == 0 && k_ty == 0) {
			k_x += k_mx;
			k_y += k_my;
		}
		// Each axis stops and clears its target once within 1 pixel, but the position is not
		// snapped onto the target.
		if (k_tx != 0) {
			k_x += k_mx;
			if (Math.abs(k_x - k_tx) < 1) {
				k_mx = 0;
				k_tx = 0;
			}
		}
		if (k_ty != 0) {
			k_y += k_my;
			if (Math.abs(k_y - k_ty) < 1) {
				k_my = 0;
				k_ty = 0;
			}
		}
	}

	public void setDead() {
		dead = true;
		// Leaves any target untouched, so the climb is only unbounded when no target is pending.
		k_my = -25;
	}

	public void draw(Canvas g) {
		// Unselected tiles are drawn scaled by the grow-in factors. Resetting bof_index makes the
		// selection effect replay the next time the tile is chosen.
		if (!choose) {
			Tools.drawImage2(
					g,
					SurfaceViewActivity.AnimView.kuai_img[k_type],
					k_x + mt.getX(),
					k_y + mt.getY(),
					SurfaceViewActivity.AnimView.kuai_img[k_type].getWidth() * k_mmx,
					SurfaceViewActivity.AnimView.kuai_img[k_type].getHeight() * k_mmy,
					0, SurfaceViewActivity.AnimView.mPaint);
			bof_index = 0;
		} else {
			// These eight types get no rotating highlight; their selection effect is drawn by the
			// block below instead.
			if (k_type == 2 || k_type == 3 || k_type == 4 || k_type == 6 || k_type == 11
					|| k_type == 12 || k_type == 14 || k_type == 15) {

			} else {
				Tools.drawImage2(g, SurfaceViewActivity.AnimView.kuai_img2[k_type], k_x
						+ mt.getX(), k_y + mt.getY(),
						SurfaceViewActivity.AnimView.kuai_img2[k_type].getWidth(),
						SurfaceViewActivity.AnimView.kuai_img2[k_type].getHeight(),
						r > 360 ? 0 : r, SurfaceViewActivity.AnimView.mPaint);
				r += 8;
				if (r > 800) {
					r = 0;
				}
			}

			// Each effect image is held for 6 frames (index / 6). A counter wraps after length * 6
			// frames and counts one loop, so after 4 loops the static selected image takes over; a
			// 5-image array plays for 120 frames.
			if (bof_index < 4) {
				if (k_type == 2) {
					Tools.drawImage2(g, SurfaceViewActivity.AnimView.f7[f7_index / 6], k_x
							+ mt.getX(), k_y + mt.getY(),
							SurfaceViewActivity.AnimView.kuai_img2[k_type].getWidth(),
							SurfaceViewActivity.AnimView.kuai_img2[k_type].getHeight(), 0,
							SurfaceViewActivity.AnimView.mPaint);
					f7_index++;
					if (f7_index > SurfaceViewActivity.AnimView.f7.length * 6 - 1) {
						f7_index = 0;
						bof_index++;
					}
				}
				if (k_type == 3) {
					Tools.drawImage2(g, SurfaceViewActivity.AnimView.f4[f4_index / 6], k_x
							+ mt.getX(), k_y + mt.getY(),
							SurfaceViewActivity.AnimView.kuai_img2[k_type].getWidth(),
							SurfaceViewActivity.AnimView.kuai_img2[k_type].getHeight(), 0,
							SurfaceViewActivity.AnimView.mPaint);
					f4_index++;
					if (f4_index > SurfaceViewActivity.AnimView.f4.length * 6 - 1) {
						f4_index = 0;
						bof_index++;
					}
				}
				if (k_type == 4) {
					Tools.drawImage2(g, SurfaceViewActivity.AnimView.f5[f5_index / 6], k_x
							+ mt.getX(), k_y + mt.getY(),
							SurfaceViewActivity.AnimView.kuai_img2[k_type].getWidth(),
							SurfaceViewActivity.AnimView.kuai_img2[k_type].getHeight(), 0,
							SurfaceViewActivity.AnimView.mPaint);
					f5_index++;
					if (f5_index > SurfaceViewActivity.AnimView.f5.length * 6 - 1) {
						f5_index = 0;
						bof_index++;
					}
				}
				if (k_type == 6) {
					Tools.drawImage2(g, SurfaceViewActivity.AnimView.f6[f6_index / 6], k_x
							+ mt.getX(), k_y + mt.getY(),
							SurfaceViewActivity.AnimView.kuai_img2[k_type].getWidth(),
							SurfaceViewActivity.AnimView.kuai_img2[k_type].getHeight(), 0,
							SurfaceViewActivity.AnimView.mPaint);
					f6_index++;
					if (f6_index > SurfaceViewActivity.AnimView.f6.length * 6 - 1) {
						f6_index = 0;
						bof_index++;
					}
				}
				if (k_type == 11) {
					Tools.drawImage2(g, SurfaceViewActivity.AnimView.f0[f0_index / 6], k_x
							+ mt.getX(), k_y + mt.getY(),
							SurfaceViewActivity.AnimView.kuai_img2[k_type].getWidth(),
							SurfaceViewActivity.AnimView.kuai_img2[k_type].getHeight(), 0,
							SurfaceViewActivity.AnimView.mPaint);
					f0_index++;
					if (f0_index > SurfaceViewActivity.AnimView.f0.length * 6 - 1) {
						f0_index = 0;
						bof_index++;
					}
				}
				if (k_type == 12) {
					Tools.drawImage2(g, SurfaceViewActivity.AnimView.f1[f1_index / 6], k_x
							+ mt.getX(), k_y + mt.getY(),
							SurfaceViewActivity.AnimView.kuai_img2[k_type].getWidth(),
							SurfaceViewActivity.AnimView.kuai_img2[k_type].getHeight(), 0,
							SurfaceViewActivity.AnimView.mPaint);
					f1_index++;
					if (f1_index > SurfaceViewActivity.AnimView.f1.length * 6 - 1) {
						f1_index = 0;
						bof_index++;
					}
				}
				if (k_type == 14) {
					Tools.drawImage2(g, SurfaceViewActivity.AnimView.f2[f2_index / 6], k_x
							+ mt.getX(), k_y + mt.getY(),
							SurfaceViewActivity.AnimView.kuai_img2[k_type].getWidth(),
							SurfaceViewActivity.AnimView.kuai_img2[k_type].getHeight(), 0,
							SurfaceViewActivity.AnimView.mPaint);
					f2_index++;
					if (f2_index > SurfaceViewActivity.AnimView.f2.length * 6 - 1) {
						f2_index = 0;
						bof_index++;
					}
				}
				if (k_type == 15) {
					Tools.drawImage2(g, SurfaceViewActivity.AnimView.f3[f3_index / 6], k_x
							+ mt.getX(), k_y + mt.getY(),
							SurfaceViewActivity.AnimView.kuai_img2[k_type].getWidth(),
							SurfaceViewActivity.AnimView.kuai_img2[k_type].getHeight(), 0,
							SurfaceViewActivity.AnimView.mPaint);
					f3_index++;
					if (f3_index > SurfaceViewActivity.AnimView.f3.length * 6 - 1) {
						f3_index = 0;
						bof_index++;
					}
				}

			} else {
				Tools.drawImage2(g, SurfaceViewActivity.AnimView.kuai_img2[k_type], k_x
						+ mt.getX(), k_y + mt.getY(),
						SurfaceViewActivity.AnimView.kuai_img2[k_type].getWidth(),
						SurfaceViewActivity.AnimView.kuai_img2[k_type].getHeight(), 0,
						SurfaceViewActivity.AnimView.mPaint);
			}
		}

		// The dead marker rotates by Time % 360 on top of whichever tile image was drawn.
		if (dead) {
			Tools.drawImage2(g, SurfaceViewActivity.AnimView.game_img[1],
					k_x + mt.getX(), k_y + mt.getY(),
					SurfaceViewActivity.AnimView.game_img[1].getWidth(),
					SurfaceViewActivity.AnimView.game_img[1].getHeight(),
					Time % 360, SurfaceViewActivity.AnimView.mPaint);
		}

	}

}
