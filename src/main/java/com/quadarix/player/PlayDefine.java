/*
 * Gathers the shared vocabulary of the player layer in one holder. It declares callback interfaces
 * through which the UI, playback control and push events talk to each other. It also holds plain
 * public-field records for episode, definition, parse, play-record and INFO_DANMURESULT data, and
 * groups of int constants naming player types, definitions, scale modes, event kinds, parameter
 * keys and errors. The nested types hold no logic: callers pass the int codes through the
 * callbacks and match on them. Two static lookup tables, filled once when the class loads, turn
 * quality and source codes into display labels.
 */
package com.quadarix.player;

import com.belravex.videoParser.callback.IParseCallback;
import com.belravex.videoParser.result.ParsedResultInfo;

import java.util.HashMap;
import java.util.Map;

public class PlayDefine {

	//////////////////////库对外回调//////////////////////////////////////
	/**
	 * 库内部与ui交互的事件回调
	 */
	public interface PlayControlEventCallback  
	{
		public void onExitPlay(int pos);//退出
		
		public void onPlayEvent(int pos);//和ui控制层交互
	}

	//////////////////////ui调用库接口//////////////////////////////////////
	  /**
	   * 给ui层使用的接口
	   */
	  public interface PlayCtrlUICallBack 
	  {
		  public void setPlayEpisode(int pos);
		  public void setSeekProgress(int pos);
		  public void setChangeDefinition(int pos);
		  public void setChangeSource(INFO_PLAYURL info);
		  public void setVolumeSeekProgress(int pos);
	  } 	

	  /**
	   * 播放控制的事件回调
	   */
	  public interface PlayCtrlEventCallback 
	  {
		  public void onRequestPlayEvent(int event_type);
		  public void onChangeScale(int pos);
		  public void onChangeDefinition(int index);
		  public void onChangeSource(int nowIndex);
		  public void onSeekProgress(int time);
		  public void onSetVolume();
		  public void onPlayEpisode(int index);
		  public void onCollectEvent(boolean collect);
		  public void onPlayPause(boolean is_pause);
		  public void onExitPlay();
		  public void onChangePlayer(int playertype);
		  public void onRetryPlay();
		  public void onChangePlay(int action,Object obj);
	  }

	  /**
	   * 推送播放的事件回调
	   */
	  public interface PushPlayEventCallback
	  {
		  public void onConnectState(boolean connectState);
		  public void onPlayEvent(int playEvent, int intValue);
		  public void onPlayEvent(int playEvent, String stringValue);
	  }

	  /**
	   * 弹幕返回结果
	   */
	  public static class INFO_DANMURESULT
	  {
		  public int status = -1;//数据是否可以用
		  public String sid = "";
		  public String title = "";
		  public String contentType = "";//类型
		  public String icon = "";
		  public String second = "";
		  public String totalSecond = "";
	  } 	 
	  
	  /**
	   * 解析结果
	   */
	  public static class INFO_PARSERESULT
	  {
		  public ParsedResultInfo parsedResultInfo;
		  public boolean isSecondParse;
		  public IParseCallback.ParseType result;
		  public IParseCallback.ErrorType resultCode;
		  public String pageUrl;
	  }
	  
	  /**
		@Note:记录播放信息
	  */	  
	  public static class INFO_PLAYRECORD
	  {
		  public String sid;
		  public String pid;
		  public String sourceCode;
		  public int definition;
		  public int playTime;
		  public int scaleType;
	  }

	  /**
		@note      每个分集的数据结构
	  */		  
	  public static class INFO_PLAYURL
	  {
		  public String playUrl;
		  public String sourceName;
		  public String source;
	  }

	  /**
		@note      每个清晰度的数据结构
	  */			  
	  public static class INFO_DEFINITIONITEM
	  {
		  public int definition;//清晰度
		  public String title;//清晰度文本
	  }
	  
