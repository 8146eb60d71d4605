/*
 * Shows up to five hot search keywords, fetched once when the view is created, and lets the user
 * page through them. The fetched list lives in mKeyList, and keyIndex remembers the last position
 * shown. Each call to updateHotkeyText, whether from the network callback or the change button,
 * therefore continues round-robin from where the previous one stopped. Tapping a keyword posts a
 * SearchEntranceActivity.HotkeyEvent on the default EventBus instead of calling the activity
 * directly.
 */
package com.quadarix.activity.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadarix.Utils.ListUtils;
import com.quadarix.activity.R;
import com.quadarix.activity.search.SearchEntranceActivity;
import com.quadarix.api.Search.SearchClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchHotkeyFragment extends Fragment {
    @Bind({R.id.hotkey_1, R.id.hotkey_2, R.id.hotkey_3, R.id.hotkey_4, R.id.hotkey_5})
    List<TextView> hotkeyText;
    @Bind(R.id.progress)
    ImageView progress;
    @Bind(R.id.change_hot_key_text)
    TextView changeHotKeyText;
    @Bind(R.id.change_hot_key)
    LinearLayout changeHotKey;
    @BindColor(R.color.blue)
    int blue;
    @BindColor(R.color.blue50)
    int blue50;
    private RotateAnimation rotateAnimation;
    private List<Map<String, String>> mKeyList = new ArrayList<>();
    /**
     * Starts at -1 so the first increment in updateHotkeyText lands on index 0.
     */
    private int keyIndex = -1;

    public static SearchHotkeyFragment getInstance() {
        return new SearchHotkeyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_hotkey, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Gives press feedback by dimming the icon and switching the text to blue50 on touch down,
        // then restoring both on up or cancel. Returning false leaves the event unconsumed, so the
        // click listener bound on the same view still fires.
        changeHotKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = MotionEventCompat.getActionMasked(event);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        progress.setAlpha(0.5f);
                        changeHotKeyText.setTextColor(blue50);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        progress.setAlpha(1.0f);
                        changeHotKeyText.setTextColor(blue);
                        break;
                }
                return false;
            }
        });
        // 换一批图标的旋转动画
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f
        );
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // setFillAfter keeps the icon at its final angle, and since 360 degrees matches 0 it looks
        // unchanged after each spin.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);

        getHotkeys();
    }

    private void getHotkeys() {
        SearchClient.get().getHotKeys().enqueue(new Callback<List<Map<String, String>>>() {
            @Override
            public void onResponse(Call<List<Map<String, String>>> call, Response<List<Map<String, String>>> response) {
                // Retrofit gives a null body for a non-success response; the previous list is then
                // kept.
                List<Map<String, String>> keyList = response.body();
                if (keyList != null) {
                    mKeyList.clear();
                    mKeyList.addAll(keyList);
                }
                // The response can arrive while the fragment is hidden, or after unbind has set
                // hotkeyText to null. The list is stored either way, and it is only drawn now if
                // the views exist.
                if (isVisible() && hotkeyText != null) {
                    updateHotkeyText();
                }
            }

            @Override
            public void onFailure(Call<List<Map<String, String>>> call, Throwable t) {

            }
        });
    }

    private void updateHotkeyText() {
        // An empty list leaves the current texts in place.
        if (!ListUtils.isEmpty(mKeyList)) {
            for (TextView view : hotkeyText) {
                view.setText("");
            }
            // Number of slots to fill is min(list size, 5): with 3 keys only the first 3 TextViews
            // get text and the rest stay blank from the loop above.
            int count = mKeyList.size() > hotkeyText.size() ? hotkeyText.size() : mKeyList.size();
            for (int index = 0; index < count; index++) {
                // With 7 keys, the first call shows keys 0 to 4 and leaves keyIndex at 4; the next
                // shows 5, 6, 0, 1, 2.
                keyIndex++;
                if (keyIndex >= mKeyList.size()) {
                    keyIndex = 0;
                }
                hotkeyText.get(index).setText(mKeyList.get(keyIndex).get("key"));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.change_hot_key)
    protected void changeKey() {
        progress.startAnimation(rotateAnimation);
        updateHotkeyText();
    }

    @OnClick({R.id.hotkey_1, R.id.hotkey_2, R.id.hotkey_3, R.id.hotkey_4, R.id.hotkey_5})
    protected void onHotkeyClick(TextView v) {
        String hotkey = (String) v.getText();
        // Blank slots, left empty when fewer than five keys exist, post nothing.
        if(!TextUtils.isEmpty(hotkey)) {
            EventBus.getDefault().post(new SearchEntranceActivity.HotkeyEvent(hotkey));
        }
    }

}
