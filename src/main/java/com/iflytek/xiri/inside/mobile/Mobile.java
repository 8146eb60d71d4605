/*
 * Runs one speech-recognition session at a time through static state and reports its progress two
 * ways: as plain callbacks to an IViewListener and as JSON strings to an IDataListener. Calls must
 * come in order: writeData must first accept JSON so parameters are stored and isDataInit is set,
 * then init logs in and creates the recognizer, and only then do start, commit and cancel act.
 * Recognizer events arrive at mRecoListener, which forwards each one to both listeners. Every JSON
 * message carries the shared token built in start. The start time recorded there separates a press
 * of 500 ms or less from a held key.
 */
package com.iflytek.xiri.inside.mobile;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechRecognizer;
import com.iflytek.speech.SpeechUser;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Mobile {

    final static String TAG = Mobile.class.getSimpleName();

    /**
     * Error code sent to the view listener when writeData gets text that is not valid JSON, or
     * when init runs before parameters were stored.
     */
    public final static int MOBILE_ERROR_INITPARA = 10001;
    public final static int VAF_REC_ERROR_NET = 1;
    public final static int VAF_REC_ERROR_SERVER = 2;
    public final static int VAF_REC_NO_SPEAK = 3;
    public final static int VAF_REC_NO_UNDERSTAND = 4;
    public final static int VAF_REC_NOT_CONNECT_TV = 5;

    /**
     * 界面回调接口，不需要使用的回调接口置null即可
     *
     */
    public interface IViewListener {
        /**
         * 识别中
         */
        public void onRecognizing();

        /**
         * 返回识别结果
         *
         * @param text 识别文本
         */
        public void onResult(String text);

        /**
         * 返回用户音量
         *
         * @param volume 音量
         */
        public void onVolume(int volume);

        /**
         * 错误回调
         *
         * @param errorCode 错误码
         */
        public void onError(int errorCode);
    }

    /**
     * 数据回调接口
     *
     */
    public interface IDataListener {
        public void onData(String data);
    }

    /**
     * Receives events as JSON strings with a "cmd" field and the current "token"; set by init.
     */
    static IDataListener mDataListener = null;

    static IViewListener mViewListener = null;

    private static Context mContext = null;
    /**
     * Login and recognizer-creation parameters from the "init" field, with their appid segment
     * rewritten by writeData.
     */
    private static String initPara = "";
    /**
     * Session parameters passed to startListening, taken from the "start" field and edited in
     * writeData.
     */
    private static String recPara = "";

    // 语音识别对象
    private static SpeechRecognizer mSpeechRecognizer = null;
    // 初始化标志位
    private static boolean isDataInit = false;
    /**
     * isInit becomes true once init has created the recognizer; isStart is true from start until
     * cancel or a commit held longer than 500 ms.
     */
    private static boolean isInit = false;
    private static boolean isStart = false;
    // talkid
    private static int gTalkid = 0;
    // IMEI
    private static String mIMEI = "";
    private static String mModel = Build.MODEL;

    /**
     * Rebuilt as IMEI plus ":" plus talk id on every start, so a listener can match each message
     * to its session.
     */
    static String mToken = "";

    /**
     * Returns true only when the text parses as a JSON object; array text, plain text and
     * unparsable text return false.
     */
    public static boolean isJson(String str) {
        try {
            new JSONObject(str);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the device id from the telephony service; init uses it as the first half of every
     * token.
     */
    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();

        return imei;
    }

    /**
     * Set in start and compared in onCancel and commit to detect presses of 500 ms or less.
     */
    static long time_start = 0;

    /**
     * Single shared callback handed to every startListening call; it turns each recognizer event
     * into a view callback and a JSON message.
     */
    private static RecognizerListener mRecoListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {


        }

        @Override
        public void onCancel() {

            Log.d(TAG, "onCancel");
            // A cancel within 500 ms of start counts as a short press, e.g. start at 1000 and
            // cancel at 1400 gives 400, so the data listener gets an onResult prompt telling the
            // user to hold the key while speaking.
            long cancel_time = System.currentTimeMillis() - time_start;
            if (cancel_time <= 500) {
                Log.d(TAG, "短按");
                if (mDataListener != null) {
                    JSONObject j_data = new JSONObject();
                    try {
                        j_data.put("cmd", "onResult");
                        j_data.put("result", "请按住语音键说话");
                        j_data.put("token", mToken);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mDataListener.onData(j_data.toString());
                }
            }

        }

        @Override
        public void onEnd(SpeechError error) {
            Log.d(TAG, "---->recogin error ");

            // Only a non-null error is reported; a null error just ends the session silently.
            if (error != null) {
                Log.d(TAG, "recogin onEnd error " + error.getErrorDesc());

                if (mViewListener != null) {
                    // The view listener always gets 0, while the JSON message carries the
                    // recognizer's own error code.
                    mViewListener.onError(0);
                }

                if (mDataListener != null) {
                    JSONObject j_data = new JSONObject();
                    try {
                        j_data.put("cmd", "onError");
                        j_data.put("errorcode", error.getErrorCode());
                        j_data.put("token", mToken);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mDataListener.onData(j_data.toString());
                }

            }


            Log.d(TAG, "<-----recogin onEnd");

        }

        @Override
        public void onEndOfSpeech() {
            Log.d(TAG, "===>onEndOfSpeech");

            // commit also calls this directly before stopListening, so both listeners see
            // onRecognizing as soon as the key is released.
            if (mViewListener != null) {
                mViewListener.onRecognizing();
            }

            if (mDataListener != null) {
                JSONObject j_data = new JSONObject();
                try {
                    j_data.put("cmd", "onRecognizing");
                    j_data.put("token", mToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mDataListener.onData(j_data.toString());
            }

            Log.d(TAG, "onEndOfSpeech===>");
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, String arg3) {

            Log.d(TAG, "onEvent: " + arg3);

        }

        @Override
        public void onResults(ArrayList results, boolean isLast) {

            Log.d(TAG, "====>recogin onResults  isLast: " + isLast);
            String text = "";
            // Only the first result is used, and isLast is ignored; an empty list leaves the text
            // empty.
            if (results.size() > 0)
                text = ((RecognizerResult) (results.get(0))).text;
            Log.d(TAG, "RecognizerListener.onResults>> " + text);
            if (mViewListener != null) {
                // 界面只显示结果中的rawtext，解析失败时显示原始结果
                String viewText;
                try {

                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    try {
                        // Rejects documents that contain a DOCTYPE declaration; parsers without
                        // this feature keep their default setup.
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException e) {
                        // 解析器不支持该特性时使用默认配置
                    }
                    DocumentBuilder db = factory.newDocumentBuilder();
                    ByteArrayInputStream isi = new ByteArrayInputStream(
                            text.getBytes());
                    Document doc = db.parse(isi);
                    // For "<r><rawtext>hi</rawtext></r>" the view shows "hi". Text that is not
                    // XML, or XML with no rawtext element (item(0) is then null), falls to the
                    // catch and the view shows the whole text.
                    NodeList list = doc.getElementsByTagName("rawtext");
                    Element element = (Element) list.item(0);
                    viewText = element.getTextContent();

                } catch (Exception e) {

                    Log.d(TAG, "not json");
                    viewText = text;
                }
                mViewListener.onResult(viewText);

            }

            // The data listener always gets the unparsed result text, whatever the view was shown.
            if (mDataListener != null) {
                JSONObject j_data = new JSONObject();
                try {
                    j_data.put("cmd", "onResult");
                    j_data.put("result", text);
                    j_data.put("token", mToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mDataListener.onData(j_data.toString());
            }

            Log.d(TAG, "<====recogin onResults ");

        }

        @Override
        public void onVolumeChanged(int v) {
            Log.d(TAG, "====>onVolumeChanged");
            if (mViewListener != null) {
                mViewListener.onVolume(v);
            }
            if (mDataListener != null) {
                JSONObject j_data = new JSONObject();
                try {
                    j_data.put("cmd", "onVolume");
                    j_data.put("vol", v);
                    j_data.put("token", mToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mDataListener.onData(j_data.toString());
            }

        }
    };

    /**
     * Requires writeData to have accepted parameters first. Otherwise it reports
     * MOBILE_ERROR_INITPARA to whichever view listener an earlier init stored, because the new one
     * is not saved yet, and returns. On success it stores the listeners, logs in, creates the
     * recognizer from initPara and checks the version asset.
     */
    public static void init(Context context, IDataListener dataListener,
                            IViewListener viewListener) {

        if (!isDataInit) {
            if (mViewListener != null) {
                mViewListener.onError(MOBILE_ERROR_INITPARA);
            }
            return;
        }

        mIMEI = getImei(context);
        mContext = context;
        mDataListener = dataListener;
        mViewListener = viewListener;
        Log.d(TAG, "loginUrl: " + initPara);
        SpeechUser.getUser().login(mContext, null, null, initPara, null);
        mSpeechRecognizer = SpeechRecognizer.createRecognizer(mContext, initPara);
        isInit = true;

        // The result only decides whether commit shows the test-version toast.
        isVersion = checkVersion();
    }

    private static boolean isVersion = false;

    /**
     * Reads the first line of the "version" asset and returns true only when it differs from the
     * literal "$(SVNREV)". A missing asset or a read error returns false.
     */
    private static boolean checkVersion() {
        BufferedReader reader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(mContext.getAssets().open("version"));
            reader = new BufferedReader(inputReader);

            String line;
            if (reader != null) {
                line = reader.readLine();
                Log.e(TAG, "version >>line: " + line);
                // 版本号未被替换时为测试版本
                if (!line.equals("$(SVNREV)")) {
                    return true;
                }
            }

            return false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Does nothing before init. It cancels any running session, starts listening with recPara,
     * then advances the talk id. For example, with IMEI "abc" the third start yields token
     * "abc:3", which goes out in a "start" message.
     */
    public static void start() {
        if (!isInit) {
            return;
        }
        time_start = System.currentTimeMillis();

        // Cancelling first keeps a second start from overlapping a session still in progress.
        mSpeechRecognizer.cancel();

        mSpeechRecognizer.startListening(mRecoListener, "tv", recPara, null);

        gTalkid++;
        isStart = true;
        mToken = mIMEI + ":" + gTalkid;
        JSONObject j_data = new JSONObject();
        try {
            j_data.put("cmd", "start");
            j_data.put("token", mToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mDataListener != null) {
            mDataListener.onData(j_data.toString());
        }
    }

    /**
     * Acts only while a session is started: it cancels the recognizer, sends a "cancel" message
     * with the current token and clears isStart.
     */
    public static void cancel() {
        if (!isInit || !isStart) {
            return;
        }

        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.cancel();
        }


        if (mDataListener != null) {
            JSONObject j_data = new JSONObject();
            try {
                j_data.put("cmd", "cancel");
                j_data.put("token", mToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mDataListener.onData(j_data.toString());
        }

        isStart = false;

    }

    /**
     * Ends a started session. A release within 500 ms of start cancels recognition and leaves
     * isStart true. A longer hold emits onRecognizing, stops listening so the recognizer can
     * return results, and clears isStart.
     */
    public static void commit() {

        // Runs before the init check, so the toast appears on every call while checkVersion
        // returned false.
        if (!isVersion) {
            Toast.makeText(mContext, "内语点为测试版本！", Toast.LENGTH_SHORT).show();
        }

        if (!isInit || !isStart) {
            return;
        }

        long timelimit = System.currentTimeMillis() - time_start;

        if (timelimit <= 500) {
            Log.d(TAG, "not short click");
            mSpeechRecognizer.cancel();

        } else {
            mRecoListener.onEndOfSpeech();
            if (mSpeechRecognizer != null) {
                mSpeechRecognizer.stopListening();
            }

            isStart = false;
        }

    }

    /**
     * Stores parameters from a JSON command. Any text that parses as a JSON object sets
     * isDataInit, even without a "cmd" field or with another command. Text that fails to parse, or
     * an "init" command missing any of "init", "engine" or "start", reports MOBILE_ERROR_INITPARA
     * and leaves isDataInit unchanged.
     */
    public static void writeData(String data) {

        JSONObject jsonInit;
        try {
            jsonInit = new JSONObject(data);

            if (jsonInit.has("cmd")) {
                String cmd = jsonInit.getString("cmd");

                if ("init".equals(cmd)) {
                    initPara = jsonInit.getString("init");
                    // 将参数中的appid替换为本应用的appid
                    int x = initPara.indexOf("appid=");
                    String ca = "";
                    // Takes the 14 characters starting at "appid=" (the key plus eight more) only
                    // when they hold no comma and a comma follows. For example,
                    // "appid=12345678,x=1" gives x = 0 and a comma at 14, so "appid=12345678" is
                    // replaced. Any other shape uses the fixed fallback string, and replace then
                    // changes nothing unless that exact text is present.
                    if (-1 != x && x + 14 < initPara.length() && initPara.charAt(x + 14) == ',' && !initPara.substring(x, x + 14).contains(",")) {
                        ca = initPara.substring(x, x + 14);
                    } else {
                        ca = "appid=OLD_APPID";
                    }
                    initPara = initPara.replace(ca, "appid=YOUR_APPID");

                    // The value is discarded; the read only makes a missing "engine" field throw
                    // and reject the command.
                    jsonInit.getString("engine");

                    recPara = jsonInit.getString("start");
                    // Removes the setting only when it is written with a trailing comma.
                    recPara = recPara.replace("vad_enable=0,", "");

                    int c = recPara.indexOf("caller.appid=");
                    String cc = "";
                    // Same rule as the appid edit, but over 21 characters: the 13-character
                    // "caller.appid=" plus eight more, followed by a comma.
                    if (-1 != c && c + 21 < recPara.length() && recPara.charAt(c + 21) == ',' && !recPara.substring(c, c + 21).contains(",")) {
                        cc = recPara.substring(c, c + 21);
                    } else {
                        cc = "caller.appid=OLD_APPID";
                    }
                    recPara = recPara.replace(cc, "caller.appid=YOUR_APPID");

                    Log.d(TAG, "initPara: " + initPara);
                    Log.d(TAG, "recPara: " + recPara);

                }
            }
        } catch (JSONException e) {

            if (mViewListener != null) {
                mViewListener.onError(MOBILE_ERROR_INITPARA);
            }
            e.printStackTrace();
            return;
        }

        // Reached for any parsed JSON object; init checks this flag before creating the
        // recognizer.
        isDataInit = true;
    }

}
