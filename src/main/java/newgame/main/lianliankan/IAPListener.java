/*
 * Receives the purchase SDK's callbacks and turns them into game-side effects. Initialisation
 * results go to the IAPHandler as an INIT_FINISH message. A successful billing result unlocks the
 * item chosen by SurfaceViewActivity.jfID, saves the flag through CunChu and signals smsOK; any
 * other billing code signals smsFail. Billing, query and unsubscribe callbacks all end by
 * dismissing the activity's progress dialog, and the four download and apply hooks do nothing.
 */
package newgame.main.lianliankan;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	
	
	private final String TAG = "IAPListener";
	private SurfaceViewActivity context;
	private IAPHandler iapHandler;
	
	public IAPListener(Context context, IAPHandler iapHandler){
		// The Context is cast to SurfaceViewActivity, so passing any other kind of Context throws
		// ClassCastException here.
		this.context = (SurfaceViewActivity)context;
		this.iapHandler = iapHandler;
	}
	

	@Override
	public void onAfterApply() {
	}


	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	/**
	 * 计费初始化的回调
	 */
	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		 // The message carries a readable reason text from Purchase.getReason, and sendToTarget
		 // delivers it on iapHandler's own thread.
		 Message message = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		    String result = "初始化结果：" + Purchase.getReason(code);
		    message.obj = result;
		    message.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		 Log.d(TAG, "billing finish, status code = " + code);
		    String result = "订购结果：订购成功";
		    iapHandler.obtainMessage(10001);
		    
		    // Codes 102, 104 and 1001 (success, repeat purchase and already ordered, per the
		    // inline notes) all share the unlocking branch; every other code counts as a failure.
		    switch (code) {
		    case 102: //表示订购成功
		    case 104://重复购买
		    case 1001://已经订购过
		      // The detail map may be null: each field is appended only when present and not
		      // blank, and the item is unlocked either way.
		      if (arg1 != null) {
		        String leftDay = (String) arg1.get("LeftDay");
		        if ((leftDay != null) && (leftDay.trim().length() != 0))
		          result = result + ",剩余时间 ： " + leftDay;

		        String orderId = (String) arg1.get("OrderId");
		        if ((orderId != null) && (orderId.trim().length() != 0))
		          result = result + ",OrderID ： " + orderId;
		        
		        String paycode = (String)arg1.get("Paycode");
		        if((paycode != null) && (paycode.trim().length()!=0)){
		        	result = result + ",Paycode:"+paycode;
		        }
		        
		        String tradeID = (String)arg1.get("TradeID");
		        if((tradeID != null) && (tradeID.trim().length() !=0)){
		        	result = result + ",tradeID:"+tradeID;
		        }
		        String orderType = (String)arg1.get("OrderType");
		        if((orderType != null) && (orderType.trim().length() != 0)){
		        	result = result + ",ORDERTYPE:"+orderType;
		        }
		        
		      }
		      // jfID picks the bought item: 1 sets jifei and saves it under "cd", 2 sets jifei1
		      // under "ef". Any other value unlocks nothing but still sends smsOK.
		      if(SurfaceViewActivity.jfID == 1){
					SurfaceViewActivity.AnimView.jifei = 1;
					CunChu.Save_Int(SurfaceViewActivity.sv, "cd", SurfaceViewActivity.AnimView.jifei);
				}else if(SurfaceViewActivity.jfID == 2){
					SurfaceViewActivity.AnimView.jifei1 = 1;
					CunChu.Save_Int(SurfaceViewActivity.sv, "ef", SurfaceViewActivity.AnimView.jifei1);
				}
				SurfaceViewActivity.smsOK.sendEmptyMessage(0);
				break;
		 
		    default:
		      SurfaceViewActivity.smsFail.sendEmptyMessage(0);
		    }

		    // Reached after either the success or the failure signal, so the dialog closes on both
		    // paths.
		    context.dismissProgressDialog();
		    System.out.println(result);
	}

	/**
	 * 计费查询的回调
	 */
	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
	    iapHandler.obtainMessage(10002);
	    String result = "查询成功,该商品已购买";
	    // Only 101 is taken as "already owned"; for any other code just the SDK reason text is
	    // kept, and the map is not read.
	    if(code != 101){
	    	result = "查询结果："+Purchase.getReason(code);
	    }else {
	      String leftDay = (String) arg1.get("LeftDay");
	      if ((leftDay != null) && (leftDay.trim().length() != 0))
	        result = result + ",剩余时间 ： " + leftDay;

	      String orderId = (String) arg1.get("OrderId");
	      if ((orderId != null) && (orderId.trim().length() != 0))
	        result = result + ",OrderID ： " + orderId;
	      String paycode = (String)arg1.get("Paycode");
	      if((paycode != null) && (paycode.trim().length()!=0)){
	        	result = result + ",Paycode:"+paycode;
	        }
	    }
	    
	    // The query result is only printed; no game state changes.
	    System.out.println(result);
	    context.dismissProgressDialog();
	}

	/**
	 * 退订功能的回调
	 */
	@Override
	public void onUnsubscribeFinish(int code) {
		    String result = "退订结果：" + Purchase.getReason(code);

		    System.out.println(result);
		    context.dismissProgressDialog();
	}

}
