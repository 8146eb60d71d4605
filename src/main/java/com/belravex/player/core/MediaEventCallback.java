/*
 * Defines the event codes a player sends through onPlayEvent and the error sub-codes that
 * accompany EVENT_MEDIA_PLAY_ERROR. Interface fields are implicitly static and final, so these are
 * shared constants for every implementation. The error codes fall into parser (3001xx), player
 * (3002xx) and timeout (3003xx) families. Optional details travel in a Bundle.
 */
package com.belravex.player.core;

import android.os.Bundle;

public interface MediaEventCallback {

	//错误对应EVENT_MEDIA_PLAY_ERROR时的Extra二级类型解释
	//解析错误
	public final int ERROR_PARSER_NOERROR = 300100; //没错误  
	public final int ERROR_PARSER_UNKOWN = 300101; //未知错误  
	public final int ERROR_PARSER_TIMEOUT = 300102; //超时  
	public final int ERROR_PARSER_RULE = 300103; //规则错误  
	public final int ERROR_PARSER_IO = 300104; //IO错误  
	public final int ERROR_PARSER_FORBIDDEN = 300105; //403禁止访问错误  
	public final int ERROR_PARSER_UNSUPPORT = 300106; //不支持错误  
	public final int ERROR_PARSER_INIT_FAIL = 300107; //初始化解析器失败  
	public final int ERROR_PARSER_LUA = 300108; //lua层执行错误  
	public final int ERROR_PARSER_RUNTIME = 300109; //解析操作异常  
	  
	//播放器定义错误  
	public final int ERROR_PLAYER_UNKOWN = 300201; //未知错误  
	public final int ERROR_PLAYER_IO = 300202; //IO错误  
	public final int ERROR_PLAYER_INTERNAL = 300203; //播放器内部系统错误  
	public final int ERROR_PLAYER_EGL_INIT_FAIL = 300204; //EGL初始化失败
	  
	//播放器定义超时错误  
	public final int ERROR_CUSTOM_TIMEOUT_GENERAL = 300301; //通用超时  
	public final int ERROR_CUSTOM_TIMEOUT_PREPARE = 300302; //未执行prepare或者设置参数时的超时情况
	public final int ERROR_CUSTOM_TIMEOUT_BUFFERING = 300303; //缓冲超时
  
	//剧情事件
	public final int EVENT_SKIP_TITLE = 300; //跳过片头   
	public final int EVENT_SKIP_TAIL = 301; //跳过片尾 
	
	//解析事件
	public final int EVENT_PARSE_SUCCESS = 200; // 解析成功  
	public final int EVENT_PARSE_ERROR = 201; //解析失败  
	
	//播放事件
	public final int EVENT_PRE_LOADING = 400; // 准备播放启动缓冲  
	public final int EVENT_MEDIA_SIZE_CHANGED = 500; //媒体大小改变  
	
	
	//播放器事件定义，与onPlayEvent的第一个参数对应
	public final int EVENT_MEDIA_PREPARED = 112;
	public final int EVENT_MEDIA_STARTPLAY = 106;
	public final int EVENT_MEDIA_PLAY_PAUSED = 107;
	public final int EVENT_MEDIA_PLAY_STOP = 108;
	public final int EVENT_MEDIA_PLAY_ERROR = 109;
	public final int EVENT_MEDIA_PLAY_COMPLETE = 110;
	
	public final int EVENT_MEDIA_NOT_SEEKABLE = 111;
	public final int EVENT_MEDIA_SEEK_COMPLETE = 113;
	
	/**
	 * CyberMediaPlayer fills this bundle under the key "percent" and sends it only between
	 * buffering start and end.
	 */
	public final int EVENT_MEDIA_BUFFERING = 104;//Bundle -> percent
	public final int EVENT_MEDIA_BUFFERING_START = 103;
	public final int EVENT_MEDIA_BUFFERING_END = 105;
	
	
	/**
	 * eventType is one of the EVENT_ codes. For EVENT_MEDIA_PLAY_ERROR the sub-code goes in the
	 * bundle under "type"; CyberMediaPlayer sends its other non-buffering events with a null
	 * bundle.
	 */
	void onPlayEvent(int eventType,Bundle bundle);
}
