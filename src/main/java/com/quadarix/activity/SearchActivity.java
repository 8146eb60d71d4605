/*
 * Drives the keyword search screen. Typing a keyword, or tapping a saved history entry, a hot-word
 * label or the search button, sends the chosen text as the "name" extra to SearchResultActivity.
 * On creation it binds views, starts HotWordsTask and a HotWordsLoader thread, and shows the
 * history read through AppUtils.getSearchHistory, rereading it on every resume. History is kept as
 * one string with entries separated by "|". Clearing it saves an empty string and redraws the
 * list. requestJson is a standalone blocking helper that fetches a URL and parses the whole body
 * as one JSON object.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.AppUtils;
import com.quadarix.util.DeviceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private Button searchButton;
    private ImageButton backButton;
    String searchKeyword;
    /**
     * Suggestion texts looked up by list position in onItemClick; the list is emptied when the
     * back key closes the screen.
     */
    ArrayList resultItems = new ArrayList();
    List resultList = new ArrayList();
    AutoCompleteTextView searchEdit;
    ArrayAdapter historyAdapter;
    private TextView rcodeText;
    private ListView historyListView;
    ImageView deleteIcon;
    private ImageView deleteRecordIcon;
    private HotWordsTask hotWordsTask;
    ProgressDialog progressDialog;

    TextView hotBigText, hotMiddle1Text, hotMiddle2Text, hotLittle1Text,
            hotLittle2Text, hotSmall1Text, hotSmall2Text;
    String pendingUrl, pendingTitle;

    /**
     * Fetches requestUrl and parses the body as a single JSON object. It returns null if anything
     * fails (a bad URL, an I/O error or a body that is not a JSON object), so callers must check
     * for null. The read blocks until the stream ends, so it belongs off the main thread.
     */
    public static JSONObject requestJson(String requestUrl) {

        JSONObject jsonObject = null;
        InputStreamReader is = null;
        Log.i("TAG", "url...." + "+" + requestUrl);
        BufferedReader reader;
        URL url;
        try {
            url = new URL(com.quadarix.config.HostSetting.map(requestUrl));
            URLConnection urlc = url.openConnection();
            urlc.setRequestProperty("Content-Type", "text/xml");
            urlc.setDoOutput(true);
            urlc.setDoInput(true);
            urlc.setUseCaches(false);
            urlc.connect();

            // 以数据流方式读入连接
            is = new InputStreamReader(urlc.getInputStream(), "UTF-8");
            reader = new BufferedReader(is);
            StringBuffer buff = new StringBuffer();
            String line = "";
            // Each line is trimmed and appended with no separator, so a body of "{", newline, "
            // \"a\": 1", newline, "}" becomes "{\"a\": 1}" before parsing.
            while ((line = reader.readLine()) != null) {
                buff.append(line.trim());
            }
            reader.close();
            String json = buff.toString().trim();
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return jsonObject;
    }

    private void bindViews() {
        searchButton = (Button) findViewById(R.id.search_btn);
        searchEdit = (AutoCompleteTextView) findViewById(R.id.search_edit);
        rcodeText = (TextView) findViewById(R.id.search_rcode);
        historyListView = (ListView) findViewById(R.id.search_searchhistory_listview);

        backButton = (ImageButton) findViewById(R.id.search_back_image);
        hotBigText = (TextView) findViewById(R.id.search_hot_big);
        hotMiddle1Text = (TextView) findViewById(R.id.search_hot_middle1);
        hotMiddle2Text = (TextView) findViewById(R.id.search_hot_middle2);
        hotLittle1Text = (TextView) findViewById(R.id.search_hot_little1);
        hotLittle2Text = (TextView) findViewById(R.id.search_hot_little2);
        hotSmall1Text = (TextView) findViewById(R.id.search_hot_small1);
        hotSmall2Text = (TextView) findViewById(R.id.search_hot_small2);
        deleteIcon = (ImageView) findViewById(R.id.search_dele_icon);
        deleteRecordIcon = (ImageView) findViewById(R.id.search_dele_recod);
        deleteRecordIcon.setOnClickListener(this);

        backButton.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        hotBigText.setOnClickListener(this);
        hotMiddle1Text.setOnClickListener(this);
        hotMiddle2Text.setOnClickListener(this);
        hotLittle1Text.setOnClickListener(this);
        hotLittle2Text.setOnClickListener(this);
        hotSmall1Text.setOnClickListener(this);
        hotSmall2Text.setOnClickListener(this);

        // The button drawable's intrinsic width is read only for the log line below.
        Drawable sb = getResources().getDrawable(R.drawable.search_button);
        int sbWidth = sb.getIntrinsicWidth();
        Log.i("TAG", "sbWidth:" + sbWidth);
        // 获得屏幕宽度
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        searchButton.setOnClickListener(this);
        Log.i("TAG", "width  = " + width);
        // The suggestion drop-down spans the full display width in pixels rather than the width of
        // the edit box.
        searchEdit.setDropDownWidth(width);

        searchEdit.setDropDownBackgroundResource(R.drawable.all_bg); // 背景
        searchEdit.setOnItemClickListener(new DropDownItemClickListener(this)); // 弹出框item点击事件监听

        // DeviceUtil.dpToPx turns 12 dp into pixels for this device, so the gap looks the same at
        // any screen density.
        searchEdit.setDropDownVerticalOffset(DeviceUtil.dpToPx(this, 12.0F)); // 设置候选列表与输入框的距离

        searchEdit.addTextChangedListener(new SearchTextWatcher(this)); // 文本变化监听
    }

    /**
     * Rebuilds the history list from the saved string. It needs bindViews to have run, since it
     * touches rcodeText and historyListView.
     */
    private void refreshHistory() {
        String hist = AppUtils.getSearchHistory(SearchActivity.this);
        if (hist != null && !"".equals(hist)) {
            rcodeText.setVisibility(View.VISIBLE);
        } else {
            historyListView.setVisibility(View.INVISIBLE);
            rcodeText.setVisibility(View.INVISIBLE);
        }
        if (hist != null && !"".equals(hist)) {
            // split takes a regular expression, so the pipe must be escaped; a saved
            // "tv|movie|news" gives three rows, one per entry.
            String[] str = hist.split("\\|");
            Log.i("TAG", "hist = " + str.length);
            historyListView.setVisibility(View.VISIBLE);
            HistoryAdapter histAda = new HistoryAdapter(str, this);
            historyListView.setAdapter(histAda);
            progressDialog.dismiss();
            // The listener gets the same array the adapter shows, so a tapped position maps
            // straight to its entry.
            historyListView.setOnItemClickListener(new HistoryItemClickListener(
                    this, str)); // 历史搜索项点击事件监听
        }
    }

    /**
     * Overwrites the stored history with an empty string; refreshHistory then finds it empty and
     * hides the list.
     */
    private void clearHistory() {
        String hist = AppUtils.getSearchHistory(SearchActivity.this);
        hist = "";
        AppUtils.saveSearchHistory(SearchActivity.this, hist);

        refreshHistory();
    }

    @Override
    public void onClick(View v) {
        // One Intent is built up front and used only by the cases that open results; the other
        // cases leave it unused.
        Intent intent = new Intent(SearchActivity.this,
                SearchResultActivity.class);
        switch (v.getId()) {
            case R.id.search_back_image:
                finish();
                overridePendingTransition(R.anim.in_from_left,
                        R.anim.out_to_right);
                break;
            case R.id.search_btn:
                searchKeyword = searchEdit.getText().toString();
                // An empty box shows a toast instead of opening the result screen.
                if (searchKeyword != null && !"".equals(searchKeyword)) {
                    intent.putExtra("name", searchKeyword);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right,
                            R.anim.out_to_left);
                } else {
                    Toast.makeText(SearchActivity.this,
                            "请输入您想要查询的内容", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case R.id.search_dele_icon:
                // Clears the box and hides the delete icon once the text is gone; if the box is
                // already empty, only a log line is written.
                if (searchEdit.getText().length() != 0) {

                    Log.i("TAG",
                            "editeText数量  = "
                                    + searchEdit.getText().length()); // 搜索框文本长度
                    searchEdit.getText().clear();
                    if (searchEdit.getText().length() == 0) {
                        deleteIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    Log.i("TAG",
                            "editeText数量 wei0 = "
                                    + searchEdit.getText().length()); // 搜索框文本长度
                }

                break;
            // Each hot-word case sends the label's current text as the search keyword.
            case R.id.search_hot_big:
                searchKeyword = null;
                searchKeyword = hotBigText.getText().toString();
                intent.putExtra("name", searchKeyword);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left);
                break;
            case R.id.search_hot_middle1:
                searchKeyword = null;
                searchKeyword = hotMiddle1Text.getText().toString();
                intent.putExtra("name", searchKeyword);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left);
                break;
            case R.id.search_hot_middle2:
                searchKeyword = null;
                searchKeyword = hotMiddle2Text.getText().toString();
                intent.putExtra("name", searchKeyword);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left);
                break;
            case R.id.search_hot_little1:
                searchKeyword = null;
                searchKeyword = hotLittle1Text.getText().toString();
                intent.putExtra("name", searchKeyword);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left);
                break;
            case R.id.search_hot_little2:
                searchKeyword = null;
                searchKeyword = hotLittle2Text.getText().toString();
                intent.putExtra("name", searchKeyword);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left);
                break;
            case R.id.search_hot_small1:
                searchKeyword = null;
                searchKeyword = hotSmall1Text.getText().toString();
                intent.putExtra("name", searchKeyword);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left);
                break;
            case R.id.search_hot_small2:
                searchKeyword = null;
                searchKeyword = hotSmall2Text.getText().toString();
                intent.putExtra("name", searchKeyword);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left);
                break;
            case R.id.search_dele_recod:
                clearHistory();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the activity in both ActivityRegistry collections so shared code can reach it.
        ActivityRegistry.activityList.add(this);
        // The no-title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);
        ActivityRegistry.activityStack.add(SearchActivity.this);

        // Views must be bound before refreshHistory runs, because it reads them.
        this.bindViews();
        hotWordsTask = new HotWordsTask(this);
        hotWordsTask.execute();

        Log.i("TAG", "jinla");
        // History is drawn again in onResume, so on first launch it is built twice.
        refreshHistory(); // 展示历史搜索
        new Thread(new HotWordsLoader(this)).start();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(SearchActivity.this,
                SearchResultActivity.class);
        searchKeyword = null;
        // position indexes resultItems, so that list must hold the suggestion shown at the same
        // row.
        searchKeyword = (String) resultItems.get(position);

        intent.putExtra("name", searchKeyword);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the reverse slide and drops the kept suggestions.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            if (resultItems.size() != 0) {
                resultItems.clear();
            }
        }
        // Back is consumed here; every other key goes on to the default Activity handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rereads saved history each time the screen comes to the front, so the list matches what
        // is stored now.
        refreshHistory();
    }

}
