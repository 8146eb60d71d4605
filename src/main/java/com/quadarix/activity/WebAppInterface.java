/*
 * Exposes DanmuActivity to page script as the Android object. Back requests run on the UI thread,
 * events are queued to the activity's handler, and logging, signing and info queries return
 * strings at once.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.quadarix.util.Logger;
import com.quadarix.core.SignKeyProvider;
import com.quadarix.middleware.crypto.Md5Encoder;
import com.quadarix.modules.entity.StoragePath;
import com.quadarix.util.AppUtils;

import java.net.URLDecoder;

//实现与页面内的Js交互
public class WebAppInterface {
	
	final DanmuActivity danmuActivity;
	WebAppInterface(DanmuActivity activity,Activity context) {
		danmuActivity = activity;
	}
	
	/**
	 * 返回控制
	 */
	@JavascriptInterface
	public void back() {
		danmuActivity.runOnUiThread(new BackRunnable(this));
	}
	
	/*
	 *输出到LOG
	 */
	@JavascriptInterface
	public void log(String info){
		Logger.log(danmuActivity.logTitle,info);		
	}
	
	@JavascriptInterface
	public String md5Encrypt(String info){
		// Hashes the input with the provider's key appended, and logs the resulting hash.
		String sign = Md5Encoder.encode(info+SignKeyProvider.getKey());
		Logger.log(danmuActivity.logTitle,sign);
		return sign;		
	}

	/*
	 *执行事件
	 */
	@JavascriptInterface
	public String execCommonEvent(int eventId,String event_value){
		Logger.log(danmuActivity.logTitle,"execCommonEvent:"+eventId+" value:"+event_value);
		// Queues the event with what set to the id and obj set to the decoded value; "0" is
		// returned at once, before the handler runs.
		Message msg = Message.obtain(danmuActivity.eventhHandler, eventId,URLDecoder.decode(event_value));
		danmuActivity.eventhHandler.sendMessage(msg);	
		return "0";
	}

	@JavascriptInterface
	public String getCommonInfo(String cmd){
		if(cmd!= null && cmd.length()>0){
			// cmd must be an integer string: 2 returns client info, 3 returns the user name and 4
			// returns the storage root.
			switch(Integer.parseInt(cmd)){			
			case 2: return AppUtils.getClientInfo(danmuActivity.getApplicationContext());
			case 3: {
				return AppUtils.getUserName(danmuActivity.getApplicationContext());
			}
			
			case 4: {//返回保存根目录
				String fullPath = StoragePath.getPath();				
				if(fullPath != null && fullPath.length() >0){
					// Drops the last path segment, so "/sdcard/app/file" becomes "/sdcard/app".
					String rootPath=fullPath.substring(0, fullPath.lastIndexOf("/"));
					if(rootPath != null && rootPath.length() > 0){
						return rootPath;
					}
				}
				break;
			}
			default:break;
			}			
		}
		// An empty or null cmd, an unknown command or no storage path gives "".
		return "";
	}
	

}
