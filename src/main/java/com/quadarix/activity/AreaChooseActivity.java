/*
 * Shows a list of areas and returns the one the user taps to whoever started it for a result.
 * Names, dialing numbers and flag images come from two string-array resources and the drawable
 * array. All three are handed to AreaChooseAdapter. A tap puts the row's string into the result
 * Intent and finishes the activity.
 */
package com.quadarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.quadarix.activity.base.BaseActivity;
import com.quadarix.adapter.AreaChooseAdapter;

/**
 * 选择区号的activity
 */
public class AreaChooseActivity extends BaseActivity {

    /**
     * The value 1 is Activity.RESULT_FIRST_USER, so the caller can tell a choice from
     * RESULT_CANCELED (0), which it gets after a back press.
     */
    public static int CHOOSE_SUCCESS_CODE = 1;
    @Bind(R.id.area_choose_rcv)
    RecyclerView areaChooseRcv;

    private String[] mArea;
    private String[] nums;
    /**
     * Flags are matched to the area_array and area_number entries by index, so these three
     * sequences must stay in the same order.
     */
    private int[] imgs = {R.drawable.frag_china, R.drawable.frag_hongkong, R.drawable.frag_taiwan, R.drawable.frag_macau, R.drawable.frag_korea, R.drawable.frag_japan, R.drawable.frag_malaysia, R.drawable.frag_united_kingdom, R.drawable.frag_singapore, R.drawable.frag_australia, R.drawable.frag_india, R.drawable.frag_thailand, R.drawable.frag_canada, R.drawable.frag_france, R.drawable.frag_germany, R.drawable.frag_united_states, R.drawable.frag_russia, R.drawable.frag_italy};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.choose_area));
        setContentView(R.layout.activity_area_choose);
        // initData uses the RecyclerView from this layout, so it runs after setContentView.
        initData();
    }

    private void initData() {
        mArea = getResources().getStringArray(R.array.area_array);
        nums = getResources().getStringArray(R.array.area_number);
        areaChooseRcv.setLayoutManager(new LinearLayoutManager(this));
        AreaChooseAdapter adapter = new AreaChooseAdapter(this, imgs, mArea, nums);
        areaChooseRcv.setAdapter(adapter);
        adapter.setOnItemClickListener(new AreaChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String data) {
                Intent intent = new Intent();
                // The extra key is read from a string resource, and the caller must look it up
                // with the same resource to get the chosen value.
                intent.putExtra(getString(R.string.area_data), data);
                setResult(CHOOSE_SUCCESS_CODE, intent);
                finish();
            }
        });
    }


}
