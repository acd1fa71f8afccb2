/*
 * Produces a small per-frame offset for an animated object: update advances the timer and
 * recomputes mT_x and mT_y, which callers add to their drawn position. Type 1 drifts vertically
 * and type 2 horizontally by 0.1 per tick, reversing each time the timer hits a multiple of 50, a
 * 5-pixel swing. Type 3 circles with radius 3.
 */
package newgame.main.lianliankan;

import java.util.Random;

public class MoveTimer {

	public int mT_type; // 动画类型,1上下，2左右，3转动
	public float mT_time = 0; // 动画时间

	public float mT_x = 0; // X偏移量
	public float mT_y = 0; // Y偏移量

	public int mT_index = 0; // 移动符号

	public boolean first; // 第一次

	public float mT_mx; // X速度
	public float mT_my; // Y速度

	public float mT_tx; // X目标
	public float mT_ty; // Y目标

	public int mT_dir;
	Random random = new Random();

	public int[] mT_xy = { 0, -1, 1, -1, 1, 0, 1, 1, 0, 1, -1, 1, -1, 0, -1,
			-1 };

	/**
	 * 
	 * @param type
	 *            类型
	 */
	public MoveTimer(int type) {
		if (type != 0) {
			switch (type) {
			case 1:
				// The absolute remainder gives a random start phase from 0 to 349, so objects do
				// not move in step.
				mT_time = Math.abs(random.nextInt() % 350);
				break;
			case 2:
				break;
			case 3:
				mT_time = Math.abs(random.nextInt() % 350);
				break;
			}
			this.mT_type = type;
		}
	}

	public void update() {
		mT_time++;
		switch (mT_type) {
		// 上下
		case 1:
			// first starts false, so the drift goes negative first, and with a random phase that
			// first leg is shorter than 50 ticks.
			if (first) {
				mT_y += 0.1f;
				if (mT_time % 50 == 0) {
					first = false;
					mT_index = 0;
				}
			} else {
				mT_y -= 0.1f;
				if (mT_time % 50 == 0) {
					first = true;
					mT_index = 0;
				}
			}
			break;

		// 左右
		case 2:
			if (first) {
				mT_x += 0.1f;
				if (mT_time % 50 == 0) {
					first = false;
					mT_index = 0;
				}
			} else {
				mT_x -= 0.1f;
				if (mT_time % 50 == 0) {
					first = true;
					mT_index = 0;
				}
			}
			break;
		// 圈
		case 3:
			// The timer is used as degrees, with 3.14 standing in for pi, so one lap takes 360
			// ticks.
			mT_x = (float) (Math.cos(mT_time % 360 * 3.14 / 180) * 3f);
			mT_y = (float) (Math.sin(mT_time % 360 * 3.14 / 180) * 3f);
			break;
		}

	}

	public float getX() {
		return mT_x;
	}

	public float getY() {
		return mT_y;
	}
}
