package com.quadarix.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.quadarix.config.HostSetting;
import com.quadarix.manager.PreferenceStore;
import com.quadarix.util.AppUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 提交意见：execute(问题类型, 内容, 联系方式)，图片为 activity.selectedBitmap（可为空，以 Base64 上传）。
 * 提交时锁住输入，成功后清掉草稿并关闭页面，失败时解锁让用户再试。
 */
class SubmitIdeaTask extends AsyncTask<String, Void, Boolean> {
	static final String URL = "http://apps-feedback.media.example/Service/submitFeedback";

	private final SendIdeasActivity activity;
	private String picture = "";

	SubmitIdeaTask(SendIdeasActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.backButton.setEnabled(false);
		activity.ideaContentEdit.setEnabled(false);
		activity.selectImageButton.setEnabled(false);
		activity.questionTypeLayout.setEnabled(false);
		activity.contactEdit.setEnabled(false);
		activity.sendButton.setEnabled(false);
		activity.stateText.setText("正在提交...");
		activity.stateText.setVisibility(View.VISIBLE);
		if (activity.selectedBitmap != null) {
			picture = SendIdeasActivity.bitmapToBase64(activity.selectedBitmap);
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		HttpURLConnection connection = null;
		try {
			String body = "type=" + URLEncoder.encode(params[0], "UTF-8") + "&content="
					+ URLEncoder.encode(params[1], "UTF-8") + "&contact=" + URLEncoder.encode(params[2], "UTF-8")
					+ "&client=" + URLEncoder.encode(AppUtils.getClientInfo(activity), "UTF-8") + "&picture="
					+ URLEncoder.encode(picture, "UTF-8");
			connection = (HttpURLConnection) new URL(HostSetting.map(URL)).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				answer.write(buf, 0, n);
			}
			in.close();
			return "200".equals(new JSONObject(answer.toString("UTF-8")).optString("status"));
		} catch (Exception e) {
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		activity.stateText.setVisibility(View.INVISIBLE);
		if (ok) {
			for (String key : new String[] { "picpath", "ideacontenttext", "contacttext", "questiontype" }) {
				PreferenceStore.getInstance().putString(key, "");
			}
			activity.imageFile.delete();
			Toast.makeText(activity, "提交成功，谢谢你的意见！", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			activity.enableViews();
			Toast.makeText(activity, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}
