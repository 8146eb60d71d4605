/*
 * Marshals each listener callback into a Parcel and sends it over the wrapped IBinder to the
 * process that holds the real listener. Every method follows the same order: obtain a Parcel,
 * write the interface token first, then any int argument, then transact one-way with a null reply,
 * and recycle the Parcel in finally. The transaction codes come from SynthesizerListener$Stub,
 * whose onTransact reads the token and arguments back in the same order, so both sides must change
 * together.
 */
package com.iflytek.business.speech;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class SynthesizerListener$Stub$Proxy implements SynthesizerListener {
    /**
     * The binder that SynthesizerListener$Stub.asInterface wraps when the listener is not a local
     * object; every callback goes through it.
     */
    private IBinder mRemote;

    SynthesizerListener$Stub$Proxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }
    
    /**
     * Same string the Stub uses as DESCRIPTOR and writes as the token; a mismatch makes
     * enforceInterface on the receiving side reject the call.
     */
    public String getInterfaceDescriptor() {
        return "com.iflytek.business.speech.SynthesizerListener";
    }
    
    /**
     * 合成进度回调
     */
    @Override
    public void onProgressCallBack(int percent) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.iflytek.business.speech.SynthesizerListener");
            _data.writeInt(percent);
            // FLAG_ONEWAY makes transact return without waiting for the listener to run, so no
            // reply Parcel is passed and nothing the remote callback throws comes back here.
            mRemote.transact(SynthesizerListener$Stub.TRANSACTION_onProgressCallBack, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Recycling in finally returns the Parcel to the pool even when transact throws
            // RemoteException.
            _data.recycle();
        }
    }
    
    /**
     * 开始播放回调
     */
    @Override
    public void onPlayBeginCallBack() throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.iflytek.business.speech.SynthesizerListener");
            mRemote.transact(SynthesizerListener$Stub.TRANSACTION_onPlayBeginCallBack, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }
    
    /**
     * 播放完毕回调
     */
    @Override
    public void onPlayCompletedCallBack(int errorCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.iflytek.business.speech.SynthesizerListener");
            // errorCode goes after the token because the Stub calls enforceInterface before
            // readInt.
            _data.writeInt(errorCode);
            mRemote.transact(SynthesizerListener$Stub.TRANSACTION_onPlayCompletedCallBack, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }
    
    /**
     * 播放过程中发生意外终止会调用该回调
     */
    @Override
    public void onInterruptedCallback() throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.iflytek.business.speech.SynthesizerListener");
            mRemote.transact(SynthesizerListener$Stub.TRANSACTION_onInterruptedCallback, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }
    
    /**
     * Synthesizer初始化完成回调
     */
    @Override
    public void onInit() throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.iflytek.business.speech.SynthesizerListener");
            mRemote.transact(SynthesizerListener$Stub.TRANSACTION_onInit, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }
}
