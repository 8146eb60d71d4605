/*
 * Receiving side of the listener binder: a concrete subclass implements the five callbacks, and
 * its instance is handed around as an IBinder. asInterface turns a binder back into a
 * SynthesizerListener, returning the local object itself when it lives in this process and a Proxy
 * otherwise. Incoming transactions arrive in onTransact, which checks the interface token, reads
 * the int argument if there is one, and calls the matching callback. The transaction constants are
 * shared with the Proxy and must keep the same values on both sides.
 */
package com.iflytek.business.speech;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * listener对象可以进行远程通信, 
 * 该对象实现了aidl接口
 * @see SynthesizerListener
 */
public abstract class SynthesizerListener$Stub extends Binder implements SynthesizerListener {
    private static final String DESCRIPTOR = "com.iflytek.business.speech.SynthesizerListener";
    /**
     * Construct the stub and attach it to the interface.
     */
    public SynthesizerListener$Stub() {
        // Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
        // find it within the same process.
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into a SynthesizerListener interface,
     * generating a proxy if needed.
     * @param obj IBinder 对象
     * @return SynthesizerListener 对象的实例
     */
    public static SynthesizerListener asInterface(IBinder obj) {
        // A null binder yields a null listener rather than a Proxy around null.
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // Same-process case: callbacks go straight to the object with no parceling.
        if (iin != null && iin instanceof SynthesizerListener) {
            return ((SynthesizerListener)iin);
        }
        // Any other binder is wrapped, so each callback becomes a one-way transaction.
        return new SynthesizerListener$Stub$Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            // Answers the framework's descriptor query; this is the only case that writes to
            // reply, since callbacks arrive one-way.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onProgressCallBack: {
                // enforceInterface consumes the token the Proxy wrote first and throws
                // SecurityException if it differs, so the following readInt sees percent.
                data.enforceInterface(DESCRIPTOR);
                int percent = data.readInt();
                this.onProgressCallBack(percent);
                return true;
            }
            case TRANSACTION_onPlayBeginCallBack: {
                data.enforceInterface(DESCRIPTOR);
                this.onPlayBeginCallBack();
                return true;
            }
            case TRANSACTION_onPlayCompletedCallBack: {
                data.enforceInterface(DESCRIPTOR);
                int errorCode = data.readInt();
                this.onPlayCompletedCallBack(errorCode);
                return true;
            }
            case TRANSACTION_onInterruptedCallback: {
                data.enforceInterface(DESCRIPTOR);
                this.onInterruptedCallback();
                return true;
            }
            case TRANSACTION_onInit: {
                data.enforceInterface(DESCRIPTOR);
                this.onInit();
                return true;
            }
        }
        // Codes not listed here go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    
    /**
     * Codes start at FIRST_CALL_TRANSACTION and rise by one per callback; a Proxy using different
     * numbers would reach the wrong callback.
     */
    static final int TRANSACTION_onProgressCallBack = IBinder.FIRST_CALL_TRANSACTION + 0;
    
    static final int TRANSACTION_onPlayBeginCallBack = IBinder.FIRST_CALL_TRANSACTION + 1;
    
    static final int TRANSACTION_onPlayCompletedCallBack = IBinder.FIRST_CALL_TRANSACTION + 2;
   
    static final int TRANSACTION_onInterruptedCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
    
    static final int TRANSACTION_onInit = IBinder.FIRST_CALL_TRANSACTION + 4;   
}
