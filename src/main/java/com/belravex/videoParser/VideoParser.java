/*
 * Front door of the parsing library. A single instance holds a fixed pool of Lua parse tasks,
 * which Init builds and loads. Each Parse request goes either to a free task or, for pages without
 * a recognised flag suffix, straight back to the callback as an SD result. Init reads the context,
 * debug, device and host values when it builds the version manager and picks the script path, so
 * those setters only affect Init if they are called first. The ready flag that Init sets gates
 * later requests, and task results reach the caller through a ParseCallbackProxy that wraps the
 * caller's callback.
 */
package com.belravex.videoParser;

import android.content.Context;

import com.belravex.videoParser.callback.IParseCallback;
import com.belravex.videoParser.result.ParsedResultInfo;
import com.belravex.videoParser.utils.MLog;
import com.belravex.videoParser.versionManager.LuaVersionManager;

import org.keplerproject.dynamic.DynamicManager;
import org.keplerproject.luajava.LuaStateFactory;

/**
 * videoParser 外部调用接口
 */
public class VideoParser {
	private static final String TAG = "VideoParser";
	private static VideoParser ins = null;

	private VideoParser() {
	}

	/**
	 * 获取单例
	 * @return 默认单例
	 */
	public static VideoParser GetInstance() {
		// Created on the first call; later calls return the same instance.
		if (null == ins) {
			ins = new VideoParser();
		}
		return ins;
	}
	
	//android系统context 必须设置
	public Context context = null;
	public void SetContext(Context context) {
		this.context = context;
	}
	
	/**
	 * Fixed pool size: makeLuaVmList creates this many Lua states and tasks, and getValidTask
	 * chooses only among these tasks.
	 */
	private final int luaVm_num = 3;					//lua 虚拟机数量
	private LuaParseTask[] LuaTaskList = null;			//解析任务
	private boolean ready = false;						//单例是否完成初始化
	private boolean debug = false;						//是否是debug模式
	
	//是否启动调试
	public void SetDebug(boolean _debug) {
		this.debug = _debug;
	}
	
	private String device = "";							//设备类型
	public void SetDevice(String _device) {
		device = _device;
	}
	
	private String host = "";							//更新服务器地址
	public void SetUpdateHost(String _host) {
		host = _host;
	}
		
