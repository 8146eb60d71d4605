/*
 * Stand-in for the iFlytek speech SDK's recognition result (not served): the recognised text,
 * parcelable so that RecognitionListener can carry it across a Binder.
 */
package com.iflytek.speech;

import android.os.Parcel;
import android.os.Parcelable;

public class RecognizerResult implements Parcelable {
    public String text;

    public RecognizerResult() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    public static final Creator<RecognizerResult> CREATOR = new Creator<RecognizerResult>() {
        public RecognizerResult createFromParcel(Parcel in) {
            RecognizerResult r = new RecognizerResult();
            r.text = in.readString();
            return r;
        }

        public RecognizerResult[] newArray(int size) {
            return new RecognizerResult[size];
        }
    };
}
