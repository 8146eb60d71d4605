/*
 * Holds an address (name, country, province, area, city, street) plus latitude and longitude, all
 * as plain strings, and carries it between processes through Android's Parcelable mechanism.
 * Callers either fill an empty instance with the setters or receive one rebuilt from a parcel
 * through CREATOR, then read it with the getters. writeToParcel and the parcel constructor share
 * one fixed field order that both sides must keep.
 */
package com.iflytek.business.speech;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class AddressInfo implements Parcelable{
	
	private static final String TAG = "AddressInfo";
	/**
	 * Android's Parcel code looks up this static CREATOR to rebuild instances on the receiving
	 * side; createFromParcel hands off to the parcel constructor, and newArray returns an array of
	 * n null slots.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public AddressInfo createFromParcel(Parcel in) {
		Log.i(TAG, "createFromParcel " + in);
			return new AddressInfo(in);
		}

		public AddressInfo[] newArray(int n) {
		Log.i(TAG, "newArray " + n);
			return new AddressInfo[n];
		}
	};

	private String mLatitude;
	private String mLongitude;
	private String mAddressName;
	private String mCountry;
	private String mProvince;
	private String mArea;
	private String mCity;
	private String mStreet;

	public AddressInfo() {
	}

	/**
	 * Reads the eight strings in exactly the order writeToParcel writes them: latitude, longitude,
	 * name, country, province, area, city, street. Changing the order on one side alone shifts
	 * every later value into the wrong field. A null written on the sending side comes back as
	 * null.
	 */
	public AddressInfo(Parcel in) {
		Log.i(TAG, "AddressInfo " + in);
		mLatitude = in.readString();
		mLongitude = in.readString();
		mAddressName = in.readString();
		mCountry = in.readString();
		mProvince = in.readString();
		mArea = in.readString();
		mCity = in.readString();
		mStreet = in.readString();
	}

	/**
	 * Returns 0 because none of the fields holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getAddressName() {
		return mAddressName;
	}

	public String getArea() {
		return mArea;
	}

	public String getCity() {
		return mCity;
	}

	public String getCountry() {
		return mCountry;
	}

	public String getLatitude() {
		return mLatitude;
	}

	public String getLongtitude() {
		return mLongitude;
	}

	public String getProvince() {
		return mProvince;
	}

	public String getStreet() {
		return mStreet;
	}

	public void setAddressName(String addressName) {
		mAddressName = addressName;
	}

	public void setArea(String area) {
		mArea = area;
	}

	public void setCity(String city) {
		mCity = city;
	}

	public void setCountry(String country) {
		mCountry = country;
	}

	public void setLatitude(String latitude) {
		mLatitude = latitude;
	}

	public void setLongtitude(String longtitude) {
		mLongitude = longtitude;

	}

	public void setProvince(String province) {
		mProvince = province;

	}

	public void setStreet(String street) {
		mStreet = street;
	}

	@Override
	public String toString() {
		return "Address [mAddressName=" + mAddressName + ", mArea=" + mArea
				+ ", mCity=" + mCity + ", mCountry=" + mCountry
				+ ", mLatitude=" + mLatitude + ", mLongitude=" + mLongitude
				+ ", mProvince=" + mProvince + ", mStreet=" + mStreet + "]";
	}

	/**
	 * The flags argument is not used, since every field is written the same way as a string.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Log.i(TAG, "writeToParcel " + dest);
		dest.writeString(mLatitude);
		dest.writeString(mLongitude);
		dest.writeString(mAddressName);
		dest.writeString(mCountry);
		dest.writeString(mProvince);
		dest.writeString(mArea);
		dest.writeString(mCity);
		dest.writeString(mStreet);
		Log.i(TAG, "writeToParcel done");
	}

}
