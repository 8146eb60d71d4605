/*
 * Builds the push entry screen as a RelativeLayout: every constructor inflates a fixed layout into
 * the view itself, finds the logo, name, title, version and confirm button, and fills them from
 * static drawable and string resources, so the content never depends on runtime data. Touches on
 * the confirm button go to an IndexTouchListener built with this view, which puts the
 * package-visible callBack, confirmButton and titleText within its reach.
 */
package com.quadarix.baseView.pushApp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarix.activity.R;

public class PushAppIndexView extends RelativeLayout {

    IndexCallBack callBack;

    private ImageView logoView;
    private TextView nameText;
    ImageButton confirmButton;
    TextView titleText;
    private TextView versionText;

    /**
     * Created during field initialization, before the constructor body runs initViews, so it
     * already exists when it is attached to the confirm button.
     */
    private View.OnTouchListener touchListener = new IndexTouchListener(this);

    public PushAppIndexView(Context context) {
        super(context);
        initViews();
    }

    public PushAppIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PushAppIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }


    /**
     * 初始化各个控件
     */
    private void initViews() {
        // Inflating with this as parent attaches the layout's children to this view, which is why
        // the findViewById calls below on this find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_pushapp_index_view, this);

        logoView = (ImageView) this.findViewById(R.id.index_logo_moretv);
        nameText = (TextView) this.findViewById(R.id.index_text_name);
        confirmButton = (ImageButton) this.findViewById(R.id.index_btn_confirm);
        titleText = (TextView) this.findViewById(R.id.index_title_btntitle);
        versionText = (TextView) this.findViewById(R.id.index_pushversion);

        confirmButton.setOnTouchListener(touchListener);

        bindViews();
    }


    /**
     * 初始化控件数据
     */
    private void bindViews() {
        logoView.setImageResource(R.drawable.pushapp_index_logo);
        nameText.setText(this.getResources().getString(R.string.app_name));
        titleText.setText(this.getResources().getString(R.string.index_btn_push_title));
        versionText.setText(this.getResources().getString(R.string.index_btn_push_mind));
    }

    public void setCallBack(IndexCallBack callBack) {
        this.callBack = callBack;
    }
}
