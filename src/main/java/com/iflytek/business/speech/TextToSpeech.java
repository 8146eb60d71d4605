/*
 * Holds shared constants for speech synthesis: result codes, engine type identifiers, default
 * parameter values and the string keys that name parameters. It has no state or behavior. The
 * KEY_PARAM_ names and DEFAULT_ values line up by name, for example KEY_PARAM_SPEED with
 * DEFAULT_SPEED.
 */
package com.iflytek.business.speech;

public class TextToSpeech {
	
	/**
	 * 内部常量
	 */
	public static final int PERCENT = 100;
	
	/**
	 * 32768 is 2^15, one past the largest positive signed 16-bit value; 65535 is 2^16 - 1, the
	 * largest unsigned 16-bit value.
	 */
	public static final int INT_16_MAX_POSITIVE_SIZE = 32768;
	public static final int INT_16_MAX_SIZE = 65535;
	
	public static final int SUCCESS = 0;
	public static final int ERROR = -1;
	
	/**
	 * 引擎常量
	 */
	public static final int TTS_ENGINE_LOCAL = 4097;
	public static final int TTS_ENGINE_ONLINE = 4098;
	
	/**
	 * 默认参数
	 */
	public static final int DEFAULT_SPEED = 50;
	public static final int DEFAULT_NORMAL = 50;
	public static final int DEFAULT_TONE = 50;
	public static final int DEFAULT_VOLUME = 50;
	
	public static final int DEFAULT_EFFECT = 0;
	
	public static final int DEFAULT_STREAM = 3;
	
	public static final int DEFAULT_ROLE_CN = 3;
	public static final int DEFAULT_ROLE_EN = 20;
	
	/**
	 * 参数常量
	 */
	public static final String KEY_PARAM_PITCH = "pitch";
	public static final String KEY_PARAM_SPEED = "speed";
	public static final String KEY_PARAM_VOLUME = "volume";
	
	public static final String KEY_PARAM_EFFECT = "effect";
	
	public static final String KEY_PARAM_STREAM = "stream";
	
	public static final String KEY_PARAM_PCM_LOG = "pcm_log";
	public static final String KEY_PARAM_DEST_LOG = "dest_pcm";
	
	public static final String KEY_PARAM_ROLE_CN = "role_cn";
	public static final String KEY_PARAM_ROLE_EN = "role_en";
	
	public static final String KEY_PARAM_ENGINE_TYPE = "type";	

	public static final String KEY_PARAM_MSC_ROLE = "msc_role";
	public static final String KEY_PARAM_MSC_TIMEOUT = "timeout";
	/**
	 * Each MSC role value is a comma-separated list of key=value pairs.
	 */
	public static final String MSC_ROLE_XIAOYAN = "ent=intp65,vcn=xiaoyan";
	public static final String MSC_ROLE_CATHERINE = "ent=intp65_en,vcn=catherine";

}
