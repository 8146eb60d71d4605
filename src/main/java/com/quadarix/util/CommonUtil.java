package com.quadarix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.quadarix.activity.R;

public class CommonUtil {

	/** 让嵌在 ScrollView 里的 ListView 按全部行的高度展开。 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) return;
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/** 十分制评分画成五颗星：每 2 分一颗满星，余下 1 分以上半颗。 */
	public static void setStars(String score, ImageView... stars) {
		float value = 0;
		try {
			value = Float.parseFloat(score);
		} catch (Exception e) {
		}
		for (int i = 0; i < stars.length; i++) {
			float rest = value - i * 2;
			stars[i].setImageResource(rest >= 2 ? R.drawable.star_full : rest >= 1 ? R.drawable.star_half : R.drawable.star_empty);
		}
	}

	/** 按 360dp 宽的设计稿把尺寸换算到本机屏幕宽度（单位 dp）。 */
	public static int scaleSize(Context context, int size) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return (int) (size * dm.widthPixels / dm.density / 360f);
	}

	/** 没连上电视时提示，确定后去搜索设备，并带上回到本页需要的信息。 */
	public static void showConnectDialog(final Activity activity, final String from, final int collectFlag,
			final String sid, final String imgUrl) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage(R.string.no_box_connnected)
				.setNegativeButton("取消", null)
				.setPositiveButton("去连接", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent().setClassName(activity, "com.quadarix.activity.SearchDeviceActivity");
						intent.putExtra("from", from);
						intent.putExtra("isCollect", collectFlag);
						intent.putExtra("posterSid", sid);
						intent.putExtra("posterImgUrl", imgUrl);
						activity.startActivity(intent);
					}
				}).show();
	}

	/** 手机播放走系统 MediaPlayer，总是可用。 */
	public static boolean isPhonePlayEnabled(Context context) {
		return true;
	}

	public static void showPhonePlayTip(Context context) {
		Toast.makeText(context, "当前设备不支持手机播放", Toast.LENGTH_SHORT).show();
	}
}
