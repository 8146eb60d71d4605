/*
 * Shows the user's collected items in a grid, with an empty-state layout. Each load opens a
 * loading dialog unless one is already showing. It then either runs the collection data callback at once, when DanmuManager
 * reports the collection ready, or registers it to run later. A click outside edit mode opens
 * DetailActivity for the tapped item, and toggleEditMode switches the adapter between browsing and
 * editing.
 */
package com.quadarix.baseView.historyWatchCollect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.quadarix.activity.R;
import com.quadarix.activity.newActivity.DetailActivity;
import com.quadarix.baseView.historyWatchCollect.adapter.CollectionAdapter;
import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataCallback;
import com.quadarix.play.model.PlayItem;

import java.util.ArrayList;

public class CollectionInfoView extends RelativeLayout implements
        AdapterView.OnItemClickListener
{

    Context context;
    LayoutInflater inflater;
    View rootView;
    GridView gridView;
    CollectionAdapter adapter;
    ProgressDialog loadingDialog = null;
    ImageView emptyImage;
    RelativeLayout emptyLayout;

    /**
     * The same list object is handed to the adapter in init, so contents placed here appear in the
     * grid once notifyDataSetChanged runs.
     */
    ArrayList collectList = new ArrayList();
    CollectionClearListener clearListener;

    public CollectionInfoView(Context context)
    {
        super(context);
        init(context);
    }

    public CollectionInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public CollectionInfoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Inflated straight into this layout, so the lookups below search its children.
        rootView = inflater.inflate(R.layout.collection_view_layout, this);

        gridView = (GridView) rootView.findViewById(R.id.collection_gridview);
        adapter = new CollectionAdapter(this.context, this.collectList);
        adapter.setItemListener(new CollectionItemListener(this));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        emptyImage = ((ImageView) rootView
                .findViewById(R.id.no_collection_info_imageview));
        emptyLayout = ((RelativeLayout) rootView
                .findViewById(R.id.no_collect_layout));
    }

    public void show()
    {
        setVisibility(View.VISIBLE);
        loadData();
    }

    public void loadData()
    {
        // A cancelable dialog opens unless one is already showing; in the ready branch the
        // callback runs synchronously with 0.
        if (this.loadingDialog != null && this.loadingDialog.isShowing())
            return;
        this.loadingDialog = ProgressDialog.show(context, "", "数据加载中...");
        this.loadingDialog.setCancelable(true);
        if (DanmuManager.getInstance().isCollectReady())
            this.dataCallback.onLoaded(0);
        else
            DanmuManager.getInstance().addCollectCallback(this.dataCallback);
    }

    /**
     * Field initializers run before any constructor body, so this is already set when init or
     * loadData uses it.
     */
    private DataCallback dataCallback = new CollectionDataCallback(this);

    public void toggleEditMode()
    {

        // Flipping the shared flag alone does not redraw the rows; notifyDataSetChanged makes the
        // adapter rebuild them.
        if (adapter.editMode)
        {
            adapter.editMode = false;
        } else
        {
            adapter.editMode = true;
        }
        adapter.notifyDataSetChanged();
    }

    public int getCollectCount()
    {
        return collectList == null ? 0 : collectList.size();
    }

    @Override
    public void onItemClick(AdapterView parent, View view,
            int position, long id)
    {
        // Clicks are ignored in edit mode. The position indexes collectList directly, so it must
        // match the adapter's list.
        if (!adapter.editMode)
        {
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("posterSid",
                    ((PlayItem) collectList.get(position)).sid);
            intent.putExtra("posterImgUrl",
                    ((PlayItem) collectList.get(position)).imgUrl);
            // Items of type 2 are passed to updateCollect before the detail screen starts.
            if (((PlayItem) collectList.get(position)).type == 2)
            {
                DanmuManager.getInstance().updateCollect(
                        (PlayItem) collectList.get(position));
            }
            ((Activity) context).startActivityForResult(intent, 1001);
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    public void setOnCollectInfoClear(CollectionClearListener l)
    {
        clearListener = l;
    }
}
