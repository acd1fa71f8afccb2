/*
 * Stand-in for the MM purchase SDK (a billing service that can't be had here). It reaches no
 * billing server: init finishes, and every order ends unpaid. Its answers come on the main thread,
 * after the call, as the SDK's do.
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_UNPAID = 401;

	private static Purchase instance;

	public static Purchase getInstance() {
		if (instance == null)
			instance = new Purchase();
		return instance;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化完成（计费服务替身）";
		case ORDER_UNPAID:
			return "未付费：没有计费服务";
		}
		return "未知结果：" + code;
	}

	public void init(Context context, final OnPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	/**
	 * Paycode is ignored here; the real SDK bills the item it names.
	 */
	public void order(Context context, String paycode, final OnPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onBillingFinish(ORDER_UNPAID, null);
			}
		});
	}
}
