/*
 * Runs an SMS purchase flow and draws its screens. setPay sends the message pair for an index
 * through SmsManager and sets MsgPay_index to 1. paint then draws the screen for the current
 * MsgPay_index on each call. The SMSReceiver instances registered in the constructor turn a
 * successful send broadcast into setFinish, which counts the purchase and commits it to the
 * user_info preferences; any other send result sets the failure screen. RecordStore keeps an
 * INI-style text file on external storage, which saveMsg and loadMsg use to write and read all
 * counts.
 */
package newgame.main.Cynos;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MsgPay {
	public int send_index;
	int Width;
	int Height;
	Context mContext;
	Activity mActivity;
	
	/**
	 * The PendingIntents built in sendSMS carry these two actions, and the receivers registered in
	 * the constructor filter on them.
	 */
	private static String ACTION_SMS_SEND="SMS_SEND_ACTIOIN";
	private SMSReceiver sendReceiver;
    private static String ACTION_SMS_DELIVERY="SMS_DELIVERED_ACTION";
	private SMSReceiver deliveryReceiver;
	private TextView textView;
    Paint mPaint;
    
    /**
     * Holds pairs of message body and destination number: purchase index i uses elements 2i and
     * 2i+1, so index 0 uses the first two entries and index 1 the last two.
     */
    public String[] MsgPay_money={"0611C1104911022100707511022100705601MC099600000000000000000000000000","10659811006",
    "0211C1104911022100707511022100705701MC099600000000000000000000000000","10659811002"};
    /**
     * Holds the prompt text for each purchase index, which drawPay draws one character at a time;
     * its order has to match the pairs in MsgPay_money.
     */
    public String[] MsgPay_text={"激活所有关卡信息费6元（不含通话费）通过短信代收是否确认购买？",
    		"增加金币初始额度，每次会增加100金币数，可重复购买，信息费2元（不含通话费）通过短信代收是否确认购买？"};
    /**
     * Selects the screen that paint draws: 0 prompt, 1 sending, 2 sent, 3 failed, 4 already
     * active. setPay, setFinish and the receiver change it.
     */
    public int MsgPay_index;
    public int wordwidth = 30;
	/**
	 * Holds the Y of the first text row in drawPay; it scrolls up each frame, and resetPay puts it
	 * back three rows above the bottom.
	 */
	public int jifeiY=0;
	/**
	 * Holds purchase counts per index. The constructor loads only entries 0 and 1 from
	 * preferences, while saveMsg and loadMsg cover all five.
	 */
	public int[] Msg_money=new int[5];
	RecordStore recordStore=new RecordStore();
	sharedpreferences sh;

	public MsgPay(Context context,Paint mPaint,int width ,int height,Activity mActivity){
		this.mActivity=mActivity;
		mContext=context;
		this.mPaint=mPaint;
		Width=width;
	    Height=height;
	    // For example, a height of 800 starts the text at 800 - 30*3 = 710.
	    jifeiY=height-wordwidth*3;
	    sendReceiver=new SMSReceiver();
	    IntentFilter sendFilter=new IntentFilter(ACTION_SMS_SEND);
	    // Both receivers require the broadcaster to hold SEND_SMS. They share one SMSReceiver
	    // class, which tells send results from delivery results by the intent action.
	    mActivity.registerReceiver(sendReceiver,sendFilter,android.Manifest.permission.SEND_SMS,null);
	    deliveryReceiver=new SMSReceiver();
		IntentFilter deliveryFilter=new IntentFilter(ACTION_SMS_DELIVERY);
		mActivity.registerReceiver(deliveryReceiver, deliveryFilter, android.Manifest.permission.SEND_SMS, null);
		
		sh=new sharedpreferences(mActivity,"user_info");
		Msg_money[0]=sh.loadint("money_index_0");
		Msg_money[1]=sh.loadint("money_index_1");
		Log.e("aff", sh.loadint("money1")+"");
	}
	public void resetPay(){
		jifeiY=Height-wordwidth*3;
	}
	//计费
	public void setPay(int index){
		// Switches to the sending screen before the SMS goes out; the send broadcast later moves
		// the state to 2 or 3.
		MsgPay_index=1;
		send_index=index;
		// index must be 0 or 1 because the array holds two pairs; index 2 would read element 4 and
		// throw ArrayIndexOutOfBoundsException.
		sendSMS(MsgPay_money[send_index*2],MsgPay_money[send_index*2+1]);
		resetPay();
	}
	
	//绘画计费状态
	public void paint(Canvas canvas,float px,float py){
		// Is called once per frame; a state outside 0 to 4 draws nothing.
		switch(MsgPay_index){
		case 0:drawPay(canvas);break;
		case 1:send_P(canvas);break;
		case 2:finish(canvas);break;
		case 3:fail(canvas);break;
		case 4:returnFinish(canvas);break;
		}
	}
	
	
	public void returnFinish(Canvas canvas){
		clearRect(canvas, Color.BLACK);
		mPaint.setColor(Color.WHITE);
		canvas.drawText("返回", Width-wordwidth*3, Height-wordwidth, mPaint);
		canvas.drawText("该业务已激活", Width/2-wordwidth*6/2, Height/2, mPaint);
		canvas.clipRect(0, 0, Width, Height);
	}
	
	
	public void fail(Canvas canvas){
		clearRect(canvas, Color.BLACK);
		mPaint.setColor(Color.WHITE);
		canvas.drawText("返回", Width-wordwidth*3, Height-wordwidth, mPaint);
		canvas.drawText("发送失败", Width/2-wordwidth*4/2, Height/2, mPaint);
		canvas.clipRect(0, 0, Width, Height);
	}
	
	public void finish(Canvas canvas){
		clearRect(canvas, Color.BLACK);
		mPaint.setColor(Color.WHITE);
		canvas.drawText("发送成功", Width/2-wordwidth*4/2, Height/2, mPaint);
		canvas.drawText("返回", Width-wordwidth*3, Height-wordwidth, mPaint);
		canvas.clipRect(0, 0, Width, Height);
	}
	
	public void send_P(Canvas canvas){
		clearRect(canvas, Color.BLACK);
		mPaint.setColor(Color.WHITE);
		canvas.drawText("发送中", Width/2-wordwidth*3/2, Height/2, mPaint);
	}
	
	public void drawPay(Canvas canvas){
		clearRect(canvas, Color.BLACK);
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(wordwidth);
		// Confirm sits at the bottom left and cancel at the bottom right, both one text row above
		// the bottom edge.
		canvas.drawText("确定", wordwidth, Height-wordwidth, mPaint);
		canvas.drawText("取消", Width-wordwidth*3, Height-wordwidth, mPaint);
			// The text moves up 2 pixels per call and wraps back to the bottom once its first row
			// passes -100.
			jifeiY-=2;
			if(jifeiY<-100)jifeiY=Height;
			// Lays out characters in a grid three quarters of the screen wide, with
			// Width/4*3/wordwidth characters per row. For example, width 480 gives 360/30 = 12, so
			// i = 12 lands in column 0 of row 1, at x = 30 and y = jifeiY + 30. A width under 40
			// makes the count 0, and the division throws.
			for(int i=0;i<MsgPay_text[send_index].length();i++){
			mPaint.setTextSize(wordwidth);
			mPaint.setColor(Color.WHITE);
			canvas.drawText(MsgPay_text[send_index].substring(i,i+1),Math.abs(i%(Width/4*3/wordwidth))*wordwidth+wordwidth, jifeiY+Math.abs(i/(Width/4*3/wordwidth))*wordwidth, mPaint);
			}
	}
	
	public void clearRect(Canvas canvas,int color){
		mPaint.setColor(color);
		// Restricts drawing to the screen rectangle and fills it, so every state screen starts
		// from a solid background.
		canvas.clipRect(0, 0, Width, Height);
		canvas.drawRect(0, 0, Width, Height, mPaint);
	}
	
	public void sendSMS(String msg,String number){
		SmsManager smsmanager=SmsManager.getDefault();
		
		Intent sendIntent=new Intent(ACTION_SMS_SEND);
		sendIntent.setPackage(mContext.getPackageName());
		// Both PendingIntents use request code 0 and flags 0. setPackage limits their broadcasts
		// to this app's package.
		PendingIntent sendPI=PendingIntent.getBroadcast(mContext, 0, sendIntent, 0);
		Intent deliveryIntent=new Intent(ACTION_SMS_DELIVERY);
		deliveryIntent.setPackage(mContext.getPackageName());
		PendingIntent deliveryPI=PendingIntent.getBroadcast(mContext, 0, deliveryIntent, 0);
		// Bodies longer than 70 characters are split with divideMessage, and each part is sent
		// with the same PendingIntents, so the receivers run once for each part that gets a
		// result.
		if(msg.length()>70){
			ArrayList<String> msgs=smsmanager.divideMessage(msg);
			for(String msgText:msgs){
				smsmanager.sendTextMessage(number, null, msgText, sendPI, deliveryPI);
			}
		}else{
			smsmanager.sendTextMessage(number, null, msg, sendPI, deliveryPI);
		}
	}

	/**
	 * Handles both broadcasts. A send result of RESULT_OK records the purchase via setFinish, and
	 * any other send result shows the failure screen. Delivery results only set a status code,
	 * which is then logged.
	 */
	public class SMSReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String actionName=intent.getAction();
			// getResultCode returns the code the SMS stack set when it fired the PendingIntent.
			int resultCode=getResultCode();
			int statusCode=0;
			if(actionName.equals(ACTION_SMS_SEND)){
				switch(resultCode){
				case Activity.RESULT_OK:
					statusCode=1;
					setFinish(send_index);
				break;
				default:
					statusCode=10;
					MsgPay_index=3;
				}
			}else if(actionName.equals(ACTION_SMS_DELIVERY)){
				// Any delivery code other than the five listed leaves statusCode at 0.
				switch(resultCode){
				case Activity.RESULT_OK:
					statusCode=6;
				break;
					 
				case android.telephony.SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					statusCode=7;
					break;
					
				case android.telephony.SmsManager.RESULT_ERROR_RADIO_OFF:
					statusCode=10;
					break;
					
				case android.telephony.SmsManager.RESULT_ERROR_NULL_PDU:
					statusCode=9;
					break;
				
				case android.telephony.SmsManager.RESULT_ERROR_NO_SERVICE:
					statusCode=8;
					break;
					
				}
			}
			Log.e("a", "fffff"+statusCode);
		}
		
	}
	
	/**
	 * Increments the count for index, shows the success screen and stores the count under
	 * money_index_<index>, the key the constructor reads back.
	 */
	public void setFinish(int index){
		Msg_money[index]+=1;
		MsgPay_index=2;
		sh.saveInt("money_index_"+index, Msg_money[index]);
	}
	
	/**
	 * Rewrites the first store file from scratch: deleting it first makes open write a fresh
	 * header, and each count is then appended as entries 0 to 4. Any exception, including external
	 * storage not being mounted, returns false.
	 */
	public boolean saveMsg() {
		try {
			RecordStore.delete(RecordStore.RMS[0]);
			recordStore.open(RecordStore.RMS[0]);
			for (int i = 0; i < Msg_money.length; i++) {
				recordStore.write(String.valueOf(Msg_money[i]));
			}
			return true;
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * Reads the five counts back in order, and a missing entry reads as 0. It returns false when
	 * the file has no entries or a read or parse fails; counts already read by then keep their new
	 * values.
	 */
	public boolean loadMsg() {
		try {
			recordStore.open(RecordStore.RMS[0]);
			if (recordStore.getValuesNum()== 0) return false;
			int index = 0;
			for (int i = 0; i < Msg_money.length; i++) {
				Msg_money[i] = Integer.parseInt(recordStore.getValue(index, "0"));
				index++;
			}
			return true;
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * Stores values in an INI-style text file: a [nums] section with a nums counter, followed by
	 * an [rms] section of lines "i = value". open has to be called before the instance methods,
	 * since they use the path it sets.
	 */
	public static class RecordStore {
		private File file = null;
		private String path = null;
		public static final String[] RMS = {
				"/sdcard/Android/data/com.game.Cynos/zhuxiaodi_rms100.db",
				"/sdcard/Android/data/com.game.Cynos/zhuxiaodi_rms1.db",
				"/sdcard/Android/data/com.game.Cynos/zhuxiaodi_rms2.db",
				"/sdcard/Android/data/com.game.Cynos/zhuxiaodi_rms3.db",
				"/sdcard/Android/data/com.game.Cynos/zhuxiaodi_rms4.db" };

		public void open(String path) throws Exception {
			if (!Environment.getExternalStorageState().equals("mounted"))
				throw new Exception("内存卡不存在");
			this.path = path;
			// mkdir creates only the last directory level, so the parent directory must already
			// exist.
			File filedir = new File(path.substring(0, path.lastIndexOf('/')));
			if (!filedir.exists())
				filedir.mkdir();
			file = new File(path);
			if (!file.exists()) {
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				// A new file gets both section headers and a count of 0, so get finds nums on the
				// first read.
				fos.write("[nums]\n".getBytes());
				fos.write("nums = 0\n".getBytes());
				fos.write("[rms]\n".getBytes());
				fos.close();
			}
		}

		/**
		 * Appends "n = value", where n is the current count, then raises the count. For example,
		 * with nums = 2, writing 7 appends "2 = 7" and sets nums to 3. The new line falls into
		 * [rms] because that section comes last in the file.
		 */
		public void write(String value) throws Exception {
			open(this.path);
			FileInputStream fis = new FileInputStream(file);
			// The whole file is read and written back before appending, because opening
			// FileOutputStream without append mode truncates the file.
			byte[] data = new byte[fis.available()];
			fis.read(data);
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(data);
			int linenum = Integer.parseInt(get(this.path, "nums", "nums", "0"));
			// The post-increment writes the old count as the key and leaves the raised count for
			// set.
			fos.write((linenum++ + " = " + value + '\n').getBytes());
			fos.close();
			set(this.path, "nums", "nums", String.valueOf(linenum));
		}

		/**
		 * Collects entries 0 to nums-1 in order; an entry that is missing gives an empty string.
		 */
		public String[] getValues() throws IOException {
			int nums = Integer.parseInt(get(this.path, "nums", "nums", "0"));
			Vector<String> v = new Vector<String>();
			for (int i = 0; i < nums; i++) {
				v.add(get(this.path, "rms", String.valueOf(i), ""));
			}
			String[] str = new String[v.size()];
			v.copyInto(str);
			return str;
		}

		/**
		 * Works like getValues but parses each entry to int, so an empty or non-numeric entry
		 * throws NumberFormatException.
		 */
		public int[] getValuesToInt() throws NumberFormatException, IOException {
			int nums = Integer.parseInt(get(this.path, "nums", "nums", "0"));
			Vector<String> v = new Vector<String>();
			for (int i = 0; i < nums; i++) {
				v.add(get(this.path, "rms", String.valueOf(i), ""));
			}
			String[] str = new String[v.size()];
			v.copyInto(str);
			int[] values = new int[str.length];
			for (int i = 0; i < str.length; i++) {
				values[i] = Integer.parseInt(str[i]);
			}
			return values;
		}

		/**
		 * Creates the parent directory if it is absent, then removes the file if it exists.
		 */
		public static void delete(String path) {
			File filedir = new File(path.substring(0, path.lastIndexOf('/')));
			if (!filedir.exists())
				filedir.mkdir();
			File file = new File(path);
			if (file.exists())
				file.delete();
		}

		public String getValue(int id, String defaultValue) throws IOException {
			return get(this.path, "rms", String.valueOf(id), defaultValue);
		}
		
		public boolean setValue(int id, String value) throws IOException {
			return set(this.path, "rms", String.valueOf(id), value);
		}
		
		/**
		 * A read or parse failure prints the stack trace and returns 0.
		 */
		public int getValuesNum() {
			try {
				return Integer.parseInt(get(this.path, "nums", "nums", "0"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return 0;
		}
		
		/**
		 * 读取配置文件，如果读取不到就返回默认值
		 * @param file 配置文件路径
		 * @param section 表头名
		 * @param variable 变量名
		 * @param defaultValue 默认值
		 * @return
		 * @throws IOException
		 */
		private String get(String file, String section, String variable, String defaultValue) throws IOException {
			// Scans line by line. A line that matches [section] exactly turns isInSection on, and
			// it stays on to the end of the file, so the variable can match in that section or in
			// any later one.
			BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
			String strLine, value;
			boolean isInSection = false;
			try {
				while ((strLine = bufferedReader.readLine()) != null) {
					strLine = strLine.trim();
					Pattern p = Pattern.compile("\\[" + section + "\\]");
					Matcher m = p.matcher(strLine);
					if (m.matches()) {
						p = Pattern.compile("\\[" + section + "\\]");
						m = p.matcher(strLine);
						if (m.matches()) {
							isInSection = true;
						} else {
							isInSection = false;
						}
					}
					if (isInSection == true ) {
						strLine = strLine.trim();
						// Splits the line on "=". A bare name returns an empty string, "name = v"
						// returns v trimmed, and with more than one "=" the text after the first
						// one is returned. Names compare without case; for example, "nums = 3"
						// gives "3".
						String[] strArray = strLine.split("=");
						if (strArray.length == 1) {
							value = strArray[0].trim();
							if (value.equalsIgnoreCase(variable)) {
								value = "";
								return value;
							}
						} else if (strArray.length == 2) {
							value = strArray[0].trim();
							if (value.equalsIgnoreCase(variable)) {
								value = strArray[1].trim();
								return value;
							}
						} else if (strArray.length > 2) {
							value = strArray[0].trim();
							if (value.equalsIgnoreCase(variable)) {
								value = strLine.substring(strLine.indexOf("=") + 1).trim();
								return value;
							}
						}
					}
				}
			} finally {
				bufferedReader.close();
			}
			// Is reached when no line matched, including when the file lacks the section.
			return defaultValue;
		}

		/**
		 * 设置配置文件参数值
		 * @param file 配置文件路径
		 * @param section 表头名
		 * @param variable 变量名
		 * @param value 变量值
		 * @return
		 * @throws IOException
		 */
		private boolean set(String file, String section, String variable, String value) throws IOException {
			// Copies lines into fileContent up to the first matching variable inside the section,
			// replaces that line with the new value, appends the remaining lines unchanged, then
			// rewrites the whole file with CRLF line endings.
			BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
			String strLine;
			boolean isInSection = false;
			String fileContent = "";
			try {
				while ((strLine = bufferedReader.readLine()) != null) {
					strLine = strLine.trim();
					Pattern p = Pattern.compile("\\[" + section + "\\]");
					Matcher m = p.matcher(strLine);
					if (m.matches()) {
						p = Pattern.compile("\\[" + section + "\\]");
						m = p.matcher(strLine);
						if (m.matches()) {
							isInSection = true;
						} else {
							isInSection = false;
						}
					}
					if (isInSection == true ) {
						strLine = strLine.trim();
						String getValue = strLine.split("=")[0].trim();
						if (getValue.equalsIgnoreCase(variable)) {
							// The new line keeps the name as the file spells it and ends with a
							// space, which get trims away on reading.
							String newLine = getValue + " = " + value + " ";
							fileContent += newLine + "\r\n";
							while ((strLine = bufferedReader.readLine()) != null) {
								fileContent += strLine + "\r\n";
							}
							// The reader is closed before the file is reopened for writing; the
							// finally block closes it again.
							bufferedReader.close();
							BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, false));
							bufferedWriter.write(fileContent);
							bufferedWriter.flush();
							bufferedWriter.close();
							return true;
						}
					}
					fileContent += strLine + "\r\n";
				}
			} catch (IOException ex) {
				throw ex;
			} finally {
				bufferedReader.close();
			}
			// If the variable is never found, the file is left unchanged and false is returned.
			return false;

		}
	}
		
	/**
	 * Wraps one named private SharedPreferences file. Each save commits synchronously, and loads
	 * default to an empty string or 0.
	 */
	public class sharedpreferences {
		public String name;
		public SharedPreferences user_Info = null;
		Activity mActivity;
		
		public sharedpreferences(Activity mActivity,String name) {
			this.mActivity = mActivity;
			this.name=name;
			user_Info = this.mActivity.getSharedPreferences(name, Context.MODE_PRIVATE);
		}

		public void saveString(String key, String text) {
			SharedPreferences.Editor editor = user_Info.edit();
			editor.putString(key, text);editor.commit();
		}
		public void saveInt(String key,int i){
			SharedPreferences.Editor editor = user_Info.edit();
			editor.putInt(key, i);editor.commit();
		}

		public String loadString(String key) {
			user_Info.edit();
			String text = user_Info.getString(key, "");
			return text;
		}
		public int loadint(String key){
			user_Info.edit();
			int s = user_Info.getInt(key, 0);
			return s;
		}
	}

}