	  //////////////////////接口静态类的定义//////////////////////////////////////
		/**
		@Note:播放器类型
		*/	
		public static class PLAYER_TYPE  
		{
			public final static int PLAYER_SYSTEM = 0x00;//系统播放器
			public final static int PLAYER_CYBER = 0x01;//CYBER播放器
			public final static int PLAYER_SOHU = 0x02;//SOHU播放器
		}		
	  
	  //清晰度
	  public static class DEFINITION_TYPE 
	  {
		  public static final int DEFINITION_XD = 0x00;//蓝光
		  public static final int DEFINITION_HD = 0x01;//超清
		  public static final int DEFINITION_SD = 0x02;//高清
		  public static final int DEFINITION_ST = 0x03;//标清
	  }  

		/**
		@Note: 屏幕缩放类型
		*/		
		public static class VIDEO_SCALE 
		{
			public final static int SCALE_FIT			= 0x00;			//原始画面尺寸
			public final static int SCALE_WIDESCREEN	= 0x01;			//填充
			public final static int SCALE_16_9			= 0x02;			//16:9模式
			public final static int SCALE_4_3			= 0x03;			//4:3模式
		}		  
	  
	  
	  //直播类型
	  public static class LIVE_TYPE 
	  {
		  public final static int TYPE_CHANNEL = 0;//频道列表
		  public final static int TYPE_BACKPROGRAM = 1;//回看
		  public final static int TYPE_VIRTUAL = 2;//虚拟频道
	  }
	  
	/**
	@Note:请求播放事件类型
	*/  
	public static class TYPE_REQUESTPLAYEVNET
	{
		public final static int TYPE_PLAYTIME = 0x01;//播放时间改变
		public final static int TYPE_VOLUME = 0x02;//调节声音
		public final static int TYPE_DANMUSWITCH = 0x03;//弹幕switch改变
		public final static int TYPE_SPORTSADD = 0x04;//体育关注
		public final static int TYPE_SPORTSDELETE = 0x05;//取消体育关注
		public final static int TYPE_PLAYMENUHIDE = 0x06;//关闭浮层
		public final static int TYPE_PLAYSIGLECYCYLE = 0x07;//单集循环
		public final static int TYPE_PLAYLISTCYCLE = 0x08;//列表循环
		public final static int TYPE_CHILDRENSONGADD = 0x09;//收藏儿歌
		public final static int TYPE_CHILDRENSONGDELETE = 0x0a;//取消收藏儿歌
	}
	  
	/**
	@Note:接收的手机事件
	*/
	public static class TYPE_PUSHEVENT
	{
		public final static int TYPE_PLAY = 0x01;//播放事件
		public final static int TYPE_PAUSE = 0x02;//暂停事件
		public final static int TYPE_PLAYTIME = 0x03;//播放时间改变
		public final static int TYPE_SETVOLUME = 0x04;//调节声音
		public final static int TYPE_PLAYSTOP = 0x05;//停止播放
		public final static int TYPE_USERINFO = 0x06;//手机端登陆用户的信息
		public final static int TYPE_DISCONNECT = 0x07;//手机端断开连接
		public final static int TYPE_SOURCECODE = 0x08;//手机播放推送中sourceCode的推送
		public final static int TYPE_DEFINITON = 0x09;//手机播放推送中definition的推送
		public final static int TYPE_TOTALTIME = 0x0A;//手机播放推送中totalTime的推送

	}
	
