/*
 * Receiving side of the RecognitionListener Binder protocol. A subclass implements the callbacks
 * and is handed out as an IBinder. onTransact then decodes each incoming transaction, checks the
 * interface token, reads the arguments in the order RecognitionListener$Stub$Proxy wrote them, and
 * calls the matching method. asInterface picks between the local object and a new proxy, so
 * callers use one interface in either case.
 */
package com.iflytek.business.speech;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.speech.RecognizerResult;

public abstract class RecognitionListener$Stub extends Binder implements RecognitionListener {
	/**
	 * These codes must match the ones RecognitionListener$Stub$Proxy sends; a mismatch sends a
	 * call to the wrong callback or to the default branch.
	 */
	static final int TRANSACTION_onError = 8;
	static final int TRANSACTION_onGrammarResult = 7;
	static final int TRANSACTION_onInit = 5;
	static final int TRANSACTION_onPartialResult = 10;
	static final int TRANSACTION_onRecordEnd = 2;
	static final int TRANSACTION_onRecordStart = 1;
	static final int TRANSACTION_onResult = 9;
	static final int TRANSACTION_onSpeechEnd = 4;
	static final int TRANSACTION_onSpeechStart = 3;
	static final int TRANSACTION_onVolumeGet = 6;
	private static final String DESCRIPTOR = "com.iflytek.business.speech.RecognitionListener";
	
	public RecognitionListener$Stub() {
		// Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
		// return it directly within the same process.
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Returns null for a null binder, the local object when the binder lives in this process, and
	 * otherwise a new proxy that sends each call as a transaction.
	 */
	public static RecognitionListener asInterface(IBinder binder) {
		if(binder == null) {
			return null;
		}
		IInterface iinterface = binder.queryLocalInterface(DESCRIPTOR);
		if(iinterface != null && iinterface instanceof RecognitionListener) {
			return (RecognitionListener)iinterface;
		}
		return new RecognitionListener$Stub$Proxy(binder);
	}

	public IBinder asBinder() {
		return this;
	}

	/**
	 * Returns true for every code handled here; any other code goes to Binder's default handling,
	 * whose result is returned.
	 */
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		boolean ret = true;
		switch(code) {
		// Answers the system's descriptor query by writing the interface name into reply.
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			break;
		}
		case TRANSACTION_onRecordStart: {
			// enforceInterface reads the token the proxy wrote first and throws if it does not
			// match DESCRIPTOR, so a parcel meant for another interface is rejected before any
			// argument is read.
			data.enforceInterface(DESCRIPTOR);
			onRecordStart();
			break;
		}
		case TRANSACTION_onRecordEnd: {
			data.enforceInterface(DESCRIPTOR);
			onRecordEnd();
			break;
		}
		case TRANSACTION_onSpeechStart: {
			data.enforceInterface(DESCRIPTOR);
			onSpeechStart();
			break;
		}
		case TRANSACTION_onSpeechEnd: {
			data.enforceInterface(DESCRIPTOR);
			onSpeechEnd();
			break;
		}
		case TRANSACTION_onInit: {
			data.enforceInterface(DESCRIPTOR);
			onInit();
			break;
		}
		case TRANSACTION_onVolumeGet: {
			data.enforceInterface(DESCRIPTOR);
			int arg0 = data.readInt();
			onVolumeGet(arg0);
			break;
		}
		case TRANSACTION_onGrammarResult: {
			data.enforceInterface(DESCRIPTOR);
			int i = data.readInt();
			int j = data.readInt();
			onGrammarResult(i, j);
			break;
		}
		case TRANSACTION_onError: {
			data.enforceInterface(DESCRIPTOR);
			int errcode = data.readInt();
			onError(errcode);
			break;
		}
		case TRANSACTION_onResult: {
			RecognizerResult result;
			data.enforceInterface(DESCRIPTOR);
			// Reads the proxy's presence flag: nonzero means a RecognizerResult follows and is
			// rebuilt with its CREATOR; zero means the caller passed null.
			if(data.readInt() != 0) {
				result = (RecognizerResult)RecognizerResult.CREATOR.createFromParcel(data);
			} else {
				result = null;
			}
			onResult(result);
			break;
		}
		case TRANSACTION_onPartialResult: {
			RecognizerResult results;
			data.enforceInterface(DESCRIPTOR);
			if(data.readInt() != 0) {
				results = (RecognizerResult)RecognizerResult.CREATOR.createFromParcel(data);
			} else {
				results = null;
			}
			onPartialResult(results);
			break;
		}
		default: {
			ret = super.onTransact(code, data, reply, flags);
			break;
		}
		}
		return ret;
	}
	

}
