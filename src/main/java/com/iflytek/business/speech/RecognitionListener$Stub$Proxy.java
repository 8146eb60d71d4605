package com.iflytek.business.speech;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.speech.RecognizerResult;

/**
 * RecognitionListener$Stub.asInterface returns an instance of this class only when the binder has
 * no local RecognitionListener in the calling process.
 */
class RecognitionListener$Stub$Proxy implements RecognitionListener {

    private static final String DESCRIPTOR = "com.iflytek.business.speech.RecognitionListener";

    /**
     * The remote binder every transaction goes to, fixed at construction; asBinder returns it so
     * the proxy can be sent on again as a binder.
     */
    private IBinder mRemote;
    
    RecognitionListener$Stub$Proxy(IBinder remote) {
        mRemote = remote;
    }
    
    public IBinder asBinder() {
        return mRemote;
    }
    
    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }
    
    /**
     * The same pattern is used by every method: obtain a pooled Parcel, write the interface token
     * first so the stub's enforceInterface check passes, write the arguments, transact, and
     * recycle in finally.
     */
    public void onError(int errcode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(errcode);
            // With FLAG_ONEWAY and a null reply, transact returns without waiting for the listener
            // to run, so an exception thrown in the remote onError is not reported back here; a
            // RemoteException can still come from the binder layer itself.
            mRemote.transact(RecognitionListener$Stub.TRANSACTION_onError, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Recycling in finally returns the Parcel to the pool even when transact throws.
            _data.recycle();
        }
    }
    
    public void onGrammarResult(int grammaridx, int curgrammarid) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The stub reads the two ints in this order, grammaridx and then curgrammarid, into
            // onGrammarResult's two parameters.
            _data.writeInt(grammaridx);
            _data.writeInt(curgrammarid);
            mRemote.transact(RecognitionListener$Stub.TRANSACTION_onGrammarResult, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }
    
    public void onInit() throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(RecognitionListener$Stub.TRANSACTION_onInit, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }        
    }
    
    public void onPartialResult(RecognizerResult results) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Writes a presence flag of 1 or 0 before the object, so the stub can rebuild a null
            // argument as null instead of reading a RecognizerResult that was never written.
            if (null != results) {
                _data.writeInt(1);
                // Flags 0 writes the result as a plain argument; the stub rebuilds it with
                // RecognizerResult.CREATOR right after the flag.
                results.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            mRemote.transact(RecognitionListener$Stub.TRANSACTION_onPartialResult, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }
    
    public void onRecordEnd() throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(RecognitionListener$Stub.TRANSACTION_onRecordEnd, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }
    
    public void onRecordStart() throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(RecognitionListener$Stub.TRANSACTION_onRecordStart, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }        
    }
    
    public void onResult(RecognizerResult result) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Same null-marker scheme as onPartialResult: 1 followed by the result's data, or a
            // bare 0 when result is null.
            if (null != result) {
                _data.writeInt(1);
                result.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            mRemote.transact(RecognitionListener$Stub.TRANSACTION_onResult, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }
    
    public void onSpeechEnd() throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(RecognitionListener$Stub.TRANSACTION_onSpeechEnd, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }        
    }
    
    public void onSpeechStart() throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(RecognitionListener$Stub.TRANSACTION_onSpeechStart, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }        
    }
    
    public void onVolumeGet(int arg0) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The volume value is sent as is, with no range check on this side.
            _data.writeInt(arg0);
            mRemote.transact(RecognitionListener$Stub.TRANSACTION_onVolumeGet, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }

}
