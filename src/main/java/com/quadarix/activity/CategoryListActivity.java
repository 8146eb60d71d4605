/*
 * Shows the fixed list of categories and opens a poster grid for the one tapped. The tapped label
 * is turned into a type code and stored as a PageParams under the key "tagListPage" in the
 * ActivityRegistry singleton. Only after that is PosterGridViewListActivity started, so the params
 * are stored before the new screen is launched. On creation the screen also starts a
 * MultiSearchTask if EntityCache holds no items yet.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.quadarix.activity.newActivity.PlayControlDialogActivity;
import com.quadarix.activity.newActivity.PosterGridViewListActivity;
import com.quadarix.modules.entity.EntityCache;
import com.quadarix.modules.search.MultiSearchTask;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.PageParams;

public class CategoryListActivity extends Activity implements OnClickListener, OnItemClickListener {

    private ListView categoryListView;
    private ImageButton backButton;

    private void initViews() {
        categoryListView = (ListView) findViewById(R.id.category_list_view);
        // Built with the mode string "detail_category"; CategoryDetailActivity builds the same
        // adapter with "select_category".
        CategoryAdapter categoryAdapter = new CategoryAdapter(this, "detail_category");
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.category_back_index:

                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

                break;
            case R.id.playing_info_btn:
                Intent intent = new Intent(this, PlayControlDialogActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityRegistry.activities.add(this);

        setContentView(R.layout.activity_category_list);

        backButton = (ImageButton) findViewById(R.id.category_back_index);
        backButton.setOnClickListener(this);

        initViews();

        // Fetches only when the shared cache is empty; one or more cached items skip the task, so
        // later visits do not start it again.
        if (EntityCache.cachedItems.size() <= 0) {
            new MultiSearchTask().execute();
            Log.i("MultiSearchTask...", "MultiSearchTask...in..CategoryListActivity");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView tv = (TextView)view.findViewById(R.id.category_list_item_type);
        String categoryType = tv.getText().toString();
        // Six labels map to codes; any other label text is passed on unchanged as the type.
        if (categoryType.equals("电影"))
            categoryType = "movie";
        else if (categoryType.equals("电视剧"))
            categoryType = "tv";
        else if (categoryType.equals("综艺娱乐"))
            categoryType = "zongyi";
        else if (categoryType.equals("动漫"))
            categoryType = "comic";
        else if (categoryType.equals("少儿"))
            categoryType = "kids";
        else if (categoryType.equals("纪实"))
            categoryType = "jilu";
        Intent intent = new Intent(this, PosterGridViewListActivity.class);
        PageParams pageParams = new PageParams();
        pageParams.category = categoryType;
        // The params go through the registry under "tagListPage" rather than as intent extras, and
        // they must be stored before startActivity.
        ActivityRegistry.getInstance().putPageParams("tagListPage", pageParams);
        startActivity(intent);
        // The entering screen slides in from the right, the reverse of the in_from_left /
        // out_to_right pair used when leaving.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        // Back is consumed here; every other key goes on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
