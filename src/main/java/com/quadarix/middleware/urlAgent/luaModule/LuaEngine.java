/*
 * Runs page-parsing Lua scripts on a fixed pool of three Lua VMs and performs the HTTP or Hessian
 * fetches those scripts ask for. PaserPage reserves an idle, ready VM under the object lock and
 * calls the script's "main". It then loops: each reply is "end", an "err#..." string, or a JSON
 * rule that runRule carries out by fetching the rule's URLs and passing the results to the Lua
 * function the rule names; that function's reply becomes the next step. The per-VM running flag is
 * the only reservation; it is set under the lock and cleared without it when work finishes. Errors
 * travel as strings built by makeErrMsg, and callers detect them by their "err" prefix.
 */
package com.quadarix.middleware.urlAgent.luaModule;

import android.util.Log;

import com.caucho.hessian.client.HessianProxyFactory;
import com.quadarix.config.HostSetting;
import com.quadarix.middleware.Core;

import java.net.MalformedURLException;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaStateFactory;

public class LuaEngine
{
    /**
     * Error codes placed in the errno field of makeErrMsg messages; runRule also passes through
     * errno values that the script supplies itself.
     */
    public class Lua_Error
    {
        public static final String SUCESS = "0100";
        public static final String FAIL = "0101";
        public static final String TIMEOUT = "0102";
        public static final String CHANGED = "0103";
        public static final String NET_ERR = "0104";
        public static final String UNUSED = "0105";
        public static final String NOT_SUPPORT = "0106";
        public static final String INIT_FAIL = "0107";
        public static final String SYNTAX_ERR = "0108";
        public static final String JAVA_EXCEPTION = "0109";
    }
    
	/**
	 * Remote interface for the Hessian proxy built in getHessianContent; only the String overload
	 * is called here.
	 */
	public static interface AlbumInterface {
		public Object getAlbum(int aid, int sid, int eid, int st);
		public Object getAlbum(String aid, String sid, String eid, String st);
	};
	
    private final String TAG = "LuaEngine";
    /**
     * Pool size: initLuaVmList creates this many Lua states and VMs, and FreedomCall and PaserPage
     * scan this many slots for an idle one.
     */
    private final int luaVm_count= 3;
    /**
     * When true, init marks every VM as encrypted before initialising it.
     */
    private boolean encrypted = false;
    
    /**
     * Singleton, created on the first GetInstance call.
     */
    public static LuaEngine ins = null;

    /**
     * One wrapper per Lua state; slot i is closed together with factory state i in CloseLua.
     */
    LuaVm LuaVmList[] = null;
    private int luaVm_curIndex = 0;
    /**
     * Volatile so that a StopParse call from another thread is seen by the PaserPage loop. The
     * PaserPage loop checks it between rule steps and resets it. One flag is shared by all VMs.
     */
    private volatile boolean needStop = false;
    
    /**
     * Seconds value taken from the remote date service at construction, or from SetTimeBase; stays
     * 0 if the fetch fails.
     */
    private int timebase = 0;
    private long timebase_local = 0;
    
    private String version = "";
    private String device = "";
    
    /**
     * Gates showLog and showErr only; the Log.e calls in FreedomCall and PaserPage always log.
     */
    private boolean debug = true;

    /**
     * Construction creates the Lua states and makes a network request for the timestamp, so the
     * first GetInstance call does I/O on the calling thread.
     */
    private LuaEngine()
    {
    	initLuaVmList();
    }

    public static LuaEngine GetInstance()
    {
        if (ins == null)
            ins = new LuaEngine();
        return ins;
    }
    
    /**
     * Closes each VM and removes the factory Lua state with the same index.
     */
    public void CloseLua()
    {
    	showLog(TAG, "close all lua vm");
        for (int i = 0; i < LuaVmList.length; i++)
        {
            LuaVmList[i].closeVm();
            LuaStateFactory.removeLuaState(i);
        }
    }
    
    public void SetAppInfo(String version, String device)
    {
        this.version = version;
        this.device = device;
        setAppInfo();
    }
    
