/*
 * Defines the callbacks a speech recognition engine uses to report progress to a client: engine
 * setup, recording start and end, speech start and end, volume readings, grammar compile results,
 * errors, and partial and final results. Every method declares RemoteException because the
 * listener may live in another process. There it is reached through
 * RecognitionListener$Stub$Proxy, which packs each call into a Binder transaction, and
 * RecognitionListener$Stub, which unpacks it and calls the real implementation.
 */
package com.iflytek.business.speech;

import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.speech.RecognizerResult;

/**
 * Extending IInterface requires asBinder, so a listener can travel as an IBinder and be turned
 * back into a RecognitionListener with RecognitionListener$Stub.asInterface.
 */
public  interface RecognitionListener extends IInterface {
	/********************************************************************
	 * 引擎初始化
	 ********************************************************************/
	public void onInit() throws RemoteException;
	/********************************************************************
	 * 开始录音
	 ********************************************************************/
	public void onRecordStart() throws RemoteException;
    /********************************************************************
     * 录音结束
     ********************************************************************/
	public void onRecordEnd() throws RemoteException;
    /********************************************************************
     * 开始识别
     ********************************************************************/
	public void onSpeechStart() throws RemoteException;

    /********************************************************************
     * 识别结束
     ********************************************************************/
	public void onSpeechEnd() throws RemoteException;
	/********************************************************************
     * 获取音量
     ********************************************************************/
	public void onVolumeGet(int arg0) throws RemoteException;
	/********************************************************************
     * 语法编译结果
     ********************************************************************/
	public void onGrammarResult(int i, int j) throws RemoteException;
	/********************************************************************
     * 识别出错
     ********************************************************************/
	public void onError(int i) throws RemoteException;
	/********************************************************************
     * 识别结果
     ********************************************************************/
	public void onResult(RecognizerResult result) throws RemoteException;
	/********************************************************************
     * 半识别过程结果
     ********************************************************************/
	public void onPartialResult(RecognizerResult result) throws RemoteException;
}