	/**
	@Note:播放器内部的通知和要求播放器执行的状态
	*/
	public static class KEY_PLAYEVENT
	{
		public final static int PLAYEVENT_SHOWLOADCHANGESRC = 0x01;
		public final static int PLAYEVENT_HIDELOADCHANGESRC = 0x02;
		public final static int PLAYEVENT_SHOWMENU = 0x03;
		public final static int PLAYEVENT_HIDEMENU = 0x04;
		public final static int PLAYEVENT_SHOWEXIT = 0x05;
		public final static int PLAYEVENT_HIDEEXIT = 0x06;
		public final static int PLAYEVENT_SHOWPROGRESS = 0x07;
		public final static int PLAYEVENT_HIDEPROGRESS = 0x08;
		public final static int PLAYEVENT_SHOWSOURCE = 0x09;
		public final static int PLAYEVENT_HIDESOURCE = 0x0A;
		public final static int PLAYEVENT_SHOWVOLUME = 0x0B;
		public final static int PLAYEVENT_HIDEVOLUME = 0x0C;
		public final static int PLAYEVENT_SHOWPLAYLIST = 0x0D;
		public final static int PLAYEVENT_HIDEPLAYLIST = 0x0E;
		public final static int PLAYEVENT_PLAYERBG_BLACK = 0x0F;
		public final static int PLAYEVENT_PLAYERBG_TRANS = 0x10;
		public final static int PLAYEVENT_PROGRESS_STOP = 0x11;//发送清除拖动进度事件	
		public final static int PLAYEVENT_CLEARDANMU = 0x12;	
		public final static int PLAYEVENT_SHOWSYSTIME = 0x13;
		public final static int PLAYEVENT_HIDESYSTIME = 0x14;
		public final static int PLAYEVENT_SHOWICONFLAG = 0x15;
		public final static int PLAYEVENT_HIDEICONFLAG = 0x16;
		public final static int PLAYEVENT_KIDCHANNEL_PLAYINDEX = 0x17;
		public final static int PLAYEVENT_KIDCHANNEL_SOURCEINDEX = 0x18;		
		public final static int PLAYEVENT_LIVE_SHOWINTRO = 0x19;	
		public final static int PLAYEVENT_LIVE_HIDEINTRO = 0x1A;
		public final static int PLAYEVENT_LIVE_SHOWCHANNELINFO = 0x1B;
		public final static int PLAYEVENT_LIVE_HIDECHANNELINFO = 0x1C;
		public final static int PLAYEVENT_KID_MUSIC_COLLECTED = 0x1D;
		public final static int PLAYEVENT_ALERT_COLLECT_KID_MUSIC = 0x1E;
		public final static int PLAYEVENT_ALERT_DELETE_KID_MUSIC = 0x1F;
		public final static int PLAYEVENT_CUR_PLAYTIME = 0x20;	
		public final static int PLAYEVENT_TOTAL_PLAYTIME = 0x21;		
		public final static int PLAYEVENT_SHOW_KID_PROGRAMlIST = 0x22;	
		public final static int PLAYEVENT_HIDE_KID_PROGRAMlIST = 0x23;		
		public final static int PLAYEVENT_SHOW_KID_NOPROGRAM = 0x24;	
		public final static int PLAYEVENT_HIDE_KID_NOPROGRAM = 0x25;
		/**
		 * Declared ahead of 0x26 and 0x27, so declaration order is not value order; check the
		 * whole list for a free value before adding one.
		 */
		public final static int PLAYEVENT_FINISH_OR_ERROR = 0x28;
		public final static int PLAYEVENT_PRE_CHANNEL = 0x26;	
		public final static int PLAYEVENT_NEXT_CHANNEL = 0x27;	
		/**
		 * The codes from 0x64 up form a separate block; 0x29 to 0x63 are not used in this group.
		 */
		public final static int PLAYEVENT_SHOWQRCODE = 0x64;
		public final static int PLAYEVENT_HIDEQRCODE = 0x65;
		
		public final static int PLAYEVENT_DANMU_PLAY = 0x66;//开始播放弹幕
		public final static int PLAYEVENT_DANMU_PAUSE = 0x67;//弹幕暂停
		public final static int PLAYEVENT_DANMU_SHOW = 0x68;//弹幕显示
		public final static int PLAYEVENT_DANMU_HIDE = 0x69;//弹幕隐藏
		public final static int PLAYEVENT_NO_PROGRAM_SHOW = 0x6A;//无节目文案显示
		public final static int PLAYEVENT_NO_PROGRAM_HIDE = 0x6B;//无节目文案隐藏
	}
	
