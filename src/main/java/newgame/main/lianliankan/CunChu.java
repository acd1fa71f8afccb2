package newgame.main.lianliankan;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储: the game's stored values, in one private preferences file.
 */
public class CunChu {
	/**
	 * Every key shares this file, including the purchase flags read at start.
	 */
	static final String NAME = "lianliankan";

	public static void Save_Int(Context context, String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		// commit writes before returning, so a value saved is there for the next read.
		editor.commit();
	}

	/**
	 * A key never saved reads 0.
	 */
	public static int Load_Int(Context context, String key) {
		// A missing key gives 0, which the purchase flags read as not bought.
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, 0);
	}
}
