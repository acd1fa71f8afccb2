package newgame.main.lianliankan;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the purchase SDK's messages on the main thread; 10000 carries the init result text.
 */
public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 10000;
	private Activity context;

	public IAPHandler(Activity context) {
		// Using the main looper lets toasts show whichever thread sends the message.
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == INIT_FINISH) {
			// obj must be a String here. Any other what is ignored.
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
		}
	}
}