	/**
	@Note:外部向播放器set get 使用
	*/
	public static class KEY_PLAYPARAMS
	{
		public final static int KEY_PARAMS_SHORTPLAYLIST = 100;//短视频列表
		public final static int KEY_PARAMS_QRCODE = 1;//播放二维码
		public final static int KEY_PARAMS_PLAYRECT = 101;//设置播放区域
		public final static int KEY_PARAMS_DANMU_LOCALDATA = 2;//弹幕地址
		public final static int KEY_PARAMS_DANMU_DATA = 3;//弹幕数据
		public final static int KEY_PARAMS_DANMU_SWITCH = 4;//弹幕开关
		public final static int KEY_PARAMS_MENU_VIDEOSCALE = 5;//缩放类型
		public final static int KEY_PARAMS_MENU_VIDEODEFINITION = 6;//清晰度
		/**
		 * This key is distinct from KEY_PARAMS_DANMU_SWITCH (4) even though both carry the same
		 * comment, so the two are not interchangeable.
		 */
		public final static int KEY_PARAMS_MENU_DANMUSWITCH = 7;//弹幕开关
		public final static int KEY_PARAMS_MENU_SOURCE = 8;//source 切换
		public final static int KEY_PARAMS_PROGRESS_INFO = 9;//进度栏信息
		public final static int KEY_PARAMS_MENU_PLAYERTYPE = 10;//播放器类型
		public final static int KEY_PARAMS_LIVE_SOURCEINDEX = 11;//sourceIndex
		public final static int KEY_PARAMS_VOLUME = 12;//音量
		public final static int KEY_PARAMS_SHORTPLAYINDEX = 13;//设置播放短视频队列
		public final static int KEY_PARAMS_SHORTPLAYINFO = 14;
		public final static int KEY_PARAMS_PROGRESS_SEEK = 15;//进度拖动设置
		public final static int KEY_PARAMS_LIVE_EXITDATA = 16;//直播退出的返回
		public final static int KEY_PARAMS_LIVE_EXITCALLBACK = 17;//直播退出的返回
		public final static int KEY_PARAMS_LIVE_ADDCHANNEL = 18;//设置频道节目组
		public final static int KEY_PARAMS_LIVE_DELCHANNEL = 19;//设置频道节目组
		public final static int KEY_PARAMS_LIVE_REFRESHLIST = 20;//设置频道节目组
		public final static int KEY_PARAMS_LIVE_SETLIST = 21;//设置频道节目组
		public final static int KEY_PARAMS_LIVE_LISTVIEWCB = 22;//左侧列表
		public final static int KEY_PARAMS_PLAY_ICON_SHOWFLAG = 23;//播放器标签
		public final static int KEY_PARAMS_KIDLIVE_CHANNELLIST = 36;//频道列表
		public final static int KEY_PARAMS_KIDLIVE_PLAYER = 37;//频道播放器指针
		public final static int KEY_PARAMS_KIDLIVE_CHANNELINDEX = 38;//频道列表
		public final static int KEY_PARAMS_KIDLIVE_GET_INDEX = 39;//频道列表
		public final static int KEY_PARAMS_LIVE_CHANNELNAME = 32;
		public final static int KEY_PARAMS_LIVE_CHANNELNUM = 33;
		public final static int KEY_PARAMS_LIVE_CURPROGRAM = 30;
		public final static int KEY_PARAMS_LIVE_NEXTPROGRAM = 31;
		public final static int KEY_PARAMS_LIVE_CHANNELNAMENUM = 35;
		public final static int KEY_PARAMS_LIST_PLAY_SID = 300;//播放sid
		public final static int KEY_PARAMS_PLAY_CYCLE = 301;//是否单集循环，列表循环
		public final static int KEY_PARAMS_GET_VISIBLE_TITLELIST = 200;//列表视角内可见的 title List
		public final static int KEY_PARAMS_GET_MENU_VOICE_CMDS = 201;//语音控制时需要能力
		public final static int KEY_PARAMS_EXECUTE_MENU_VOICE_CMDS = 202;//语音控制执行命令
		public final static int KEY_PARAMS_EXECUTE_MENU_SELECTION = 203;//语音控制执行命令
		public final static int KEY_PARAMS_DAMU_NOPROGRAM = 50;
	}
	/**
	@Note:播放错误类型
	*/
	public static class TYPE_PLAYERROR
	{
		public final static int PLAYERROR_DETAILPARSE = 0x01;//详情页面解析错误
		public final static int PLAYERROR_URLPARSE = 0x02;//真实地址解析错误
		public final static int PLAYERROR_SOURCE = 0x03;//切换源错误
		public final static int PLAYERROR_LIVEINFO = 0x04;//直播节目单错误
		public final static int PLAYERROR_LIVECHANNEL = 0x05;//直播频道不能播放
	}
	  
