/*
 * Loads a raw resource as bytes, decodes it as BIG5 and splits the text into one-character
 * strings. read_UTF_int then turns those characters into an int array, skipping commas.
 */
package newgame.main.Cynos;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 讀取BIG5編碼的文字資源
 */
public class Text {
	public String[] read_UTF(Context context, int textID, int size) {
		String[] res_All = null;
		try {
			InputStream is = context.getResources().openRawResource(textID);
			int length = is.available();
			byte[] buffer = new byte[length];
			is.read(buffer);
			String res = EncodingUtils.getString(buffer, "BIG5");
			res_All = new String[res.length()];
			for (int i = 0; i < res_All.length; i++) {
				res_All[i] = res.substring(i, i + 1);
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res_All;
	}

	public int[] read_UTF_int(Context context, int textID, int size) {
		String chars[] = read_UTF(context, textID, size);
		int digits[];
		int arrsize = 0;
		Log.e("", "1");
		// A first pass sizes the array and a second pass fills it. Every non-comma character must
		// parse as an integer, so a space or line break throws NumberFormatException.
		for (int i = 0; i < chars.length; i++) {
			if (!chars[i].endsWith(",")) {
				arrsize++;
			}
		}
		Log.e("", "2" + arrsize);
		digits = new int[arrsize];
		arrsize = 0;
		for (int i = 0; i < chars.length; i++) {
			if (!chars[i].endsWith(",")) {
				digits[arrsize] = Integer.parseInt(chars[i]);
				arrsize++;
			}
		}
		return digits;
	}
}
