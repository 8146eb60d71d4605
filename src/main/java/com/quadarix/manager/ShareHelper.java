package com.quadarix.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

/** 把一张图片（标题、图片地址、说明）分享到微信好友或朋友圈；结果交给 ShareListener。 */
public class ShareHelper implements DialogInterface.OnClickListener {
	private IWXAPI wxApi;
	private AlertDialog dialog;
	private String title, imgUrl, summary;
	private ShareListener listener;

	public void init(Activity activity) {
		wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		dialog = new AlertDialog.Builder(activity).setTitle("分享到")
				.setItems(new String[] { "微信好友", "微信朋友圈" }, this).create();
	}

	/** 记下要分享的内容并弹出分享目标 */
	public void setShareContent(String title, String imgUrl, String summary) {
		this.title = title;
		this.imgUrl = imgUrl;
		this.summary = summary;
		dialog.show();
	}

	public void setShareListener(ShareListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		WXImageObject image = new WXImageObject();
		image.imageUrl = imgUrl;
		WXMediaMessage message = new WXMediaMessage(image);
		message.title = title;
		message.description = summary;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		req.scene = which == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		boolean sent = wxApi.isWXAppInstalled() && wxApi.sendReq(req);
		if (listener != null) {
			listener.onShareResult(sent, title);
		}
	}

	public void release(Object unused) {
		if (dialog != null) {
			dialog.dismiss();
		}
		wxApi = null;
	}
}
