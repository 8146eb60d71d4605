package com.quadarix.activity;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap.Config;

import com.c.a.b.a.e;
import com.c.a.b.f;
import com.c.a.b.g;
import com.c.a.b.h;
import com.c.a.b.j;
import com.quadarix.activity.newActivity.NatificationStartBroadcastReceiver;
import com.quadarix.c.l;
import com.quadarix.c.r;

public class MoreTVHelperApplication extends Application {

	private static MoreTVHelperApplication instance;

	/** 单例模式 */
	public static MoreTVHelperApplication a() {
		return instance;
	}

	private f displayOptions;

	public f b() {
		return displayOptions;
	}

	@Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //图片缓存 imageLoader.loadImage的options
        displayOptions = new f()
        		.a(true) //是否设置图片下载地址的缓存
        	    .b(true) //是否设置图片的硬盘缓存
        	    .a(R.drawable.ind_special_bj) //图片异常显示
        	    .a(Config.RGB_565) //设置图片的解码类型
        	    .a(e.EXACTLY) //设置图片以如何的编码方式显示
        	    .c(R.drawable.ind_special_bj) //设置图片在下载期间显示的图片
        	    .b(R.drawable.ind_special_bj) //设置图片加载/解码过程中错误时候显示的图片
        	    ;

        //Configure ImageLoader
        h configuration = new j(getApplicationContext())
	    	.a()
	    	.a(new com.c.a.a.b.a.d())
	    	.a(displayOptions.a())
	    	.a(5 * 1024 * 1024)     //磁盘缓存的最大值5M
	    	.b()
	    	;
        //Initialize ImageLoader with configuration./ 全局的唯一的imageLoader
        g.a().a(configuration);
        
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		NatificationStartBroadcastReceiver statusBarTimeUpdateReceiver = new NatificationStartBroadcastReceiver();
		registerReceiver(statusBarTimeUpdateReceiver, filter);
		
		r.a().a(this.getApplicationContext());
		l.a().a(this.getApplicationContext());
		com.quadarix.c.f.a().b(this.getApplicationContext());
    }
}
