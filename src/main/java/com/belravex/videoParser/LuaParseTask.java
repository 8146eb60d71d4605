/*
 * Runs Lua page-parsing scripts on a worker thread and reports each result to a callback. Init
 * reads conf.json from the script directory, stores the module lists, and loads the base, socket,
 * system, site and entrance scripts into the Lua state in that order; ready is set only after this
 * succeeds. TaskStart hands a URL to run under the sysc lock. run calls the Lua entry function and
 * turns the returned JSON into a ParsedResultInfo, or treats a string starting with "err" as a
 * failure, then waits for the next task. Lua failures are passed as strings shaped like those from
 * makeErrMsg, not as exceptions.
 */
package com.belravex.videoParser;

import android.util.Log;

import com.belravex.videoParser.callback.IParseCallback;
import com.belravex.videoParser.result.ParsedResultInfo;
import com.belravex.videoParser.utils.MLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.keplerproject.luajava.LuaObject;
import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;
import org.keplerproject.luajava.exception.LuaException;

public class LuaParseTask extends Thread {

	private boolean running = false;
	private boolean ready = false;
	private boolean encrypted = false;
	/**
	 * Lock and wait object for the hand-off between TaskStart and run. The task URL, bittype,
	 * callback and pending flag are written while holding it.
	 */
	private Object sysc = new Object();
	/**
	 * True from TaskStart until run takes the task. A second TaskStart before then overwrites the
	 * first URL and callback.
	 */
	private boolean pending = false;
	private IParseCallback resultCallback = null;

	private String htmlPageUrl = "";
	private String targetBittype = "";
	private String scriptPath = "";
	private final String TAG = "LuaParseTask";
	private LuaState L = null;
	private String entranceScript = "";
	private final String configure = "conf.json";
	private boolean debug = true;
	private boolean loop = true;
	private boolean isSohuParam = false;

	private String[] sysModule = null;
	private String[] baseModule = null;
	private String[] socketModule = null;
	private String[] bigSite = null;
	private String[] middleSite = null;
	private String[] smallSite = null;
	private String[] liveSite = null;

	/**
	 * Code strings written into the errno field of makeErrMsg messages, for example CHANGED for an
	 * empty result.
	 */
	public class Lua_Error {
		public final static String SUCESS = "0100";
		public final static String FAIL = "0101";
		public final static String TIMEOUT = "0102";
		public final static String CHANGED = "0103";
		public final static String NET_ERR = "0104";
		public final static String UNUSED = "0105";
		public final static String NOT_SUPPORT = "0106";
		public final static String INIT_FAIL = "0107";
		public final static String SYNTAX_ERR = "0108";
		public final static String JAVA_EXCEPTION = "0109";
	}

	/**
	 * 
	 * @param _index
	 *            vm index
	 */
	public LuaParseTask(int _index) {
		super();
		MLog.i(TAG, "init LuaParseTask....");
		// Attaches to a Lua state already created at this index rather than making a new one, then
		// opens the standard libraries in it.
		L = LuaStateFactory.getExistingState(_index);
		L.openLibs();
	}

	public boolean IsReady() {
		synchronized (this) {
			return ready;
		}
	}

	public boolean IsRunning() {
		synchronized (this) {
			return running;
		}
	}

	public boolean Init(String mPath) {
		setPath(mPath);
		return init();
	}

	/**
	 * After this call the state must not be used again by run, callFunction or SetAppInfo.
	 */
	public void CloseVm() {
		L.close();
	}

	/**
	 * Only publishes the task. The thread must already be started for run to take it. An empty
	 * bittype means no target suffix is added to the URL.
	 */
	public void TaskStart(String url, ParseCallbackProxy cb) {
		synchronized (sysc) {
			htmlPageUrl = url;
			targetBittype = "";
			resultCallback = cb;
			isSohuParam = cb.isSohuParam;
			pending = true;
			running = true;
			sysc.notify();
		}

	}

	public void TaskStart(String url, String bittype, ParseCallbackProxy cb) {
		synchronized (sysc) {
			htmlPageUrl = url;
			targetBittype = bittype;
			resultCallback = cb;
			isSohuParam = cb.isSohuParam;
			pending = true;
			running = true;
			sysc.notify();
		}
	}