    /**
     * Stores the value and sends it to g_setTimebase in every VM, whether or not the VM is
     * running; the replies are ignored.
     */
    public void SetTimeBase(int timebase)
    {    	
        this.timebase = timebase;
        
        String args[] = new String[1];
        args[0] = String.valueOf(timebase);
        
        for (int i = 0; i < LuaVmList.length; i++)
        {	
        	callFunction(LuaVmList[i], "g_setTimebase", args);
        }
    }
    
    /**
     * Reserves an idle VM, calls func on it, then releases it. Returns null after the call, or an
     * error string when every VM is busy or not ready.
     */
    public String FreedomCall(String func, String args[])
    {
        LuaVm vm = null;
        synchronized(this)
        {
        	// The first slot that is both not running and ready wins; e.g. VM0 running, VM1 not
        	// ready, VM2 idle gives index 2.
        	int idle_index = -1;        	
        	for (int i = 0; i < luaVm_count; i++)
        	{
        		if (!LuaVmList[i].running && LuaVmList[i].ready)
        		{
        			idle_index = i;
        			break;
        		}
        	}
        	
        	if (idle_index != -1)
        	{
        		vm = LuaVmList[idle_index];
        		// Set inside the lock so that two threads cannot claim the same VM.
        		vm.running = true;
        	}
        	else
        	{
        		String errString = makeErrMsg(Lua_Error.JAVA_EXCEPTION, "not enough lua vm");
        		Log.e(TAG, errString);
        		return errString;
        	}
        }
        
        // the function is always called with the current server time in seconds
        args = new String[1];
    	args[0] = String.valueOf(Core.getTimeServer().currentTimeMillis() / 1000);
    	callFunction(vm, func, args);
    	// Released outside the lock; the next scan sees the slot as free.
    	vm.running = false;
    	return null;
    }
    
    /**
     * Initialises VMs in order and returns false at the first failure, leaving the later VMs
     * uninitialised.
     */
    private boolean init()
    {
        showLog(TAG, "lua init");

        boolean rt = true;
        for (int i = 0; i < LuaVmList.length; i++)
        {
            if (encrypted)
            {
                LuaVmList[i].encrypted = true;
            }
            
            if (LuaVmList[i].init() == false)
            {
            	rt = false;
                break;
            }
        }

        return rt;
    }

    /**
     * Registers three new Lua states with the factory, then builds one LuaVm per index. It
     * finishes by fetching the remote timestamp, which is 0 on failure.
     */
    private void initLuaVmList()
    {
    	for (int i = 0; i < luaVm_count; i++)
    	{
    		LuaStateFactory.insertLuaState(LuaStateFactory.newLuaState());
    	}
    	
        LuaVmList = new LuaVm[luaVm_count];
        for (int i = 0; i < LuaVmList.length; i++)
        {
            LuaVmList[i] = new LuaVm(i);
        }
        
        luaVm_curIndex = 0;
        timebase = getRemoteTimestamp();
    }
    
    /**
     * Only VM 0 performs the configuration check.
     */
    public boolean CheckConf(String path)
    {
    	return LuaVmList[0].checkConf(path);
    }
    
    /**
     * Gives every VM the script path, then initialises them.
     */
    public boolean Init(String path)
    { 
        setPath(path);
        return init();
    }

    private void setPath(String path)
    {
        for (int i = 0; i < LuaVmList.length; i++)
        {
        	LuaVmList[i].setPath(path);
        }
    }

