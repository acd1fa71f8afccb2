/*
 * Robolectric tests for the engine classes of the Cynos package: the SMS pay screen and its file
 * store, a record store, music, text reading, the drawing effects and the math helpers. Before
 * each test a full SurfaceViewActivity is started, which loads AnimView's static images and screen
 * size, and a screen-sized bitmap is made to draw into. The checks read pixels of that bitmap,
 * fields of the objects under test, or Robolectric shadows for SMS, external storage and media
 * players.
 */
package newgame.main.Cynos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SmsManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import newgame.main.Cynos.Effects.Magic;
import newgame.main.Cynos.Effects.Magic_effect;
import newgame.main.Cynos.Effects.bird;
import newgame.main.Cynos.Effects.showNum;
import newgame.main.lianliankan.R;
import newgame.main.lianliankan.SurfaceViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	SurfaceViewActivity activity;
	/**
	 * Screen-sized target that the drawing tests paint into through canvas; count reads its pixels
	 * back.
	 */
	Bitmap bitmap;
	Canvas canvas;

	@Before
	public void start() {
		// setupActivity runs create, start and resume, so AnimView's constructor has filled
		// game_img and set mScreenWidth and mScreenHeight before the bitmap is sized from them.
		activity = Robolectric.setupActivity(SurfaceViewActivity.class);
		bitmap = Bitmap.createBitmap(SurfaceViewActivity.AnimView.mScreenWidth,
				SurfaceViewActivity.AnimView.mScreenHeight, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
	}

	/**
	 * Pixels whose ARGB int equals color exactly; it scans the whole bitmap on each call.
	 */
	int count(int color) {
		int n = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				n += bitmap.getPixel(x, y) == color ? 1 : 0;
			}
		}
		return n;
	}

	/**
	 * A new pay screen as large as the bitmap, with the activity given as both the first and the
	 * last constructor argument.
	 */
	MsgPay msgPay() {
		return new MsgPay(activity, new Paint(), bitmap.getWidth(), bitmap.getHeight(), activity);
	}

	@Test
	public void msgPayDrawsEachScreen() {
		MsgPay pay = msgPay();
		// Screens 0 to 4: after a red fill no red pixel may remain, so each index must paint every
		// pixel, and some of them white.
		for (int i = 0; i <= 4; i++) {
			bitmap.eraseColor(Color.RED);
			pay.MsgPay_index = i;
			pay.paint(canvas, 0, 0);
			assertEquals(0, count(Color.RED));
			assertTrue(count(Color.WHITE) > 0);
		}
	}

	@Test
	public void msgPaySendsTheItemsSmsAndCountsASentOne() {
		MsgPay pay = msgPay();
		// setPay(0) must send an SMS at once and move to screen 1; the shadow keeps the last
		// message, whose address and text must be MsgPay_money[1] and MsgPay_money[0].
		pay.setPay(0);
		assertEquals(1, pay.MsgPay_index);
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals(pay.MsgPay_money[1], sms.getDestinationAddress());
		assertEquals(pay.MsgPay_money[0], sms.getText());
		// The sent-result broadcast uses that action string as it stands, limited to this package,
		// and is delivered as an ordered broadcast carrying the result code.
		Intent sent = new Intent("SMS_SEND_ACTIOIN").setPackage(activity.getPackageName());
		activity.sendOrderedBroadcast(sent, null, null, null, Activity.RESULT_OK, null, null);
		// Running the main looper lets the receiver handle the broadcast before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pay.MsgPay_index);
		// A new MsgPay reading 1 in Msg_money[0] shows the sent count was stored, not kept in the
		// instance.
		assertEquals(1, msgPay().Msg_money[0]);
		// A failure code moves to screen 3 and leaves the stored count at 1.
		activity.sendOrderedBroadcast(sent, null, null, null, SmsManager.RESULT_ERROR_NO_SERVICE, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, pay.MsgPay_index);
		assertEquals(1, msgPay().Msg_money[0]);
	}

	@Test
	public void msgPayFileStoreReadsBackWhatItSaved() {
		// The file store needs mounted external storage and its directory; deleting the first RMS
		// name makes the first load fail.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File("/sdcard/Android/data").mkdirs();
		MsgPay.RecordStore.delete(MsgPay.RecordStore.RMS[0]);
		MsgPay pay = msgPay();
		assertFalse(pay.loadMsg());
		// Five values saved by one instance are read back by another, which must also count five
		// stored values.
		pay.Msg_money = new int[] { 3, 1, 0, 7, 2 };
		assertTrue(pay.saveMsg());
		MsgPay again = msgPay();
		assertTrue(again.loadMsg());
		assertArrayEquals(new int[] { 3, 1, 0, 7, 2 }, again.Msg_money);
		assertEquals(5, again.recordStore.getValuesNum());
		// Unmounted, both save and load return false, and a failed load leaves Msg_money
		// unchanged.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertFalse(pay.saveMsg());
		assertFalse(again.loadMsg());
		assertArrayEquals(new int[] { 3, 1, 0, 7, 2 }, again.Msg_money);
		// Remount and delete, so no record is left for later tests.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MsgPay.RecordStore.delete(MsgPay.RecordStore.RMS[0]);
	}

	@Test
	public void sqliteStoreAddsReadsEditsDeletesAndDrops() throws Exception {
		// Indexes here start at 1: after a, b, c, index 2 reads b; deleting index 1 leaves B and
		// c, so index 2 then names c.
		RecordStore store = new RecordStore(activity, "scores");
		store.createTable();
		store.addValue("a");
		store.addValue("b");
		store.addValue("c");
		assertEquals("b", store.getValue(2));
		store.editValue("B", 2);
		store.deleteValue(1);
		assertEquals(2, store.getValueNum());
		assertArrayEquals(new String[] { "B", "c" }, store.getValues());
		store.editValue("C", 2);
		// A second store of the same name sees the same two rows, so the rows live in storage, not
		// in the instance.
		RecordStore again = new RecordStore(activity, "scores");
		assertEquals(2, again.getValueNum());
		again.deleteValue(1);
		assertArrayEquals(new String[] { "C" }, again.getValues());
		// Index 3 of two rows throws ArrayIndexOutOfBoundsException, an empty string added throws
		// NullPointerException, and after deleteTable any read fails.
		try {
			store.getValue(3);
			fail();
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		try {
			store.addValue("");
			fail();
		} catch (NullPointerException e) {
		}
		store.deleteTable();
		try {
			store.getValues();
			fail();
		} catch (Exception e) {
		}
	}

	@Test
	public void musicLetsGoOfTheSoundThatItReplaces() {
		// Every media source reports a length of 1000 ms and no preparation delay, so the players
		// can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Music music = new Music(activity);
		music.initSound(R.raw.game);
		MediaPlayer game = music.mMediaMusic;
		music.playSound(true);
		assertTrue(game.isPlaying());
		// Loading a second sound must release the first player, whose shadow state becomes END;
		// replay then plays the new one.
		music.initSound(R.raw.clear);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(game).getState());
		music.replay(false);
		assertTrue(music.mMediaMusic.isPlaying());
	}

	@Test
	public void textReadsBig5CharactersAndDigits() throws Exception {
		// The raw resource is these BIG5 bytes; the one-element array lets the anonymous class
		// read bytes that the test swaps later.
		final byte[][] raw = { "連連看".getBytes("BIG5") };
		ContextWrapper context = new ContextWrapper(activity) {
			@Override
			public Resources getResources() {
				Resources res = activity.getResources();
				// Every openRawResource call, whatever its id, returns the current bytes.
				return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
					@Override
					public InputStream openRawResource(int id) {
						return new ByteArrayInputStream(raw[0]);
					}
				};
			}
		};
		// read_UTF gives one string per character; read_UTF_int parses the comma-separated
		// numbers.
		assertArrayEquals(new String[] { "連", "連", "看" }, new Text().read_UTF(context, 1, 0));
		raw[0] = "4,0,7".getBytes("BIG5");
		assertArrayEquals(new int[] { 4, 0, 7 }, new Text().read_UTF_int(context, 1, 0));
	}

	@Test
	public void effectsDrawMoveAndFlagThemselves() {
		// Effect frames are game_img 0 and 8 from AnimView's loaded images.
		Bitmap[] imgs = { SurfaceViewActivity.AnimView.game_img[0], SurfaceViewActivity.AnimView.game_img[8] };
		Paint paint = new Paint();
		// A bird at (100, 100) with speed 3 must show pixel (12, 12) of its first frame at (100,
		// 100) and then be at x 103; once dead it must set del within 40 draws.
		bird b = new bird(100, 100, 3, 0, imgs);
		b.draw(canvas, paint);
		assertEquals(imgs[0].getPixel(12, 12), bitmap.getPixel(100, 100));
		assertEquals(103, b.bird_x, 0);
		b.dead();
		for (int i = 0; i < 40 && !b.del; i++) {
			b.draw(canvas, paint);
		}
		assertTrue(b.del);
		// A Magic stays for seven draws and sets del on the eighth.
		Magic m = new Magic(50, 50, imgs, 2, 0, 2);
		for (int i = 0; i < 7; i++) {
			m.draw(canvas, paint);
		}
		assertFalse(m.del);
		m.draw(canvas, paint);
		assertTrue(m.del);
		// Magic_effect, showNum and cir must each set del within the draws of their loops;
		// showNum's first draw must change at least one pixel of the cleared bitmap.
		Magic_effect e = new Magic_effect(100, 100, 1, 1, imgs[0], 1, true, false);
		for (int i = 0; i < 10 && !e.del; i++) {
			e.draw(canvas, paint);
		}
		assertTrue(e.del);
		bitmap.eraseColor(0);
		showNum n = new showNum(150, 150, 0, -1, 42, SurfaceViewActivity.AnimView.game_img[2], 10, 0, 0);
		n.draw(canvas);
		assertTrue(count(0) < bitmap.getWidth() * bitmap.getHeight());
		for (int i = 0; i < 10; i++) {
			n.draw(canvas);
		}
		assertTrue(n.del);
		cir c = new cir(100, 400, 1);
		for (int i = 0; i < 160 && !c.del; i++) {
			c.draw(canvas);
		}
		assertTrue(c.del);
		// An Item survives one draw and is flagged by the third.
		Item item = new Item(100, 3, 0, imgs[0]);
		item.draw(canvas, paint);
		assertFalse(item.del);
		item.draw(canvas, paint);
		item.draw(canvas, paint);
		assertTrue(item.del);
	}

	@Test
	public void helpersGiveWhatTheirCommentsState() {
		// A step of 5 toward (30, 10) must give 5 in x and 1.67 in y, which matches 5·10/30.
		float[] step = Common.getTargetMove(5, 0, 0, 30, 10);
		assertEquals(5, step[0], 0.01);
		assertEquals(1.67, step[1], 0.01);
		// Over 100 draws getRandom(3) stays in 0..2 and getRandom_no(3) strictly between -3 and 3.
		for (int i = 0; i < 100; i++) {
			assertTrue(Common.getRandom(3) >= 0 && Common.getRandom(3) < 3);
			assertTrue(Math.abs(Common.getRandom_no(3)) < 3);
		}
		// With the arguments (0, 0, 10, 10, 10, 10, 5, 5) getRect reports a hit; moving the second
		// pair to (11, 0) gives none.
		assertTrue(Common.getRect(0, 0, 10, 10, 10, 10, 5, 5));
		assertFalse(Common.getRect(0, 0, 10, 10, 11, 0, 5, 5));
		// getRectangle(0, 0, 3, 4) gives 5, the hypotenuse of a 3-4-5 triangle; getCosabc on 3, 4,
		// 5 gives 90 with last argument 2 and 3 with last argument 3.
		assertEquals(5, cMath.getRectangle(0, 0, 3, 4), 0.001);
		assertEquals(90, cMath.getCosabc(3, 4, 5, 2));
		assertEquals(3, cMath.getCosabc(3, 4, 5, 3));
	}
}
