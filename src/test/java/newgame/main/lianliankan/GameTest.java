/*
 * Robolectric tests of the lianliankan game: the board built at start, linking pairs, paths of up
 * to two turns, selection, shuffling a stuck board, stars, and the purchases with their stored
 * flags and the level gate. Helpers replace the board with a laid-out grid, find a live tile by
 * cell, tap a cell's centre through the view's real touch dispatch, and paint frames into a bitmap
 * by calling paint directly. The flags jifei and jifei1 are static, so a test that needs a known
 * value sets it itself.
 */
package newgame.main.lianliankan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Create, start and resume, so AnimView exists with its images and first board.
	 */
	static SurfaceViewActivity start() {
		return Robolectric.setupActivity(SurfaceViewActivity.class);
	}

	/**
	 * Each paint also advances tiles, marks, stars and gold, so n works as a count of time steps.
	 */
	static Bitmap frames(SurfaceViewActivity.AnimView view, int n) {
		Bitmap bitmap = Bitmap.createBitmap(SurfaceViewActivity.AnimView.mScreenWidth,
				SurfaceViewActivity.AnimView.mScreenHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (int i = 0; i < n; i++) {
			view.paint(canvas);
		}
		return bitmap;
	}

	/**
	 * Lays out a board from rows of hex digits, one tile type each; '.' is an empty cell.
	 */
	static void lay(SurfaceViewActivity.AnimView view, String... rows) {
		// The generated board is dropped; a tile's index is r * cols + c, as in getLive and
		// findPath, so a row longer than cols would wrap into the next.
		view.kuai.clear();
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length(); c++) {
				if (rows[r].charAt(c) != '.') {
					int xy = r * view.cols + c;
					view.kuai.add(new Kuai(view.centreX(c), view.centreY(r),
							Character.digit(rows[r].charAt(c), 16), xy, xy));
				}
			}
		}
	}

	/**
	 * Live tiles only: null once a tile is dead.
	 */
	static Kuai at(SurfaceViewActivity.AnimView view, int c, int r) {
		return view.getLive(r * view.cols + c);
	}

	/**
	 * dispatchTouchEvent reaches onTouchEvent, so its ACTION_DOWN check and touch run as in play.
	 */
	static void tap(SurfaceViewActivity.AnimView view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	static void tapCell(SurfaceViewActivity.AnimView view, int c, int r) {
		tap(view, view.centreX(c), view.centreY(r));
	}

	/**
	 * Centre pixel of an image, compared with the pixel at a tile's centre to tell which image was
	 * drawn.
	 */
	static int centre(Bitmap img) {
		return img.getPixel(img.getWidth() / 2, img.getHeight() / 2);
	}

	@Test
	public void startShowsAFullBoardOfPairsInTheirColours() {
		SurfaceViewActivity activity = start();
		SurfaceViewActivity.AnimView view = activity.animView;
		assertSame(view, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		// The test screen gives 4 columns; the later 4 x 4 layouts rely on it, and the board fills
		// every cell.
		assertEquals(4, view.cols);
		assertEquals(view.cols * view.rows, view.kuai.size());
		// Each type must occur an even number of times, since newBoard adds types in pairs.
		HashMap<Integer, Integer> count = new HashMap<Integer, Integer>();
		for (Kuai k : view.kuai) {
			count.merge(k.k_type, 1, Integer::sum);
		}
		for (int n : count.values()) {
			assertEquals(0, n % 2);
		}
		// After 12 frames the scale-in is over and each tile's centre shows the centre pixel of
		// kuai_img for its type.
		Bitmap bitmap = frames(view, 12);
		for (Kuai k : view.kuai) {
			assertEquals(centre(SurfaceViewActivity.AnimView.kuai_img[k.k_type]),
					bitmap.getPixel((int) k.k_x, (int) k.k_y));
		}
	}

	@Test
	public void tappingALinkablePairClearsItAndPaysItsGold() {
		SurfaceViewActivity.AnimView view = start().animView;
		// The 1s at (0, 0) and (3, 0) link straight across the two empty cells.
		lay(view, "1..1", "2992", "9339", "9999");
		tapCell(view, 0, 0);
		assertTrue(at(view, 0, 0).choose);
		tapCell(view, 3, 0);
		assertNull(at(view, 0, 0));
		// The straight path puts a mark on each of its four cells, the far end included, and each
		// of the two tiles gives 4 stars.
		assertEquals(4, view.lujing.size());
		assertEquals(8, view.stars.size());
		// 80 frames remove the two dead tiles from 14, let the marks and stars end, and let the
		// coin arrive and add PAIR_SCORE.
		frames(view, 80);
		assertEquals(12, view.kuai.size());
		assertTrue(view.lujing.isEmpty());
		assertTrue(view.stars.isEmpty());
		assertTrue(view.golds.isEmpty());
		assertEquals(SurfaceViewActivity.AnimView.PAIR_SCORE, view.goldNum);
	}

	@Test
	public void pathsTakeAtMostTwoTurnsThroughEmptyCellsOrRoundTheEdge() {
		SurfaceViewActivity.AnimView view = start().animView;
		lay(view, "1..1", "9999", "9999", "9999");
		// A straight link has only its two ends as corners.
		assertArrayEquals(new int[] { 0, 0, 3, 0 }, view.findPath(at(view, 0, 0), at(view, 3, 0)));
		lay(view, "1999", ".199", "9999", "9999");
		// One turn: down to (0, 1), then right.
		assertArrayEquals(new int[] { 0, 0, 0, 1, 1, 1 }, view.findPath(at(view, 0, 0), at(view, 1, 1)));
		lay(view, "1.99", "9.99", "9.19", "9999");
		// Two turns: right to (1, 0), down the empty column to (1, 2), then right to (2, 2).
		assertArrayEquals(new int[] { 0, 0, 1, 0, 1, 2, 2, 2 },
				view.findPath(at(view, 0, 0), at(view, 2, 2)));
		lay(view, "1991", "9999", "9999", "9999");
		// Row -1 is the free ring above the board, so the path goes up, across and back down.
		assertArrayEquals(new int[] { 0, 0, 0, -1, 3, -1, 3, 0 },
				view.findPath(at(view, 0, 0), at(view, 3, 0)));
		// enclosed
		lay(view, "9999", "9199", "9999", "1999");
		// (1, 1) is walled in by 9s on all four sides.
		assertNull(view.findPath(at(view, 1, 1), at(view, 0, 3)));
		// only a path of three turns: up, round the corner, down and back in
		lay(view, "9.99", "9199", "9991", "9999");
		assertNull(view.findPath(at(view, 1, 1), at(view, 3, 2)));
		// a dead tile's cell is empty
		lay(view, "1991", "9999", "9999", "9999");
		// setDead frees the cell for empty() at once, before paint removes the tile.
		at(view, 1, 0).setDead();
		at(view, 2, 0).setDead();
		assertArrayEquals(new int[] { 0, 0, 3, 0 }, view.findPath(at(view, 0, 0), at(view, 3, 0)));
	}

	@Test
	public void selectionMovesOnMismatchAndClearsOnSecondTap() {
		SurfaceViewActivity.AnimView view = start().animView;
		lay(view, "1299", "9999", "9999", "9991");
		tapCell(view, 0, 0);
		// a selected tile shows its highlight, and type 2 its frames f7
		assertEquals(centre(SurfaceViewActivity.AnimView.kuai_img2[1]), frames(view, 1).getPixel(view.centreX(0), view.centreY(0)));
		// A tap on another type moves the selection instead of clearing it.
		tapCell(view, 1, 0);
		assertFalse(at(view, 0, 0).choose);
		assertTrue(at(view, 1, 0).choose);
		assertEquals(centre(SurfaceViewActivity.AnimView.f7[0]), frames(view, 1).getPixel(view.centreX(1), view.centreY(0)));
		// same type, no path
		tapCell(view, 0, 0);
		tapCell(view, 3, 3);
		assertNotNull(at(view, 0, 0));
		assertFalse(at(view, 0, 0).choose);
		assertSame(at(view, 3, 3), view.chosen);
		// Tapping the chosen tile again deselects it; a tap at cell (5, 5), past the 4 x 4 tiles,
		// hits nothing.
		tapCell(view, 3, 3);
		assertFalse(at(view, 3, 3).choose);
		assertNull(view.chosen);
		tapCell(view, 5, 5);
		assertNull(view.chosen);
		assertEquals(16, view.kuai.size());
	}

	@Test
	public void aStuckBoardIsShuffledIntoAPlayableOne() {
		SurfaceViewActivity.AnimView view = start().animView;
		// Linking the two e's leaves the two 1s at (2, 1) and (1, 2) boxed in by other tiles with
		// no path, so link must call reSet.
		lay(view, "ee45", "6017", "8109", "abcd");
		tapCell(view, 0, 0);
		tapCell(view, 1, 0);
		// reSet shuffled the 14 live tiles until some pair can be linked.
		assertTrue(view.canPlay());
		// 30 frames finish reSetxy's glide and remove the dead tiles, so each tile sits within a
		// pixel of its new cell's centre.
		frames(view, 30);
		assertEquals(14, view.kuai.size());
		for (Kuai k : view.kuai) {
			assertEquals(view.centreX(k.k_xy % view.cols), k.k_x, 1);
			assertEquals(view.centreY(k.k_xy / view.cols), k.k_y, 1);
		}
	}

	@Test
	public void aStarRemovesItselfAfterItsFrames() {
		SurfaceViewActivity.AnimView view = start().animView;
		// The star must stay through 7 frames and remove itself from view.stars during the eighth.
		view.stars.add(new Star(SurfaceViewActivity.AnimView.game_img[2], 10, 10, 1, 1, 0, 0, view));
		frames(view, 7);
		assertEquals(1, view.stars.size());
		frames(view, 1);
		assertTrue(view.stars.isEmpty());
	}

	@Test
	public void buyingAllLevelsOnACleanStartFails() {
		SurfaceViewActivity activity = start();
		// Running the looper delivers the init result to IAPHandler, whose toast shows the result
		// prefix.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("初始化结果："));
		// Menu item 1 calls order(1), which shows the progress dialog; the order then fails, the
		// fail toast shows, the dialog closes and cd stays 0.
		shadowOf(activity).clickMenuItem(1);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("订购失败", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, SurfaceViewActivity.AnimView.jifei);
		assertEquals(0, CunChu.Load_Int(activity, "cd"));
	}

	@Test
	public void aPaidItemIsStoredAndReadBackAtStart() {
		SurfaceViewActivity activity = start();
		// jfID selects which item onBillingFinish stores; both result codes here lead to cd and ef
		// being stored as 1.
		SurfaceViewActivity.jfID = 1;
		activity.mListener.onBillingFinish(102, null);
		SurfaceViewActivity.jfID = 2;
		activity.mListener.onBillingFinish(1001, new HashMap<String, String>());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("订购成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, CunChu.Load_Int(activity, "cd"));
		assertEquals(1, CunChu.Load_Int(activity, "ef"));
		// A second start must read cd back into jifei and, with ef stored, begin with 100 gold.
		SurfaceViewActivity.AnimView.jifei = 0;
		SurfaceViewActivity.AnimView view = start().animView;
		assertEquals(1, SurfaceViewActivity.AnimView.jifei);
		assertEquals(100, view.goldNum);
	}

	@Test
	public void theLastFreeLevelNeedsAllLevels() {
		SurfaceViewActivity.AnimView view = start().animView;
		// Clearing a one-row board of two 1s ends level 1, below FREE_LEVELS, so level 2 starts
		// with no purchase dialog.
		lay(view, "11");
		tapCell(view, 0, 0);
		tapCell(view, 1, 0);
		assertEquals(2, view.level);
		assertNull(ShadowDialog.getLatestDialog());
		// At level 2 without jifei, clearing starts order(1): the dialog shows, jfID is 1 and the
		// level stays 2, while a new 16-tile board sits beside the two dead tiles not yet removed
		// by paint.
		lay(view, "11");
		tapCell(view, 0, 0);
		tapCell(view, 1, 0);
		assertEquals(2, view.level);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, SurfaceViewActivity.jfID);
		// the two dead tiles and a new board
		assertEquals(2 + 16, view.kuai.size());
		// With jifei set the gate is passed and the level goes to 3.
		SurfaceViewActivity.AnimView.jifei = 1;
		lay(view, "11");
		tapCell(view, 0, 0);
		tapCell(view, 1, 0);
		assertEquals(3, view.level);
	}
}
