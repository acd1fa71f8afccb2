package newgame.main.lianliankan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import mm.purchasesdk.Purchase;
import newgame.main.Cynos.Common;
import newgame.main.Cynos.Music;
import newgame.main.Cynos.Tools;

/**
 * The start: the game view full screen, background music and the purchases.
 */
public class SurfaceViewActivity extends Activity {
	/**
	 * The item being bought: 1 all levels, 2 gold.
	 */
	public static int jfID;
	public static Context sv;
	public static Handler smsOK;
	public static Handler smsFail;

	AnimView animView;
	Music music;
	Purchase purchase;
	IAPListener mListener;
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sv = this;
		// The title can only be removed before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 读取已购买的项目
		AnimView.jifei = CunChu.Load_Int(this, "cd");
		// Both flags are loaded before AnimView is built, because its constructor reads jifei1.
		AnimView.jifei1 = CunChu.Load_Int(this, "ef");
		// Both handlers run on the main looper and toast with sv, the last activity created.
		smsOK = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Toast.makeText(sv, "订购成功", Toast.LENGTH_LONG).show();
			}
		};
		smsFail = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Toast.makeText(sv, "订购失败", Toast.LENGTH_LONG).show();
			}
		};
		animView = new AnimView(this);
		setContentView(animView);
		music = new Music(this);
		music.initSound(R.raw.game);
		// The IAPHandler toasts the SDK's init result.
		mListener = new IAPListener(this, new IAPHandler(this));
		purchase = Purchase.getInstance();
		purchase.init(this, mListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The music plays only while the activity is in front; onPause pauses it.
		music.playSound(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		music.pauseSound();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		music.releaseSound();
		// The view's clear sound is a player of its own and is released too.
		animView.clear.releaseSound();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 and 2 are the values jfID and order take.
		menu.add(0, 1, 0, "激活所有关卡");
		menu.add(0, 2, 0, "购买金币");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		order(item.getItemId());
		return true;
	}

	/**
	 * 订购: the item's id is its paycode.
	 */
	public void order(int id) {
		jfID = id;
		// The dialog stays up until dismissProgressDialog. The paycode is the id as text, "1" or
		// "2".
		progressDialog = ProgressDialog.show(this, null, "正在订购，请稍候…", true);
		purchase.order(this, String.valueOf(id), mListener);
	}

	public void dismissProgressDialog() {
		// Guarded, so calling this before any order or twice does nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 游戏画面: the board, its tiles and effects, drawn by a thread of its own while the surface
	 * lives.
	 */
	public static class AnimView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
		public static int mScreenWidth;
		public static int mScreenHeight;
		public static Paint mPaint;
		/**
		 * Indexed by k_type, so types must stay in 0..15, which matches getRandom(16).
		 */
		public static Bitmap[] kuai_img = new Bitmap[16];
		public static Bitmap[] kuai_img2 = new Bitmap[16];
		public static Bitmap[] f0, f1, f2, f3, f4, f5, f6, f7;
		/**
		 * 0 gold coin, 1 path mark and dead overlay, 2 star sheet, 3 score, 8 and 9 showNum's icons.
		 */
		public static Bitmap[] game_img = new Bitmap[10];
		/**
		 * 1 once "all levels" is bought, 1 once "gold" is bought.
		 */
		public static int jifei;
		public static int jifei1;

		/**
		 * Levels 1 and 2 are free. Clearing level 2 without jifei starts the order.
		 */
		static final int FREE_LEVELS = 2;
		static final int PAIR_SCORE = 10;

		/**
		 * paint runs on the draw thread and touch on the UI thread. Both are synchronized on the
		 * view.
		 */
		Vector<Kuai> kuai = new Vector<Kuai>();
		Vector<lujing_s> lujing = new Vector<lujing_s>();
		Vector<Star> stars = new Vector<Star>();
		Vector<gold> golds = new Vector<gold>();
		Kuai chosen;
		int level = 1;
		int goldNum;
		// the board: cols x rows cells of Kuai's size, the centre of cell (0, 0) at (x0, y0)
		int cols, rows, cellW, cellH, x0, y0;
		Music clear;
		boolean running;

		public AnimView(Context context) {
			super(context);
			getHolder().addCallback(this);
			mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
			mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
			mPaint = new Paint();
			mPaint.setAntiAlias(true);
			loadImages(context);
			clear = new Music(context);
			clear.initSound(R.raw.clear);
			// The 100 gold for the gold item is granted only here, when the view is built.
			if (jifei1 == 1) {
				goldNum = 100;
			}
			// a ring of one cell round the board stays free, for paths round its edge
			Kuai size = new Kuai(0, 0, 0, 0, 0);
			// This Kuai is built only to read the cell size.
			cellW = size.k_w;
			cellH = size.k_h;
			// For example, a 480 wide screen with 80 wide cells gives 6 - 2 = 4 columns.
			cols = mScreenWidth / cellW - 2;
			rows = mScreenHeight / cellH - 2;
			// An odd cell count can't be filled with pairs, so a 5 x 5 board becomes 5 x 4.
			if (cols * rows % 2 == 1) {
				rows--;
			}
			// This centres the board. For example, 480 wide with 4 columns of 80 gives a margin of
			// 80 and x0 = 80 + 40 = 120.
			x0 = (mScreenWidth - cols * cellW) / 2 + cellW / 2;
			y0 = (mScreenHeight - rows * cellH) / 2 + cellH / 2;
			newBoard();
		}

		static Bitmap load(Context context, String name) {
			try {
				return BitmapFactory.decodeStream(context.getAssets().open(name + ".png"));
			} catch (IOException e) {
				// A missing asset stops start-up with its name.
				throw new RuntimeException(name, e);
			}
		}

		static Bitmap[] frames(Context context, String name) {
			// Each effect has 5 frames, name/0 to name/4.
			Bitmap[] f = new Bitmap[5];
			for (int i = 0; i < f.length; i++) {
				f[i] = load(context, name + "/" + i);
			}
			return f;
		}

		static void loadImages(Context context) {
			for (int i = 0; i < 16; i++) {
				kuai_img[i] = load(context, "kuai/" + i);
				kuai_img2[i] = load(context, "kuai2/" + i);
			}
			f0 = frames(context, "f0");
			f1 = frames(context, "f1");
			f2 = frames(context, "f2");
			f3 = frames(context, "f3");
			f4 = frames(context, "f4");
			f5 = frames(context, "f5");
			f6 = frames(context, "f6");
			f7 = frames(context, "f7");
			// Only these indices are loaded; game_img[4] to [7] stay null.
			for (int i : new int[] { 0, 1, 2, 3, 8, 9 }) {
				game_img[i] = load(context, "game/" + i);
			}
		}

		public static void drawImage2(Canvas g, Bitmap img, float x, float y, int w, int h, int srcX,
				int srcY) {
			Tools.drawImage2(g, img, x, y, w, h, srcX, srcY, mPaint);
		}

		/**
		 * Column -1 or cols gives a ring cell, used by path marks round the edge.
		 */
		int centreX(int c) {
			return x0 + c * cellW;
		}

		int centreY(int r) {
			return y0 + r * cellH;
		}

		/**
		 * 新一关: random types in pairs over every cell, scaling in.
		 */
		synchronized void newBoard() {
			// This appends to kuai without clearing it, so dead tiles of the last board stay until
			// paint drops them. Each type goes in twice, so every type's count is even.
			ArrayList<Integer> types = new ArrayList<Integer>();
			for (int i = 0; i < cols * rows / 2; i++) {
				int type = Common.getRandom(16);
				types.add(type);
				types.add(type);
			}
			Collections.shuffle(types);
			for (int xy = 0; xy < types.size(); xy++) {
				// Index xy is r * cols + c, the same index getLive and empty use.
				kuai.add(new Kuai(centreX(xy % cols), centreY(xy / cols), types.get(xy), xy, xy));
			}
			chosen = null;
			if (!canPlay()) {
				reSet();
			}
		}

		/**
		 * Dead tiles are skipped, so a dead tile's cell counts as empty.
		 */
		Kuai getLive(int xy) {
			for (Kuai k : kuai) {
				if (!k.dead && k.getXy(xy)) {
					return k;
				}
			}
			return null;
		}

		/**
		 * A cell of the board or of the ring round it with no live tile.
		 */
		boolean empty(int c, int r) {
			// Only the one-cell ring is empty off the board. Cells further out are not, which ends
			// the walks in findPath.
			if (c < 0 || r < 0 || c >= cols || r >= rows) {
				return c >= -1 && r >= -1 && c <= cols && r <= rows;
			}
			return getLive(r * cols + c) == null;
		}

		/**
		 * One row or column with every cell between the two ends empty.
		 */
		boolean line(int c1, int r1, int c2, int r2) {
			// A diagonal pair is never linked by a straight line.
			if (c1 != c2 && r1 != r2) {
				return false;
			}
			int dc = Integer.signum(c2 - c1), dr = Integer.signum(r2 - r1);
			// Both ends are excluded, and equal ends pass at once. For example, (0, 0) to (3, 0)
			// checks columns 1 and 2.
			for (int c = c1 + dc, r = r1 + dr; c != c2 || r != r2; c += dc, r += dr) {
				if (!empty(c, r)) {
					return false;
				}
			}
			return true;
		}

		/**
		 * The corner must be checked on its own, since line skips its ends. The result is 6 ints:
		 * start, corner, end.
		 */
		int[] oneTurn(int c1, int r1, int c2, int r2) {
			if (empty(c1, r2) && line(c1, r1, c1, r2) && line(c1, r2, c2, r2)) {
				return new int[] { c1, r1, c1, r2, c2, r2 };
			}
			if (empty(c2, r1) && line(c1, r1, c2, r1) && line(c2, r1, c2, r2)) {
				return new int[] { c1, r1, c2, r1, c2, r2 };
			}
			return null;
		}

		/**
		 * 连线: the corners (column, row pairs, both ends included) of a path of at most two turns
		 * from a to b through empty cells, or null.
		 */
		int[] findPath(Kuai a, Kuai b) {
			// Cells come from k_xy, not from screen positions.
			int c1 = a.k_xy % cols, r1 = a.k_xy / cols, c2 = b.k_xy % cols, r2 = b.k_xy / cols;
			if (line(c1, r1, c2, r2)) {
				return new int[] { c1, r1, c2, r2 };
			}
			int[] path = oneTurn(c1, r1, c2, r2);
			if (path != null) {
				return path;
			}
			// two turns: out from a over empty cells, then one turn to b
			int[][] dirs = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
			for (int[] d : dirs) {
				// Each empty cell out from a, up to the first blocked one, is tried as the first
				// corner. This gives 8 ints, for example {0, 0, 0, -1, 3, -1, 3, 0} round the top.
				for (int c = c1 + d[0], r = r1 + d[1]; empty(c, r); c += d[0], r += d[1]) {
					path = oneTurn(c, r, c2, r2);
					if (path != null) {
						return new int[] { c1, r1, path[0], path[1], path[2], path[3], c2, r2 };
					}
				}
			}
			return null;
		}

		/**
		 * This tries every live pair of the same type and stops at the first linkable one.
		 */
		boolean canPlay() {
			for (int i = 0; i < kuai.size(); i++) {
				for (int j = i + 1; j < kuai.size(); j++) {
					Kuai a = kuai.get(i), b = kuai.get(j);
					if (!a.dead && !b.dead && a.k_type == b.k_type && findPath(a, b) != null) {
						return true;
					}
				}
			}
			return false;
		}

		/**
		 * 重排: the live tiles change cells among themselves, until two can be linked, and glide
		 * there.
		 */
		void reSet() {
			// Only live tiles' cells are shuffled, so empty cells stay empty.
			ArrayList<Kuai> live = new ArrayList<Kuai>();
			ArrayList<Integer> cells = new ArrayList<Integer>();
			for (Kuai k : kuai) {
				if (!k.dead) {
					live.add(k);
					cells.add(k.k_xy);
				}
			}
			if (live.size() < 2) {
				return;
			}
			do {
				Collections.shuffle(cells);
				for (int i = 0; i < live.size(); i++) {
					// k_xy is moved before canPlay, which reads it. The screen positions follow
					// after the loop.
					live.get(i).k_xy = cells.get(i);
				}
			} while (!canPlay());
			for (Kuai k : live) {
				k.reSetxy(centreX(k.k_xy % cols), centreY(k.k_xy / cols), 10);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Only a press counts. Returning true keeps the rest of the gesture here.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touch(event.getX(), event.getY());
			}
			return true;
		}

		/**
		 * This takes the first live tile hit. Tapping the chosen tile again unselects it.
		 */
		synchronized void touch(float x, float y) {
			Kuai k = null;
			for (Kuai each : kuai) {
				if (!each.dead && each.getKuai(x, y) != null) {
					k = each;
					break;
				}
			}
			if (k == null) {
				return;
			}
			if (k == chosen) {
				k.choose = false;
				chosen = null;
				return;
			}
			// The same type with no path falls through, and the selection moves to k.
			if (chosen != null && chosen.k_type == k.k_type) {
				int[] path = findPath(chosen, k);
				if (path != null) {
					link(chosen, k, path);
					return;
				}
			}
			if (chosen != null) {
				chosen.choose = false;
			}
			chosen = k;
			k.choose = true;
		}

		/**
		 * 消除: marks along the path, both tiles fly off in stars, and a gold coin for the pair.
		 */
		void link(Kuai a, Kuai b, int[] path) {
			// Each leg marks every cell but its far corner, so corners aren't marked twice. The
			// last cell is added after the loop. For example, {0, 0, 3, 0} gives 4 marks.
			for (int i = 0; i + 2 < path.length; i += 2) {
				int dc = Integer.signum(path[i + 2] - path[i]), dr = Integer.signum(path[i + 3] - path[i + 1]);
				for (int c = path[i], r = path[i + 1]; c != path[i + 2] || r != path[i + 3]; c += dc, r += dr) {
					lujing.add(new lujing_s(centreX(c), centreY(r)));
				}
			}
			lujing.add(new lujing_s(centreX(path[path.length - 2]), centreY(path[path.length - 1])));
			for (Kuai k : new Kuai[] { a, b }) {
				k.choose = false;
				k.setDead();
				// Four stars per tile, 8 per pair.
				for (int i = 0; i < 4; i++) {
					stars.add(new Star(game_img[2], k.k_x, k.k_y, Common.getRandom_no(6),
							Common.getRandom_no(6), i, Common.getRandom(6), this));
				}
			}
			chosen = null;
			// The coin starts midway between the two tiles.
			golds.add(new gold(PAIR_SCORE, (int) (a.k_x + b.k_x) / 2, (int) (a.k_y + b.k_y) / 2,
					game_img[0], game_img[3], 0, 0, this));
			clear.replay(false);
			boolean cleared = true;
			// Dead tiles still in kuai are dead, so they don't stop the level counting as cleared.
			for (Kuai k : kuai) {
				cleared &= k.dead;
			}
			if (cleared) {
				nextLevel();
			} else if (!canPlay()) {
				reSet();
			}
		}

		/**
		 * Past the free levels the next one needs "all levels"; without it that item's purchase
		 * starts and the same level is played again.
		 */
		void nextLevel() {
			// level starts at 1. At level 2 without jifei, the order starts and level stays, so
			// newBoard rebuilds the same level.
			if (level >= FREE_LEVELS && jifei != 1) {
				((SurfaceViewActivity) getContext()).order(1);
			} else {
				level++;
			}
			newBoard();
		}

		/**
		 * 一帧
		 */
		public synchronized void paint(Canvas g) {
			g.drawColor(0xFF1A2A40);
			for (int i = 0; i < kuai.size(); i++) {
				// i-- keeps the tile after a removed one from being skipped.
				kuai.get(i).update(g);
				if (kuai.get(i).del) {
					kuai.remove(i--);
				}
			}
			for (int i = 0; i < lujing.size(); i++) {
				lujing.get(i).draw(g);
				if (lujing.get(i).del) {
					lujing.remove(i--);
				}
			}
			// a star removes itself, so they go from the end
			for (int i = stars.size() - 1; i >= 0; i--) {
				stars.get(i).draw(g);
				stars.get(i).update();
			}
			for (int i = 0; i < golds.size(); i++) {
				gold g1 = golds.get(i);
				g1.drawGold(g);
				g1.drawScore(g);
				// Gold is added only when moveGold reports arrival, then the coin goes.
				if (g1.moveGold()) {
					goldNum += g1.g_num;
					golds.remove(i--);
				}
			}
			// 金币数, where the gold flies to
			drawImage2(g, game_img[0], mScreenWidth - 145, 10, -1, -1, 0, 0);
			mPaint.setColor(0xFFFFFFFF);
			mPaint.setTextSize(24);
			g.drawText(String.valueOf(goldNum), mScreenWidth - 115, 32, mPaint);
		}

		public void run() {
			SurfaceHolder holder = getHolder();
			// A frame takes about 40 ms plus its drawing. A null canvas skips the frame. The loop
			// ends only when running is false.
			while (running) {
				Canvas g = holder.lockCanvas();
				if (g != null) {
					paint(g);
					holder.unlockCanvasAndPost(g);
				}
				try {
					Thread.sleep(40);
				} catch (InterruptedException e) {
				}
			}
		}

		public void surfaceCreated(SurfaceHolder holder) {
			// Each new surface starts a new thread. surfaceDestroyed ends it through the flag.
			running = true;
			new Thread(this).start();
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			running = false;
		}
	}
}