	@Override
	public void run() {
		String accessUrl = "";
		while (loop) {
			try {
				synchronized (sysc) {
					// Marks the worker idle before waiting. The bittype is cleared only when no
					// task is queued, so a TaskStart that arrived during the last parse keeps its
					// bittype.
					running = false;
					if (!pending) {
						targetBittype = "";
					}
					while (!pending) {
						sysc.wait();
					}
					pending = false;
					running = true;
					accessUrl = htmlPageUrl;
					// A bittype "hd" turns "page.html" into "page.html#targetBittype=hd" before it
					// is passed to Lua.
					if (targetBittype != "") {
						accessUrl += "#targetBittype=" + targetBittype;
					}
				}
				String rtn = paserPage(accessUrl, isSohuParam);
				ParsedResultInfo vi = new ParsedResultInfo();
				vi.isSohuParam = isSohuParam;
				// Script failures come back as strings such as "err#errno:0103#errmsg:empty json
				// object", so this prefix is the failure test.
				if (rtn.startsWith("err")) {
					MLog.e(TAG,
							"error's occured in task! Lua parse failed. Maybe page url is invalid.");
					resultCallback.onParseEvent(
							IParseCallback.ParseType.PARSE_FAILED,
							IParseCallback.ErrorType.ERROR_PARSER_LUA, vi,
							htmlPageUrl);
				} else {
					vi.DeSerialize(rtn);
					resultCallback.onParseEvent(
							IParseCallback.ParseType.PARSE_OK,
							IParseCallback.ErrorType.ERROR_PARSER_NOERROR, vi,
							htmlPageUrl);
				}
			} catch (Exception e) {
				// Any exception, including one from DeSerialize or a Lua call, is reported as a
				// failure with no result object. The loop then goes on to the next task.
				resultCallback.onParseEvent(
						IParseCallback.ParseType.PARSE_FAILED,
						IParseCallback.ErrorType.ERROR_PARSER_LUA, null,
						htmlPageUrl);
				e.printStackTrace();
			}

		}
	}

	private String paserPage(String url) throws LuaException {
		return paserPage(url, false);
	}

	/**
	 * url parser
	 */
	private String paserPage(String url, boolean isSohuParam)
			throws LuaException {
		String[] param = { url };
		// With isSohuParam set, this call's return value is the result. Otherwise main only runs
		// the parse, and the result is fetched by a second call to getFinalResult with no
		// arguments.
		String ret = isSohuParam ? callFunction("get_params_for_sohu", param)
				: callFunction("main", param);
		// check Java exception
		if (ret == null) {
			ret = makeErrMsg(Lua_Error.JAVA_EXCEPTION, "null pointer!");
		} else {
			if (!isSohuParam) {
				ret = callFunction("getFinalResult", null);
			}
			// check empty json
			if (ret.equals("") || ret.equalsIgnoreCase("[]")
					|| ret.equals("{}")) {
				// Reached for an empty string, "[]" in any letter case, or "{}"; each of these
				// counts as no result.
				ret = makeErrMsg(Lua_Error.CHANGED, "empty json object");
			}
			MLog.i("LuaParseTask", ret);
		}
		return ret;
	}

	private void showLog(String tag, String content) {
		if (debug) {
			Log.i(tag, content);
		}
	}

	private void showErr(String tag, String content) {
		if (debug) {
			Log.e(tag, content);
		}
	}

	private String makeErrMsg(String errno, String errmsg) {
		// FAIL with "timeout" gives "err#errno:0101#errmsg:timeout". The three-argument form puts
		// the detail before errmsg.
		String fmt = "err#errno:%s#errmsg:%s";
		return String.format(fmt, errno, errmsg);
	}

	private String makeErrMsg(String errno, String errmsg, String detail) {
		String fmt = "err#errno:%s#detail:%s#errmsg:%s";
		return String.format(fmt, errno, detail, errmsg);
	}

