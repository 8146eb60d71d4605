/*
 * Shows the install progress page for pushing an app to a chosen device: a state title, the device
 * name, an optional disk space line, a logo inside a ring progress indicator, and a confirm button
 * whose label depends on the state. Callers set the name and logo kind with showDeviceState, then
 * call setData with a PushAppState, which resizes the logo and ring for the screen shape and then
 * sets texts, colours and stateCode through setMindText. setProgress and setDevicesSpace update
 * the ring and the space line in between. Confirm touches go to a ConfirmTouchListener built with
 * this view, which puts the package-visible stateCode, buttonText and callBack within its reach.
 */
package com.quadarix.baseView.pushApp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.baseCtrl.RingProgressView;
import com.quadarix.baseCtrl.pushApp.StateTitleView;
import com.quadarix.callback.SetupStateCallBack;
import com.quadarix.modules.pushapp.PushAppState;
import com.quadarix.util.DisplayUtil;

/**
 * 配置状态页（PushApp）的View
 */
public class SetupStateView extends RelativeLayout {

    private StateTitleView stateTitleView = null;
    private TextView deviceNameText = null;
    private TextView spaceText = null;
    private TextView setupTitleText = null;
    TextView buttonText = null;
    private ImageView logoView = null;
    private RingProgressView progressView = null;
    ImageButton confirmButton = null;

    /**
     * Records which state setMindText applied last: 0 while installing, 1 on success, 2 on error.
     * It stays -1 until the first setData with one of those states.
     */
    int stateCode = -1;
    SetupStateCallBack callBack = null;

    /**
     * Display height divided by width, read once at construction; for example, 1280 tall by 800
     * wide gives 1.6, which setLogoParams treats specially.
     */
    private float screenRatio;


    private View.OnTouchListener touchListener = new ConfirmTouchListener(this);

    public SetupStateView(Context context) {
        super(context);
        initViews(context);
    }

    public SetupStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SetupStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * 初始化各个控件
     *
     * @param context
     */
    private void initViews(Context context) {
        // attachToRoot is true, so the returned view is this layout itself, and the lookups below
        // search its newly added children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_pushapp_setupstate, this, true);

        stateTitleView = (StateTitleView) view.findViewById(R.id.view_statetitle);
        deviceNameText = (TextView) view.findViewById(R.id.text_devicename);
        // This fixed name text stays until showDeviceState sets the real device name.
        deviceNameText.setText("小米盒子小米盒子小米盒子小米盒子小米盒子小米盒子");
        spaceText = (TextView) view.findViewById(R.id.text_devicespace);
        // The space line stays hidden until setDevicesSpace is called.
        spaceText.setVisibility(View.INVISIBLE);
        setupTitleText = (TextView) view.findViewById(R.id.text_setuptitle);
        progressView = (RingProgressView) view.findViewById(R.id.view_ringprogress);

        // The ring colours are given as colour strings, and the stroke width is converted by
        // DisplayUtil.toPx; progress starts at 0.
        progressView.setColors("#eeeeee", "#2c99fe", DisplayUtil.toPx(5));
        progressView.setProgress(0);

        logoView = (ImageView) view.findViewById(R.id.icon_logo);
        buttonText = (TextView) view.findViewById(R.id.title_btntitle);
        confirmButton = (ImageButton) view.findViewById(R.id.btn_confirm);

        confirmButton.setOnTouchListener(touchListener);

        // Must run during construction, because setLogoParams compares screenRatio and would
        // otherwise see the default 0 and always take the else branch.
        getScrrenWithd();
    }

    private void showTitle(String title, String mind) {
        // A null or empty title keeps the previous title; mind may be null.
        if (title != null && !"".equals(title)) {
            stateTitleView.setTitles(title, mind);
        }
    }

