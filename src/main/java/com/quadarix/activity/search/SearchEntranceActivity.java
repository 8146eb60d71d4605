/*
 * Runs the search entry screen: a toolbar with a text field and a search action, above a content
 * area. That area first shows the hotkey fragment and, after the first search, a result fragment.
 * A search can start from the action's click, the keyboard's search key, or a HotkeyEvent received
 * over the default EventBus, and all three go through doSearch. The activity stays registered on
 * the bus from onCreate to onDestroy. The text field's contents decide whether the search action
 * is enabled and which colour it shows.
 */
package com.quadarix.activity.search;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.quadarix.Utils.SoftInputManager;
import com.quadarix.activity.R;
import com.quadarix.activity.search.fragment.SearchHotkeyFragment;
import com.quadarix.activity.search.fragment.SearchResultFragment;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchEntranceActivity extends AppCompatActivity {

    /**
     * Same string as the key that the list activities' extra injectors read.
     */
    public static final String SEARCH_KEY = "search_key";

    public static final String SEARCH_RESULT_NUMBER = "search_result_number";

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.search_edidtext)
    EditText searchEdidtext;

    @Bind(R.id.search_action)
    TextView searchAction;

    @Bind(R.id.toolbar_back)
    ImageView toolbarBack;

    @BindColor(R.color.blue)
    int blue;

    @BindColor(R.color.black20)
    int black20;

    @BindColor(R.color.blue20)
    int blue20;


    @Bind(R.id.search_content_layout)
    FrameLayout searchContentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_search_entrance);
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores the hotkey fragment under this tag. The
        // fragment is therefore added only when none is found, which avoids a second copy.
        Fragment fragment = fragmentManager.findFragmentByTag(SearchHotkeyFragment.class.getName());

        if (fragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.search_content_layout, SearchHotkeyFragment.getInstance(), SearchHotkeyFragment.class.getName());
            transaction.commitAllowingStateLoss();
        }

        // Posting defers the focus request and the soft keyboard until the message queue runs
        // this, which is after onCreate has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                searchEdidtext.requestFocus();
                SoftInputManager.showSoftInput(SearchEntranceActivity.this, searchEdidtext);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnTextChanged(R.id.search_edidtext)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text greys the action to black20 and disables it; any text makes it blue and
        // enabled.
        searchAction.setTextColor(TextUtils.isEmpty(s) ? black20 : blue);
        searchAction.setEnabled(!TextUtils.isEmpty(s));
    }

    @OnClick({R.id.toolbar_back, R.id.search_action})
    protected void onclick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;

            case R.id.search_action:
                doSearch();
                break;
            default:

        }
    }

    @OnTouch(R.id.search_action)
    public boolean onTouch(View v, MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Pressing tints the action blue20, and release or cancel restores blue. Returning
                // false leaves the event to the view, so the click listener still fires.
                searchAction.setTextColor(blue20);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                searchAction.setTextColor(blue);
                break;
            default:
        }
        return false;
    }

    @OnEditorAction(R.id.search_edidtext)
    public boolean onEditorAction(TextView v,
                                  int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the keyboard's search action is consumed; other actions return false and keep their
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doSearch();
            handled = true;
        }
        return handled;
    }


    private void doSearch() {
        // Blank text does nothing, not even hiding the keyboard.
        if (!TextUtils.isEmpty(searchEdidtext.getText().toString())) {
            SoftInputManager.hideSoftInput(SearchEntranceActivity.this);
            FragmentManager fragmentManager = getSupportFragmentManager();
            SearchResultFragment resultFragment = (SearchResultFragment) fragmentManager.findFragmentByTag
                    (SearchResultFragment.class.getName());
            // The first search replaces the hotkey fragment with a new result fragment for the
            // text. Later searches reuse the existing fragment through requestSearch instead of
            // adding another.
            if (resultFragment == null) {
                resultFragment = SearchResultFragment.getInstance(searchEdidtext.getText().toString());
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.search_content_layout, resultFragment, SearchResultFragment.class.getName());
                transaction.commitAllowingStateLoss();
            } else {
                resultFragment.requestSearch(searchEdidtext.getText().toString());
            }
        }
    }


    @Subscribe
    public void onEvent(HotkeyEvent hotkeyEvent) {
        searchEdidtext.setText(hotkeyEvent.getHotKey());
        // Moves the cursor to the end of the inserted hotkey, so a hotkey of length 4 puts the
        // selection at 4.
        searchEdidtext.setSelection(hotkeyEvent.getHotKey().length());
        doSearch();
    }

    /**
     * Message that carries a hotkey string; receiving one fills the text field with it and runs a
     * search.
     */
    public static class HotkeyEvent {
        String hotKey;

        public HotkeyEvent(String hotKey) {
            this.hotKey = hotKey;
        }

        public String getHotKey() {
            return hotKey;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MobclickAgent pause and resume calls are paired with this activity's own lifecycle.
        MobclickAgent.onPause(SearchEntranceActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(SearchEntranceActivity.this);
    }
}
