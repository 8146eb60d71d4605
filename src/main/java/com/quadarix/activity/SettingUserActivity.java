/*
 * Lets the signed-in user edit nickname and gender, change the avatar, and save the profile to the
 * account server. onCreate registers with the event bus, loads the layout and fills the views from
 * the stored account. The toolbar save button validates the nickname and sends it with the chosen
 * gender; a successful reply replaces the stored account, broadcasts a login event and closes the
 * screen. Avatar selection goes through a dialog, and the chosen image arrives back as a bus event
 * that starts an upload. mGender is shared between the initial fill, radio changes and the update
 * request.
 */
package com.quadarix.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quadarix.Account.AccountMgr;
import com.quadarix.activity.base.BaseActivity;
import com.quadarix.api.account.AccountClient;
import com.quadarix.api.exception.StatusErrorException;
import com.quadarix.api.retrofit.MoretvCallback;
import com.quadarix.component.progressbar.ProgressDialog;
import com.quadarix.event.AccountEvent;
import com.quadarix.foundation.Device;
import com.quadarix.model.AccountInfo;
import com.quadarix.model.MoretvBaseData;
import com.quadarix.widget.ChooseImageDialogFragment;
import com.quadarix.widget.SettingEditText;
import com.quadarix.widget.SettingRadioGroup;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class SettingUserActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnFocusChangeListener {

    @Bind(R.id.setting_user_civ_logo)
    CircleImageView settingUserCivLogo;
    @Bind(R.id.setting_user_ed_nike)
    SettingEditText settingUserEdNike;
    @Bind(R.id.setting_user_rb_male)
    RadioButton settingUserRbMale;
    @Bind(R.id.setting_user_rb_female)
    RadioButton settingUserRbFemale;
    @Bind(R.id.setting_base_rg)
    SettingRadioGroup settingBaseRg;
    private ProgressDialog mProgressDialog;
    private String mNike;
    private String mGender;
    /**
     * Minimum trimmed nickname length accepted by processUpdateAccount; for example "ab" is
     * refused and "abc" is sent.
     */
    private static final int NIKE_LENGTH = 3;

    /**
     * Gates the toolbar save action: the click handler does nothing while this is false.
     */
    private boolean isHeightLight;  //标记是否高亮

    public boolean isHeightLight() {
        return isHeightLight;
    }

    public void setIsHeightLight(boolean isHeightLight) {
        this.isHeightLight = isHeightLight;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs after onCreate, so this clears the value initData set; the save button
        // stays inert until setIsHeightLight(true) is called.
        isHeightLight = false;

    }

    @OnClick(R.id.setting_user_civ_logo)
    void chooseAvatar() {
        ChooseImageDialogFragment dialogFragment = new ChooseImageDialogFragment();
        // onEvent below handles the ChooseAvatarEvent type nested in this dialog class and uploads
        // the picked image.
        dialogFragment.show(getSupportFragmentManager(), ChooseImageDialogFragment.class.getName());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The matching unregister in onDestroy stops avatar events from reaching a destroyed
        // activity.
        EventBus.getDefault().register(this);
        setTitle(R.string.info_desc);
        setContentView(R.layout.activity_setting_user);
        // initData runs before initListener, so the radio button checked while filling data does
        // not reach onCheckedChanged and itemChange is not called for the initial state.
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initListener() {
        //监听单选框
        settingBaseRg.setOnCheckedChangeListener(this);
        //监听edittext
        settingUserEdNike.setOnFocusChangeListener(this);

    }

    private void initData() {

        isHeightLight = true;

        //toolbar
        toolbar.setActionBtn(getString(R.string.save_desc), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isHeightLight)
                    processUpdateAccount();
            }
        });
        //init userinfo
        fillData(AccountMgr.get().getAccount());
    }

    //填充数据
    private void fillData(AccountInfo account) {
        // A null account leaves every view untouched and mGender null. The stored nickname becomes
        // only the hint, so the field's text stays empty until onFocusChange copies it in.
        if (account != null) {
            //头像
            ImageLoader.getInstance().displayImage(account.getAvatar(), settingUserCivLogo);
            //昵称
            settingUserEdNike.setHint(account.getNickname());

            String gender = account.getGender();
            if (!TextUtils.isEmpty(gender)) {
                // Gender is matched against the localized male and female strings, and mGender
                // keeps that same string, which the update request later sends as it stands. Any
                // other value leaves both buttons unchecked and mGender null.
                if (getString(R.string.setting_account_detail_male).equals(gender)) {
                    settingUserRbMale.setChecked(true);
                    mGender = getString(R.string.setting_account_detail_male);
                } else if (getString(R.string.setting_account_detail_female).equals(gender)) {
                    settingUserRbFemale.setChecked(true);
                    mGender = getString(R.string.setting_account_detail_female);
                }
            }
        }
    }

    private void processUpdateAccount() {
        // Reads the typed text, not the hint, and trims it before validation, so "  ab " becomes
        // "ab" and fails the length check.
        mNike = settingUserEdNike.getText().toString().trim();
        //Nike limitation
        if (TextUtils.isEmpty(mNike)) {
            Toast.makeText(this, getString(R.string.setting_user_nike_is_empty), Toast.LENGTH_SHORT).show();
        } else if (mNike.length() < NIKE_LENGTH) {
            Toast.makeText(this, getString(R.string.setting_user_nike_length), Toast.LENGTH_SHORT).show();
        } else {
            if (!TextUtils.isEmpty(mNike)) {
                AccountInfo account = AccountMgr.get().getAccount();
                // Without a stored account nothing is sent and no message is shown.
                if (account != null) {
                    mProgressDialog = new ProgressDialog(this);
                    mProgressDialog.show();
                    // The timestamp is in milliseconds, and the same string is passed both to
                    // getSign with the access token and to the request.
                    String timeStamp = String.valueOf(System.currentTimeMillis());
                    String token = account.getAccessToken();
                    requestUpdateAccount(account.getAccessToken(), account.getUid(), AccountClient.getSign(token, timeStamp),
                            timeStamp, Device.getAppUUID(), mNike);
                }
            }
        }
    }

    private void requestUpdateAccount(String token, String userId, String sign, String timestamp, String deviceId, String nickname) {
        // mGender is read from the field at this moment, so it is null if no gender was stored or
        // chosen.
        final Call<AccountInfo> call = AccountClient.get().updateAccountInfo(
                token,
        userId,
        sign,
        timestamp,
        deviceId,
        nickname,
        mGender
        );

        call.enqueue(new MoretvCallback<AccountInfo>() {
            @Override
            public void onDataFailure(Throwable cause) {
                // Status failures arrive as StatusErrorException carrying the base response data;
                // every other cause shows the network error message.
                if (cause instanceof StatusErrorException) {
                    MoretvBaseData data = ((StatusErrorException) cause).getMoretvBaseData();
                    processUpdateAccountStatus(data.getStatus());
                } else {
                    Toast.makeText(SettingUserActivity.this,
                            getString(R.string.network_error),
                            Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed after the message in both failure branches.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(AccountInfo data) {
                mProgressDialog.dismiss();
                Toast.makeText(SettingUserActivity.this, getString(R.string.setting_success), Toast.LENGTH_SHORT).show();
                // A null body still shows the success toast but leaves the stored account
                // unchanged and the screen open.
                if (data != null) {
                    updateAccountInfo(data);
                }
            }
        });
    }

    private void processUpdateAccountStatus(String status) {
        // Only the listed status code gets a message; any other status is dropped without
        // feedback.
        switch (status) {
            case "001":
                Toast.makeText(SettingUserActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void updateAccountInfo(@NonNull AccountInfo accountInfo) {
        // The stored account is replaced by the server's reply, then LoginEvent lets other
        // subscribers refresh before this screen closes.
        AccountMgr.get().login(accountInfo);
        EventBus.getDefault().post(new AccountEvent.LoginEvent(accountInfo));
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        // itemChange is called for the custom group on each selection, before the gender is
        // recorded.
        if (radioGroup instanceof SettingRadioGroup) {
            ((SettingRadioGroup) radioGroup).itemChange();
        }

        // Ids other than the two buttons leave mGender unchanged.
        if (checkedId == settingUserRbMale.getId()) {
            mGender = getString(R.string.setting_account_detail_male);
        } else if (checkedId == settingUserRbFemale.getId()) {
            mGender = getString(R.string.setting_account_detail_female);
        }
    }

    /**
     * Delivered on the main thread because the handler touches views and shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChooseImageDialogFragment.ChooseAvatarEvent event) {
        // A new dialog replaces any earlier one held in the field.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.show();
        //view显示filePath,后台上传真实的imageFile
        ImageLoader.getInstance().displayImage(event.getUri().toString(), settingUserCivLogo);
        AccountClient.uploadAvatar(event.getUri().getPath(), new MoretvCallback<String>() {
            @Override
            public void onDataFailure(Throwable cause) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String data) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        //edittext获取焦点
        if (!hasFocus) {
            // Only gaining focus copies the hint into the text, with the cursor placed at the end.
            // Because the hint never changes here, each new focus overwrites typed text with the
            // stored nickname again.
            return;
        }
        String nike = (String) settingUserEdNike.getHint();
        settingUserEdNike.setText(nike);
        settingUserEdNike.setSelection(settingUserEdNike.getText().length());
    }
}