    /**
     * Returns the JSON field "datestamp" parsed as an int. Statuses 200–399 are accepted. A
     * missing field, another status, a parse error or any exception leaves the result at 0.
     */
    private int getRemoteTimestamp()
    {
        int timestamp = 0;
        
        try
        {
        	EasyHttpSession session = new EasyHttpSession();
        	String strUrl = "http://vod.videoportal.example/Service/getDate.jsp";
            HttpResponse hr = session.getResponse(strUrl);
            
            try
            {
                int status = session.getStatus(hr);
                if (status >= 200 && status < 400)
                {
                    String html = session.getContent(hr);
                    JSONObject jo = new JSONObject(html);
                    if (jo.has("datestamp"))
                    {
                        timestamp = Integer.parseInt(jo.getString("datestamp").trim());
                    }
                }
                else
                {
                    showErr(TAG, String.format("request %s failed, status: %d", strUrl, status));
                }
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        { 
            e.printStackTrace();
        }
        
        return timestamp;
    }

    /**
     * Sends the version and then the device to each VM through g_setVersion and g_setDevice,
     * reusing the one-element array between the two calls.
     */
    private void setAppInfo()
    {
        Log.i("luajava version", version);
        Log.i("luajava device", device);

        for (int i = 0; i < LuaVmList.length; i++)
        {
        	LuaVm vm = LuaVmList[i];
            String[] args = new String[1];
            args[0] = version;

            callFunction(vm, "g_setVersion", args);

            args[0] = device;

            callFunction(vm, "g_setDevice", args);
        }
    }

    /**
     * e.g. ("0104", "invalid url") gives "err#errno:0104#errmsg:invalid url"; PaserPage and
     * runRule detect errors by the "err" prefix.
     */
    private String makeErrMsg(String errno, String errmsg)
    {
        return String.format("err#errno:%s#errmsg:%s", errno, errmsg);
    }

    /**
     * The detail field is placed between errno and errmsg.
     */
    private String makeErrMsg(String errno, String errmsg, String detail)
    {
        return String.format("err#errno:%s#detail:%s#errmsg:%s", errno, detail, errmsg);
    }

    /**
     * Builds a Hessian proxy with overloading disabled for the URL mapped through HostSetting.map,
     * then calls getAlbum(aid, tid, epi, "0"). A null result or any exception yields a
     * JAVA_EXCEPTION message; otherwise it returns the result's toString.
     */
    private String getHessianContent(String url, String aid, String tid, String epi)
    {
    	HessianProxyFactory factory = new HessianProxyFactory();
    	Object albumInter = null;
    	Object album = null;
    	try
    	{
    		showLog(TAG, String.format("url: %s, aid: %s, tid: %s, epi: %s", url, aid, tid, epi));
    		factory.setOverloadEnabled(false);
    		albumInter = factory.create(AlbumInterface.class, HostSetting.map(url));
    		album = ((AlbumInterface) albumInter).getAlbum(aid, tid, epi, "0");
    	}
    	catch (MalformedURLException e)
    	{
    		e.printStackTrace();
    		album = null;
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    		album = null;
    	}
    	
    	return album == null ? makeErrMsg(Lua_Error.JAVA_EXCEPTION, "hessian call failed") : album.toString();
    }
    
    /**
     * Wraps vm.callFunction so that a LuaException becomes an error string naming the Lua function
     * instead of propagating.
     */
    private String callFunction(LuaVm vm, String luaFunc, String[] args)
    {
    	String sRet = "";
    	// Used only in the null-VM message; e.g. luaVm_curIndex 0 gives (0+3)%3 = 0.
    	int index = (luaVm_curIndex + luaVm_count) % luaVm_count;
    	try
    	{
    		if (vm != null)
    			sRet = vm.callFunction(luaFunc, args);
    		else
    			sRet = makeErrMsg(Lua_Error.JAVA_EXCEPTION, String.format("null pointer to lua vm, index: %d", index));
    	}
    	catch (LuaException e1)
    	{
    		e1.printStackTrace();
    		sRet = makeErrMsg(Lua_Error.JAVA_EXCEPTION, "lua call failed: " + luaFunc);
    	}
    	
    	return sRet;
    }
    
    /**
     * Interprets one JSON rule. A nextRule of "" or "end" yields "end", and "err" yields an error
     * message built from errno, errinfo and the optional detail. Any other value is a Lua function
     * name: each URL is fetched in turn, and the function receives three arguments (success flag
     * "1"/"0", body, headers JSON). Malformed JSON yields CHANGED; any other exception yields
     * FAIL.
     */
    private String runRule(LuaVm vm, String ruleString, EasyHttpSession session)
    {
        String s = "";
    	
    	System.gc();
    	
    	if (session == null)
    	{
    		return makeErrMsg(Lua_Error.JAVA_EXCEPTION, "run time err, null pointer");
    	}
    	
        try
        {
            JSONObject jo = new JSONObject(ruleString);
            String next_rule = jo.getString("nextRule");
            if (next_rule.equals("") || next_rule.equals("end"))
            {
                s = "end";
            }
            else if (next_rule.equals("err"))
            {
            	if (jo.has("detail"))
            		s = makeErrMsg(jo.getString("errno"), jo.getString("errinfo"), jo.getString("detail"));
            	else
            		s = makeErrMsg(jo.getString("errno"), jo.getString("errinfo"));
            }
            else
            {
                String rulename = "";
                // The session is shared across all steps of one PaserPage run, so headers from the
                // previous rule are dropped here.
                session.clearHeader();
                
                rulename = jo.getString("type");
                JSONArray urls = jo.getJSONArray("urls");
                String protocol = jo.getString("protocol");
                String method = jo.getString("method");
                
                // An empty urls array ends the rule with NET_ERR "invalid url".
                if (urls.length() >= 1)
                {
                    for (int headerValueIndex = 0; headerValueIndex < urls.length(); headerValueIndex++)
                    {
                        String url = urls.getString(headerValueIndex);
                        String[] args = new String[3];
                        if (protocol.equals("http"))
                        {
                        	showLog(TAG, "url: " + url);
                        	if (jo.has("header"))
                        	{
                        		JSONObject header = jo.getJSONObject("header");
                        		Iterator<?> itr = header.keys();
                        		while (itr.hasNext())
                        		{
                        			String _key = itr.next().toString();
                        			String _val = header.getString(_key);
                        			// "user-agent" (any case) and "VERSION" (any case) go to
                        			// dedicated session setters; every other key is sent as a raw
                        			// header.
                        			if (_key.toLowerCase().equals("user-agent"))
                        			{
                        				session.setUserAgent(_val);
                        			}
                        			else if (_key.toUpperCase().equals("VERSION"))
                        			{
                        				session.setVersion(_val);
                        			}
                        			else
                        			{
                        				session.setHeader(_key, _val);
                        			}
                        		}
                        	}
                        	
                        	// A "data" rule uses the rule's own method. A "check" rule forces GET
                        	// with a two-byte Range to probe the URL. Any other type aborts the
                        	// whole rule.
                        	if (rulename.equals("data"))
                        	{
                        		session.setMethod(method);
                        	}
                        	else if (rulename.equals("check"))
                        	{
                        		session.setMethod("get");
                        		session.setHeader("Range", "bytes=0-1");
                        	}
                        	else
                        	{
                        		s = makeErrMsg(Lua_Error.NET_ERR, "invalid http method");
                        		return s;
                        	}
                        	
                            HttpResponse hr = session.getResponse(url);
                            int status = session.getStatus(hr);
                            // Only 2xx counts as success here; 3xx and above go to the failure
                            // branch.
                            if (status >= 200 && status < 300)
                            {
                                        
                                String html = session.getContent(hr);
                                
                                args[0] = "1";	// 执行成功
                                args[1] = html;
                                args[2] = session.getSerializedHeader(hr);
                                
                                showLog(TAG, String.format("html len = %d", html.length()));
                            }
                            else
                            {
                                showErr(TAG, String.format("got http err when reading %s, status: %d", url, status));
                                args[0] = "0";
                                args[1] = "";
                                // Status 600 is treated as no response, so no headers can be
                                // serialised and a fixed failure marker is sent instead.
                                if (status != 600)
                                	args[2] = session.getSerializedHeader(hr);
                                else // 超时错误
                                	args[2] = "{\"failed\": 1}";
                            }
                        }
                        else if (protocol.equals("iqiyiHessian"))
                        {
                        	String html = "";
                        	// The Hessian branch reads albumid, tvId and epiStr from the rule's
                        	// data object; a missing key raises JSONException, which yields
                        	// CHANGED.
                        	JSONObject param = jo.getJSONObject("iqiyiData");
                        	html = getHessianContent(url, param.getString("albumid"), param.getString("tvId"), param.getString("epiStr"));
                        	// Failure is recognised by the "err" prefix that getHessianContent's
                        	// makeErrMsg result carries.
                        	if (html.startsWith("err"))
                        	{
                        		showErr(TAG, "hessian err: " + html);
                        		args[0] = "0";	// hessian 失败
                        		args[1] = "";
                        	}
                        	else
                        	{
                        		showLog(TAG, String.format("hessian len = %d", html.length()));
                        		args[0] = "1";	// hessian 成功
                        		args[1] = html;
                        	}
                       
                        	// No HTTP headers exist for Hessian, so the third argument is a fixed
                        	// marker.
                        	args[2] = "{\"hessian\": 1}";
                        	showLog("LuaEngine getHessianContent", html);
                        }
                        else
                        {
                            s = makeErrMsg(Lua_Error.NET_ERR, "protocol not supported");
                            return s;
                        }
                        
                        // A reply of "subloop" or "[]" moves on to the next URL; any other reply
                        // ends the loop. E.g. with urls [a, b], a "subloop" reply for a leads to b
                        // being fetched, and b's reply is returned.
                        s = callFunction(vm, next_rule, args);
                        if (s.equals("subloop") || s.equals("[]"))
                            continue;
                        else
                            break;
                    }
                }
                else
                {
                    s = makeErrMsg(Lua_Error.NET_ERR, "invalid url");
                }
            }
        }
        catch (org.json.JSONException e)
        {
            e.printStackTrace();
            s = makeErrMsg(Lua_Error.CHANGED, "invalid json");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            s = makeErrMsg(Lua_Error.FAIL, "unknown exception");
        }

        return s;
    }

    /**
     * Reserves a VM and sets its timebase to the current server time in seconds. It then starts a
     * fresh session with cleared cookies and calls "main" with the URL. The loop then feeds each
     * reply back through runRule until "end", an error, or a stop. Returns getFinalResult's JSON,
     * an error string, or "" when stopped.
     */
    public String PaserPage(final String orginal_url, int device_type)
    {
        String retString = "";
        LuaVm vm = null;
        
        synchronized(this)
        {
        	int idle_index = -1;
        	for (int i = 0; i < luaVm_count; i++)
        	{
        		if (!LuaVmList[i].running && LuaVmList[i].ready)
        		{
        			idle_index = i;
        			break;
        		}
        	}
        	
        	if (idle_index != -1)
        	{
        		vm = LuaVmList[idle_index];
        		vm.running = true;
        	}
        	else
        	{
        		String errString = makeErrMsg(Lua_Error.JAVA_EXCEPTION, "not enough lua vm");
        		Log.e(TAG, errString);
        		return errString;
        	}
        }
        
        String[] args = new String[1];
    	args[0] = String.valueOf(Core.getTimeServer().currentTimeMillis() / 1000);
    	callFunction(vm, "g_setTimebase", args);
    	// Resets the shared stop flag so that an earlier StopParse does not cancel this run.
    	needStop = false;
    	
        EasyHttpSession session = new EasyHttpSession();
        session.clearCookie();

        args = new String[1];
        args[0] = orginal_url;

        retString = callFunction(vm, "main", args);
        
        while(true)
        { 
            if (retString.equals("end"))
            {
            	if (retString.startsWith("err"))
            	{
            		showErr(TAG, retString);
                    vm.running = false;
                    break;
            	}
            	
                // "end" means the script has finished fetching; getFinalResult takes no arguments.
                retString = callFunction(vm, "getFinalResult", null);
                
                synchronized(this)
                {
                	// Re-initialises the VM under the lock when it is flagged for update, before
                	// the VM is released.
                	if (vm.needUpdate)
                		vm.init();
                }
                
                showLog(TAG, retString);
                // An empty string, "[]" (any case) or "{}" is reported as CHANGED rather than as a
                // result.
                if (retString.equals("") || retString.equalsIgnoreCase("[]") || retString.equals("{}"))
                	retString = makeErrMsg(Lua_Error.CHANGED, "empty json object");
                vm.running = false;
                break;
            }
            else if (needStop)
            {
                needStop = false;
                vm.running = false;
                retString = "";
                break;
            }
            else if (retString.startsWith("err"))
            {
                showErr(TAG, retString);
                vm.running = false;
                break;
            }
            else
            {
                showLog(TAG, retString);
                // Any other reply is a JSON rule; its outcome becomes the next reply examined by
                // this loop.
                retString = runRule(vm, retString, session);
            }
        }

        return retString;
    }
    
    /**
     * Sets the one flag shared by every VM, so it stops whichever PaserPage loop checks it next.
     */
    public void StopParse()
    {
    	needStop = true;
    }
    
    /**
     * Info logging that runs only when debug is on.
     */
    private void showLog(String tag, String msg)
    {
    	if (debug) Log.i(tag, msg);
    }
    
    private void showErr(String tag, String msg)
    {
    	if (debug) Log.e(tag, msg); 
    }
}