	//启动初始化
	public boolean Init() {
		boolean ret = false;
		try {
			// This version string is handed to each successfully loaded task through SetAppInfo.
			String version = "LUA_ARCHITECTURE_3.0.0_ADVINCED";			//lua模块版本
			// An empty device falls back to "moretv" before it is logged and given to the version
			// manager.
			if ("".equals(device)) {
				device = "moretv";
			}
			MLog.i(TAG, "lua module version: " + version);
			MLog.i(TAG, "lua module device: " + device);
			MLog.i(TAG, "call VideoParser Init....");			
			makeLuaVmList();				//创建lua实例列表
			boolean initRet = false;		//Init接口的最终返回结果			
			LuaVersionManager lver = new LuaVersionManager(context);		//版本管理
			lver.debug = debug;
			lver.device = device;
			if (!"".equals(host)) {
				lver.SetUpdateHost(host);
			}
			String path = null;			//lua脚本文件路径
			boolean upd_status = false;
			// Path choice: when NeedUpdate is false or Update fails, the current script path is
			// used. Only a successful Update switches to the new path and sets upd_status, so the
			// new version can be saved later.
			if(lver.NeedUpdate()) {		//判断是否需要升级
				MLog.i(TAG, "need update!");
				ret = lver.Update();
				if (!ret) {				//升级失败, 使用原始版本
					MLog.i(TAG, "lua update fialed! use local version!");
					path = lver.GetCurLuaPath();
				}
				else {					//升级成功使用新脚本
					upd_status = true;
					path = lver.GetNewLuaPath();					
				}				
			}
			else {		//无需升级原始版本即可
				path = lver.GetCurLuaPath();
				MLog.i(TAG, "no need to update! already in latest version");				
			}
			
			// The tasks are chained: once one Init(path) fails, initRet stays false and the &&
			// short-circuits, so later tasks are neither initialised nor given SetAppInfo. For
			// example, if task 1 fails, task 0 is set up, tasks 1 and 2 are skipped, and Init
			// returns false.
			initRet = true;
			for (int i=0; i<luaVm_num; i++) {
				if ( initRet&&LuaTaskList[i].Init(path) ) {			//每个lua实例初始化
					initRet = true;
				}
				else {
					initRet = false;
				}
				if (initRet) {
					LuaTaskList[i].SetAppInfo(version, device);		//实例设置版本信息
				}
			}
			// The new version is recorded only when every task loaded the updated script.
			if (initRet && upd_status) {
				lver.SaveNewVersion();			//成功保存新版本
			}
			// ready mirrors the task results, and the value returned by Update earlier is
			// overwritten here. The two-argument Parse and GetSohuParam refuse all requests while
			// ready is false.
			this.ready = initRet;
			ret = initRet;
			// Failures in DynamicManager setup are printed and swallowed, so they change neither
			// the result nor the ready flag.
			try {
				DynamicManager.getInstance().init(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			ret = false;
			MLog.e(TAG, MLog.separator + " error's occured in Init() " + MLog.separator);
			e.printStackTrace();
			MLog.e(TAG, MLog.separator + " error end " + MLog.separator);
		} catch (Throwable e) {
			ret = false;
			MLog.e(TAG, MLog.separator + " error's occured in Init() " + MLog.separator);
			e.printStackTrace();
			MLog.e(TAG, MLog.separator + " error end " + MLog.separator);
		}
		return ret;
	}
	
	
	public void stop() {
		MLog.i(TAG, "parse stop receive callback");
	}
	
	/******************************************************************************
	 ****************************   外部接口/解析接口  ********************************
	 *************************************************************************** */
	
	/**
	 * 外部解析接口
	 * @param page  需要解析的页面地址
	 * @param callback 解析结果回调接口
	 */
	public void Parse(String page, IParseCallback callback) {
		// This overload checks readiness before the flag test, so even pages that would be
		// returned unchanged fail with ERROR_PARSER_LUANOTREADY until Init succeeds.
		if (!isAvailable()) {
			MLog.e(TAG, "error's occured in Parse()! Lua Module is not available. Maybe call Init() failed.");
			
			ParsedResultInfo vi = new ParsedResultInfo();
			if (null != callback) {
				callback.onParseEvent(IParseCallback.ParseType.PARSE_FAILED, IParseCallback.ErrorType.ERROR_PARSER_LUANOTREADY, vi, page);
			}
			return;
		}
		if ( needParse(page) ) {			//如果是需要解析
			// getValidTask returns the first task that is not running, or null when every task is
			// busy. IsReady is checked separately, and both failures report
			// ERROR_PARSER_NOVALIDLUAVM.
			LuaParseTask task = getValidTask();		//从解析列表中获得实例
			if (null != task) {
				// Flag markers are stripped before the URL reaches the task, while the log and the
				// failure callbacks still receive the original page.
				String _page = getPageUrl(page);
				if (task.IsReady()) {
					MLog.i(TAG, "start parse, page: " + page );
					ParseCallbackProxy innerCallback = new ParseCallbackProxy(callback);
					task.TaskStart(_page, innerCallback);
				}
				else {
					MLog.e(TAG, "error's occured in Parse()! Selected lua virtual machines is already running!");
					if (null != callback) {
						callback.onParseEvent(IParseCallback.ParseType.PARSE_FAILED, IParseCallback.ErrorType.ERROR_PARSER_NOVALIDLUAVM, new ParsedResultInfo(), page);
					}
				}
			}
			else {
				MLog.e(TAG, "error's occured in Parse()! Not enough lua virtual machines. Maybe call Parse() too fast.");
				
				ParsedResultInfo vi = new ParsedResultInfo();
				if (null != callback) {
					callback.onParseEvent(IParseCallback.ParseType.PARSE_FAILED, IParseCallback.ErrorType.ERROR_PARSER_NOVALIDLUAVM, vi, page);
				}
			}
		}	
		else {			//不是需要解析页面, 原样返回
			// A page without a flag suffix gets an immediate PARSE_OK whose only element is an SD
			// entry holding the page itself; addUrlByBittype also sets curext to "flv".
			ParsedResultInfo vi = new ParsedResultInfo();
			vi.addUrlByBittype("SD", page);
			vi.setPageUrl(page);
			if (null != callback) {
				callback.onParseEvent(IParseCallback.ParseType.PARSE_OK, IParseCallback.ErrorType.ERROR_PARSER_NOERROR, vi, page);
			}
		}
	}
	
	/**
	 * 外部解析接口
	 * @param page			需要解析的页面地址
	 * @param bittype		解析档次   ST/SD/HD
	 * @param callback	解析结果回调接口
	 */
	public void Parse(String page, String bittype, IParseCallback callback) {

		// Unlike the two-argument Parse, the flag test comes first, so unflagged pages pass
		// through even before Init. bittype must be non-null because it is upper-cased, e.g. "hd"
		// reaches the task as "HD".
		if ( needParse(page) ) {			//如果是需要解析
			if (!isAvailable()) {
				MLog.e(TAG, "error's occured in Parse()! Lua Module is not available. Maybe call Init() failed.");
				ParsedResultInfo vi = new ParsedResultInfo();
				if (null != callback) {
					callback.onParseEvent(IParseCallback.ParseType.PARSE_FAILED, IParseCallback.ErrorType.ERROR_PARSER_LUANOTREADY, vi, page);
				}
				return;
			}
			LuaParseTask task = getValidTask();		//从列表中获得解析实例
			if (null != task) {
				String _page = getPageUrl(page);
				if (task.IsReady()) {
					MLog.i(TAG, "start parse, page: " + page);
					ParseCallbackProxy innerCallback = new ParseCallbackProxy(callback);
					task.TaskStart(_page, bittype.toUpperCase(), innerCallback);
				}
				else {
					MLog.e(TAG, "error's occured in Parse()! Selected lua virtual machines is already running!");
					if (null != callback) {
						callback.onParseEvent(IParseCallback.ParseType.PARSE_FAILED, IParseCallback.ErrorType.ERROR_PARSER_NOVALIDLUAVM, new ParsedResultInfo(), page);
					}
				}
			}
			else {
				MLog.e(TAG, "error's occured in Parse()! Not enough lua virtual machines. Maybe call Parse() too fast.");
				ParsedResultInfo vi = new ParsedResultInfo();
				if (null != callback) {
					callback.onParseEvent(IParseCallback.ParseType.PARSE_FAILED, IParseCallback.ErrorType.ERROR_PARSER_NOVALIDLUAVM, vi, page);
				}
			}
		}
		else {			//不是需要解析页面, 原样返回
			ParsedResultInfo vi = new ParsedResultInfo();
			vi.addUrlByBittype("SD", page);
			vi.setPageUrl(page);
			if (null != callback) {
				callback.onParseEvent(IParseCallback.ParseType.PARSE_OK, IParseCallback.ErrorType.ERROR_PARSER_NOERROR, vi, page);
			}
		}
	}
	
	/**
	 * 获取搜狐视频参数
	 * 外部解析接口
	 * @param page			需要解析的页面地址
	 * @param callback	解析结果回调接口
	 */
	public void GetSohuParam(String page, IParseCallback callback) {

		// Readiness is checked first; after that, page must be non-null because contains is called
		// on it.
		if ( !isAvailable() ) {
			MLog.e(TAG, "error's occured in Parse()! Lua Module is not available. Maybe call Init() failed.");
			ParsedResultInfo vi = new ParsedResultInfo();
			if (null != callback) {
				callback.onParseEvent(IParseCallback.ParseType.PARSE_FAILED, IParseCallback.ErrorType.ERROR_PARSER_LUANOTREADY, vi, page);
			}
		}
		else if ( page.contains("&flag=.moretv") ) {			//如果是需要解析
			LuaParseTask task = getValidTask();		//从列表中获得解析实例
			if (null != task) {
				String _page = page.replace("&flag=.moretv", "");
				if (task.IsReady()) {
					MLog.i(TAG, "start parse, page: " + page );
					ParseCallbackProxy innerCallback = new ParseCallbackProxy(callback);
					// Marks the proxy for a Sohu parameter request rather than a normal parse.
					innerCallback.isSohuParam = true;
					task.TaskStart(_page, innerCallback);
				}
				else {
					MLog.e(TAG, "error's occured in Parse()! Selected lua virtual machines is already running!");
					if (null != callback) {
						callback.onParseEvent(IParseCallback.ParseType.PARSE_FAILED, IParseCallback.ErrorType.ERROR_PARSER_NOVALIDLUAVM, new ParsedResultInfo(), page);
					}
				}
			}
			else {
				MLog.e(TAG, "error's occured in Parse()! Not enough lua virtual machines. Maybe call Parse() too fast.");
				ParsedResultInfo vi = new ParsedResultInfo();
				if (null != callback) {
					callback.onParseEvent(IParseCallback.ParseType.PARSE_FAILED, IParseCallback.ErrorType.ERROR_PARSER_NOVALIDLUAVM, vi, page);
				}
			}
		}
		else {			//不是需要解析页面, 原样返回
			ParsedResultInfo vi = new ParsedResultInfo();
			vi.addUrlByBittype("SD", page);
			vi.setPageUrl(page);
			if (null != callback) {
				callback.onParseEvent(IParseCallback.ParseType.PARSE_OK, IParseCallback.ErrorType.ERROR_PARSER_NOERROR, vi, page);
			}
		}
	}
	
	/**
	 * 判断lua module是否已准备好
	 * @return 是否已准备好
	 */
	public boolean isAvailable() {
		return ready;
	}
	
	/***********************************************************************    内部函数   *************************************************************/
	private boolean needParse(String page) {
		boolean need = false;
		// A page needs Lua parsing only when it ends with one of these three markers; page must be
		// non-null.
		if ( page.endsWith("&flag=.moretv") || page.endsWith("&flag=.analyze") || page.endsWith("&flag=.ganalyze") ) {
			need = true;
		}
		return need;
	}
	
	/**
	 * Every occurrence of each marker is removed, not just a trailing one; a page without markers
	 * comes back unchanged.
	 */
	private String getPageUrl(String page) {
		String _page = page;
		
		try {
			_page = _page.replace("&flag=.moretv", "");
			_page = _page.replace("&flag=.analyze" ,"");
			_page = _page.replace("&flag=.ganalyze", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return _page;
	}
	
	//获得可用的lua虚拟机
	private LuaParseTask getValidTask() {
		LuaParseTask task = null;
		for (int i=0; i<LuaTaskList.length; i++) {
			if ( !LuaTaskList[i].IsRunning() ) {
				task = LuaTaskList[i];
				break;
			}
		}
		return task;
	}
	
	//创建lua虚拟机
	private void makeLuaVmList() {
		MLog.i(TAG, "create lua virtual machine group....");
		for(int i=0; i<luaVm_num; i++) {
			// Lua states are registered with LuaStateFactory before the tasks are built. Each task
			// is constructed with its index i and started before it is stored in the list.
			LuaStateFactory.insertLuaState (LuaStateFactory.newLuaState ());
		}
		LuaTaskList = new LuaParseTask[luaVm_num];
		for(int i=0; i<LuaTaskList.length; i++) {
			LuaParseTask task = new LuaParseTask(i);
			task.start();
			LuaTaskList[i] = task;
		}
	}
}
