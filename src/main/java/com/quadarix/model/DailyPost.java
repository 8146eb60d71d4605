/*
 * Groups the day-by-day article feed: HomeDailyList holds the per-day entries and a pre_date
 * value, and each DailyList holds one day's PostItem list and its timestamp.
 */
package com.quadarix.model;

import android.text.format.DateFormat;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DailyPost {

    public static class HomeDailyList{
        @SerializedName("daily_articles")
        private List<DailyList> dataList;
        @SerializedName("pre_date")
        private long preDate;

        public long getPreDate() {
            return preDate;
        }

        public List<DailyList> getDataList() {
            return dataList;
        }
    }

    public static class DailyList{
        @SerializedName("article_date")
        private long date;

        /**
         * Treats the stored value as seconds and multiplies it by 1000 for milliseconds, so 90
         * becomes 90000; the result is a zero-padded month-day string in the device's default time
         * zone.
         */
        public String getDate() {
            Calendar cal = Calendar.getInstance(Locale.CHINESE);
            cal.setTimeInMillis(date*1000);
            return DateFormat.format("MM-dd",cal).toString();
        }

        @SerializedName("articles")
        private List<PostItem> posts;

        public List<PostItem> getPosts() {
            return posts;
        }
    }

}