    private void getScrrenWithd() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        screenRatio = (float) height / (float) width;
    }

    /**
     * 设置Logo的宽高
     *
     * @param state
     */
    private void setLogoParams(PushAppState state) {
        RelativeLayout.LayoutParams params = (LayoutParams) logoView.getLayoutParams();
        // Only a ratio exactly equal to 1.6f takes the smaller sizes. For example, 1280 by 800
        // divides to 1.6f and matches, while 1920 by 1080 (about 1.78) uses the else branch. The
        // ring is resized to 82 only in this branch; otherwise it keeps its layout size.
        if (screenRatio - 1.6f == 0) {
            RelativeLayout.LayoutParams progressViewParams = (LayoutParams) progressView.getLayoutParams();
            progressViewParams.width = DisplayUtil.toPx(82);
            progressViewParams.height = DisplayUtil.toPx(82);
            switch (state) {
                // While installing, the ring is visible and the logo shrinks to sit inside it;
                // error and success hide the ring and enlarge the logo.
                case DOWNLOAD_ING:
                    progressView.setVisibility(View.VISIBLE);
                    params.width = DisplayUtil.toPx(46);
                    params.height = DisplayUtil.toPx(46);
                    break;
                case DOWNLOAD_ERROR:
                    progressView.setVisibility(View.INVISIBLE);
                    params.width = DisplayUtil.toPx(72);
                    params.height = DisplayUtil.toPx(72);
                    break;
                case DOWNLOAD_SUCCESS:
                    progressView.setVisibility(View.INVISIBLE);
                    params.width = DisplayUtil.toPx(72);
                    params.height = DisplayUtil.toPx(72);
                    break;
            }
        } else {
            switch (state) {
                case DOWNLOAD_ING:
                    progressView.setVisibility(View.VISIBLE);
                    params.width = DisplayUtil.toPx(72);
                    params.height = DisplayUtil.toPx(72);
                    break;
                case DOWNLOAD_ERROR:
                    progressView.setVisibility(View.INVISIBLE);
                    params.width = DisplayUtil.toPx(112);
                    params.height = DisplayUtil.toPx(112);
                    break;
                case DOWNLOAD_SUCCESS:
                    progressView.setVisibility(View.INVISIBLE);
                    params.width = DisplayUtil.toPx(112);
                    params.height = DisplayUtil.toPx(112);
                    break;
            }
        }
        // States other than the three download ones match no case, so the logo keeps its current
        // size and setMindText changes nothing.
        logoView.setLayoutParams(params);
        setMindText(state);
    }

    /**
     * 根据状态显示提示语
     *
     * @param state
     */
    private void setMindText(PushAppState state) {
        // Each state sets the state title and its second line, stateCode, the button label, and
        // the colour and text of the setup line together, so these always agree for the three
        // download states.
        switch (state) {
            case DOWNLOAD_ING:
                showTitle(this.getResources().getString(R.string.pushapp_title_connected), "设备安装中");
                stateCode = 0;
                buttonText.setText("取消");
                setupTitleText.setTextColor(this.getResources().getColor(R.color.setupstate_mind_installing));
                setupTitleText.setText(this.getResources().getString(R.string.setupstate_mind_intalling));
                break;
            case DOWNLOAD_ERROR:
                showTitle(this.getResources().getString(R.string.pushapp_title_connected), "请在TV端打开电视猫视频");
                stateCode = 2;
                buttonText.setText("重试");
                setupTitleText.setTextColor(this.getResources().getColor(R.color.setupstate_mind_installfail));
                setupTitleText.setText(this.getResources().getString(R.string.setupstate_mind_intallfail));
                break;
            case DOWNLOAD_SUCCESS:
                showTitle(this.getResources().getString(R.string.pushapp_title_connected), null);
                stateCode = 1;
                buttonText.setText("完成");
                setupTitleText.setTextColor(this.getResources().getColor(R.color.setupstate_mind_installed));
                setupTitleText.setText(this.getResources().getString(R.string.setupstate_mind_intalled));
                break;
        }
    }

    /**
     * 显示设备名和对应应用的Logo
     *
     * @param name
     * @param status
     */
    public void showDeviceState(String name, PushAppState status) {
        deviceNameText.setText(name);
        // Only APP_TV and APP_THIRD change the logo; any other state leaves its current background
        // and updates only the name.
        switch (status) {
            case APP_TV:
                logoView.setBackgroundResource(R.drawable.common_icon_logo);
                break;
            case APP_THIRD:
                logoView.setBackgroundResource(R.drawable.pushapp_icon_logo);
                break;
        }
    }


    public void setCallBack(SetupStateCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * 设置绑定数据
     *
     * @param state
     */
    public void setData(PushAppState state) {
        // The space line is hidden on every state change, so setDevicesSpace must be called after
        // setData for the space to stay visible.
        spaceText.setVisibility(View.INVISIBLE);
        setLogoParams(state);
    }


    /**
     * 设置磁盘空间
     *
     * @param space
     */
    public void setDevicesSpace(String space) {
        spaceText.setVisibility(View.VISIBLE);
        // The value is appended as given after a fixed label; a null space would show as the text
        // null.
        spaceText.setText("磁盘空间：" + space);
    }


    /**
     * 更新安装进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // Passed straight to RingProgressView; setData shows the ring only for DOWNLOAD_ING.
        progressView.setProgress(progress);
    }
}
