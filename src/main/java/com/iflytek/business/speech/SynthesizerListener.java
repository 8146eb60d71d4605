package com.iflytek.business.speech;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 合成监听器，可进行远程(Binder)通信
 */
public interface SynthesizerListener extends IInterface {
    /**
     * 合成进度回调, percent表示合成进度。 
     * @param percent 进度百分比
     */
    public void onProgressCallBack(int percent)throws RemoteException;
    
    /**
     * 开始播放回调
     */
    public void onPlayBeginCallBack()throws RemoteException;
    
    /**
     * 播放完毕回调, errorCode表示错误信息，0表示正确。 
     * @param errorCode 表示错误信息
     */
    public void onPlayCompletedCallBack(int errorCode)throws RemoteException;
    
    /**
     * 播放过程中发生意外终止会调用该回调 
     */
    public void onInterruptedCallback()throws RemoteException;
    
    /**
     * Synthesizer初始化完成回调
     */
    public void onInit()throws RemoteException;
}