	/**
	 * Keys appear in both lower and upper case because HashMap lookups are case-sensitive. Both
	 * spellings of a code map to the same label that PlayManager.getDefinitionName returns for the
	 * matching DEFINITION_TYPE code. A mixed-case key such as "Hd" finds nothing, and get returns
	 * null.
	 */
	public static Map<String, String> qualityMap = new HashMap<String, String>();

	/**
	 * Several alias codes share one display name, and get returns null for any code not listed.
	 * Both maps are public, static and mutable, so an entry any caller adds is seen by every
	 * reader.
	 */
	public static Map<String, String> sourceMap = new HashMap<String, String>();

	static {
		qualityMap.put("st", "标清");
		qualityMap.put("sd", "高清");
		qualityMap.put("hd", "超清");
		qualityMap.put("xd", "蓝光");
		qualityMap.put("ST", "标清");
		qualityMap.put("SD", "高清");
		qualityMap.put("HD", "超清");
		qualityMap.put("XD", "蓝光");

		sourceMap.put("sohu", "搜狐");
		sourceMap.put("youku", "优酷");
		sourceMap.put("pptv", "PPTV");
		sourceMap.put("pps", "PPS");
		sourceMap.put("qq", "腾讯");
		sourceMap.put("tencent", "腾讯");
		sourceMap.put("tv189", "TV189");
		sourceMap.put("m1905", "电影网");
		sourceMap.put("taomi", "淘米");
		sourceMap.put("tudou", "土豆");
		sourceMap.put("lekan", "乐看");
		sourceMap.put("kumi", "酷米");
		sourceMap.put("cntv", "央视网");
		sourceMap.put("ku6", "酷六");
		sourceMap.put("sina", "新浪");
		sourceMap.put("ifeng", "凤凰网");
		sourceMap.put("mtime", "时光网");
		sourceMap.put("douban", "豆瓣");
		sourceMap.put("yinyuetai", "音悦台");

		sourceMap.put("qita", "其他视频源");

		// HashMap.put replaces the value of an existing key, so for "leshi" lookups return the
		// value from the later of its two puts.
		sourceMap.put("letv", "乐视");
		sourceMap.put("leshi", "乐视TV");
		sourceMap.put("leshi", "乐视");
		
		// Each group below lists alias codes that resolve to one shared name.
		sourceMap.put("qiyi", "爱奇艺");
		sourceMap.put("iqiyi", "爱奇艺");

		sourceMap.put("56com", "56.com");
		sourceMap.put("56", "56.com");

		sourceMap.put("wasu", "华数");
		sourceMap.put("huashu", "华数");

		sourceMap.put("xunlei", "迅雷看看");
		sourceMap.put("kankan", "迅雷看看");
		sourceMap.put("kankannews", "迅雷看看");

		sourceMap.put("fengxing", "风行网");
		sourceMap.put("funshion", "风行网");
		sourceMap.put("fengxin", "风行网");
		
		sourceMap.put("baiduyun", "百度云视频");
		sourceMap.put("baiduyun1", "百度云(1)视频");
		sourceMap.put("baiduyun2", "百度云(2)视频");
	}

}