	/**
	 * Joins every line of scriptPath + "conf.json" with no separators, so the JSON must not depend
	 * on line breaks. A missing file or a read error gives "", which init treats as failure.
	 */
	private String loadConf() {
		String ret = "";
		InputStream ins;
		try {
			try {
				File conf = new File(scriptPath + configure);
				if (!conf.exists()) {
					MLog.e(
							TAG,
							"error's occured in loadConf()! missed conf.json!    script path is: "
									+ scriptPath);
				} else {
					ins = new FileInputStream(conf);
					if (ins != null) {
						InputStreamReader inputreader = new InputStreamReader(
								ins);
						BufferedReader buffreader = new BufferedReader(
								inputreader);
						String line;

						while (true) {
							line = buffreader.readLine();
							if (line == null) {
								break;
							}
							ret += line;
						}
						ins.close();
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} finally {
			// Returning from finally means whatever text was read so far is returned in every
			// case.
			return ret;
		}
	}

	/**
	 * An element that getString cannot read leaves null in its slot.
	 */
	private String[] setModule(JSONArray arr) {
		int size = arr.length();
		String[] module = new String[size];
		for (int i = 0; i < size; ++i) {
			try {
				module[i] = arr.getString(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return module;
	}

	/**
	 * analyse configuration file
	 */
	private boolean parseConf(String confStr) {
		boolean ret = false;
		if (!confStr.equals("")) {
			try {
				JSONObject rtn = new JSONObject(confStr);
				// check Encrypted
				if (rtn.has("Encrypted")) {
					// Only the exact string "true" turns encryption on. If the key is absent, the
					// previous setting stays.
					if (rtn.getString("Encrypted").equals("true")) {
						encrypted = true;
					} else {
						encrypted = false;
					}
				}
				// Every key below is required. A missing one throws before any module list is
				// assigned, so the method returns false and the old lists stay.
				JSONArray system = rtn.getJSONObject("SysModule").getJSONArray(
						"Android");
				JSONArray baseModule = rtn.getJSONArray("BaseModule");
				JSONArray socketModule = rtn.getJSONArray("SocketModule");
				JSONArray bigsite = rtn.getJSONArray("BigSite");
				JSONArray middle = rtn.getJSONArray("MiddleSite");
				JSONArray smallSite = rtn.getJSONArray("SmallSite");
				JSONArray liveSite = rtn.getJSONArray("LiveSite");
				entranceScript = rtn.getString("Entrance");
				sysModule = setModule(system);
				this.baseModule = setModule(baseModule);
				this.socketModule = setModule(socketModule);
				bigSite = setModule(bigsite);
				middleSite = setModule(middle);
				this.smallSite = setModule(smallSite);
				this.liveSite = setModule(liveSite);
				ret = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * load lua modules
	 * 
	 * @return boolean
	 * @throws LuaException
	 */
	private boolean loadLibs() throws LuaException {
		boolean ret = false;
		// Failures in base and socket modules are not checked. System modules must all load
		// (result 0) before site modules and the entrance script are loaded.
		loadBaseModule();
		loadSocketModule();
		int rtn = loadSysModule();
		if (rtn == 0) {
			loadSiteModule();
			if (encrypted) {
				// Encrypted scripts load through LdoEncFile and plain ones through LdoFile. A
				// nonzero result is a failure, and if the stack top is a string it holds the
				// message.
				rtn = L.LdoEncFile(scriptPath + this.entranceScript);
			} else {
				rtn = L.LdoFile(scriptPath + this.entranceScript);
			}
			if (rtn != 0) {
				MLog.e(TAG,
						"error's occured when loading lua! script: "
								+ this.entranceScript);
				if (L.isString(-1)) {
					this.showErr(TAG, L.toString(-1));
				}
			} else {
				MLog.i(TAG, "all lua script loaded successfully!");
				ready = true;
				ret = true;
			}
		}
		return ret;
	}

	private int loadSysModule() {
		return loadModule(sysModule, true);
	}

	private int loadBaseModule() {
		return loadModule(baseModule, true);
	}

	private int loadSocketModule() {
		return loadModule(socketModule, true);
	}

	private int loadSiteModule() {
		// Site modules load with opt false, so one bad site script does not stop the rest. Their
		// results are ignored.
		loadModule(this.bigSite, false);
		loadModule(this.middleSite, false);
		loadModule(this.smallSite, false);
		loadModule(this.liveSite, false);
		return 0;
	}

	/**
	 * Returns the OR of every load result, which is nonzero if any script failed. With opt true
	 * the first failure stops the loop.
	 */
	private int loadModule(String[] array, boolean opt) {
		int rtn = 0;
		try {
			int size = array.length;
			for (int i = 0; i < size; ++i) {
				String script = array[i];
				int r = encrypted ? L.LdoEncFile(scriptPath + script) : L.LdoFile(scriptPath + script);
				rtn |= r;
				if (r != 0) {
					MLog.e(TAG, "error's occured when loading lua! script: "
							+ script);
					// Pops the error value left by the failed load into the global "result", so it
					// can be read back as a string for the log.
					L.setField(LuaState.LUA_GLOBALSINDEX, "result");
					LuaObject lobj = L.getLuaObject("result");

					String res = lobj.getString();
					this.showErr("lua err: ", res);
					if (opt) {
						break;
					}
				} else {
					MLog.i(TAG, "load module success, script: " + script);
				}
			}

		} catch (Exception e) {
			// Exceptions, for example from a null module array, are caught here, and the OR
			// gathered so far is returned.
			e.printStackTrace();
		}
		return rtn;
	}

	/**
	 * Returns false at the first missing script, and also for an empty array, because e starts as
	 * false.
	 */
	private boolean checkModule(JSONArray mods) {
		boolean e = false;
		for (int i = 0; i < mods.length(); ++i) {
			try {
				String mod = mods.getString(i);
				e = checkExist(scriptPath + mod);
				if (!e) {
					showErr(TAG, "missed lua script: " + mod);
					break;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

		return e;
	}

	private boolean checkExist(String file) {
		File fd = new File(file);
		return fd.exists();
	}

	private void setPath(String mPath) {
		// Makes sure the path ends in a slash, so "scripts" becomes "scripts/" before file names
		// are added.
		if (mPath.endsWith("/")) {
			scriptPath = mPath;
		} else {
			scriptPath = mPath + "/";
		}

	}

	private boolean init() {
		boolean ret = false;
		// Goes on only when a path was set and conf.json gave some text.
		if (scriptPath != "") {
			String conf = loadConf();
			if (conf != "") {
				MLog.i(TAG, "analyse lua configuration: " + conf);
				if (!parseConf(conf)) {
					MLog.e(TAG,
							"analyse lua configuration failed! return false.");
				} else {
					try {
						ret = loadLibs();
						if (ret) {
							synchronized (this) {
								ready = true;
							}
						}
					} catch (LuaException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return ret;
	}

	/**
	 * setAppInfo
	 * 
	 * @param version
	 * @param device
	 */
	public void SetAppInfo(String version, String device) {
		// set version
		try {
			// Passes the app version and device strings to the Lua globals g_setVersion and
			// g_setDevice. This needs the scripts loaded; the return values are thrown away.
			String version_param[] = { version };
			callFunction("g_setVersion", version_param);
			String device_params[] = { device };
			callFunction("g_setDevice", device_params);
		} catch (LuaException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls a global Lua function with string arguments and one expected result. A string result
	 * is popped and returned. Nil or any other type is popped and replaced by an "err#errno:6"
	 * message naming the function, so callers check the "err" prefix.
	 */
	public String callFunction(String func, String[] params)
			throws LuaException {
		showLog(TAG, "callFunction, func => " + func);
		// Pushes the function first, so the arguments pushed after it sit above it on the stack as
		// a Lua call needs.
		L.getField(LuaState.LUA_GLOBALSINDEX, func);
		if (params != null) {
			for (int i = 0; i < params.length; ++i) {
				L.pushString(params[i]);
			}
			L.call(params.length, 1);
		} else {
			L.call(0, 1);
		}
		if (L.isString(-1)) {
			String ret = L.toString(-1);
			L.pop(1);
			return ret;
		} else if (L.isNil(-1)) {
			String err = "Lua call function return nil, func: " + func;
			showErr(TAG, err);
			String ret = "err#errno:6#errmsg:" + err;
			L.pop(1);
			return ret;
		} else {
			String err = "call lua function err, func: " + func;
			showErr(TAG, err);
			String ret = "err#errno:6#errmsg:" + err;
			L.pop(1);
			return ret;
		}
	}
}
