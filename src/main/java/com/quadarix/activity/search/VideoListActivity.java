/*
 * Lists the videos for a search. It reads the search text and count from the intent, titles the
 * screen with the count, and places a VideoListFragment for that text into the base activity's
 * content container.
 */
package com.quadarix.activity.search;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.f2prateek.dart.Dart;
import com.quadarix.activity.base.BaseActivity;
import com.quadarix.activity.search.fragment.VideoListFragment;

public class VideoListActivity extends BaseActivity {
    protected String searchKey;

    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dart.inject(this);
        setContentView();
        // A count of 5 gives the title 全部影视(5部).
        setTitle(String.format("全部影视(%s部)", count));
        VideoListFragment videoListFragment = VideoListFragment.getInstance(searchKey);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(getContentId(), videoListFragment);
        transaction.commitAllowingStateLoss();
    }
}
