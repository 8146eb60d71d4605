/*
 * Shows the personal center page: the login state, and entry rows for favourites, settings, cache
 * and account editing. onCreateView binds the views and, when a user is logged in, fills in the
 * nickname and avatar. The EventBus registration lasts from onCreate to onDestroy, longer than the
 * view, which is unbound in onDestroyView. For that reason the login and logout handlers return
 * early when personalLlUserLogin is null. Opening favourites or changing the avatar needs a
 * logged-in account; otherwise the user is sent to LoginActivity. A ChooseAvatarEvent starts an
 * avatar upload behind a progress dialog.
 */
package com.quadarix.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadarix.Account.AccountMgr;
import com.quadarix.activity.Application;
import com.quadarix.activity.BaseSettingActivity;
import com.quadarix.activity.FavoriteActivity;
import com.quadarix.activity.LoginActivity;
import com.quadarix.activity.R;
import com.quadarix.activity.SettingUserActivity;
import com.quadarix.api.account.AccountClient;
import com.quadarix.api.retrofit.MoretvCallback;
import com.quadarix.component.progressbar.ProgressDialog;
import com.quadarix.event.AccountEvent;
import com.quadarix.model.AccountInfo;
import com.quadarix.widget.AlphaRelativeLayout;
import com.quadarix.widget.ChooseImageDialogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class PersonalCenterFragment extends Fragment {

    @Bind(R.id.personal_civ_user_logo)
    CircleImageView personalCivUserLogo;
    @Bind(R.id.personal_tv_user_nike)
    TextView personalTvUserNike;
    @Bind(R.id.personal_ll_user_login)
    AlphaRelativeLayout personalLlUserLogin;
    @Bind(R.id.personal_rl_login)
    AlphaRelativeLayout personalRlLogin;
    @Bind(R.id.personal_ib_edit)
    ImageButton personalIbEdit;

    /**
     * Shared by onEvent and the upload callbacks; each new avatar event replaces it.
     */
    private ProgressDialog dialog;

    /**
     * Favourites open only for a logged-in account.
     */
    @butterknife.OnClick(R.id.personal_rl_favourite)
    void enterFavourite() {

        if (AccountMgr.get().isLogin()) {
            Intent intent = new Intent(getActivity(), FavoriteActivity.class);
            startActivity(intent);
        } else {
            jumpLogin();
        }
    }



    @butterknife.OnClick({R.id.personal_ll_user_login, R.id.personal_rl_login})
    void processLogin() {


        // A logged-in user tapping the header opens the image chooser to change the avatar; anyone
        // else is sent to log in.
        if (AccountMgr.get().isLogin()) {
            ChooseImageDialogFragment dialogFragment = new ChooseImageDialogFragment();
            dialogFragment.show(getActivity().getSupportFragmentManager(), ChooseImageDialogFragment.class.getName());
        } else {
            jumpLogin();
        }
    }

    @OnClick(R.id.personal_rl_settings)
    void enterSettings() {
        Intent intent = new Intent(getActivity(), BaseSettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.personal_ib_edit)
    void enterAccountEdit(){
        Intent intent = new Intent(getActivity(), SettingUserActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.personal_rl_cache)
    void enterCache() {
        // The cache row only shows a toast, built with the application context.
        Toast.makeText(Application.get(), getString(R.string.tv_guide_other), Toast.LENGTH_SHORT).show();
    }

    private void jumpLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    public static PersonalCenterFragment newInstance() {
        PersonalCenterFragment mFragment = new PersonalCenterFragment();
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_personal_center, container, false);
        // Views must be bound before initData, which writes to them; they are unbound in
        // onDestroyView.
        ButterKnife.bind(this, mView);
        initData();
        return mView;
    }

    private void initData() {
        // When logged out nothing is changed, so the layout's own default state is shown.
        if (AccountMgr.get().isLogin()) {
            updateAccountInfo(AccountMgr.get().getAccount());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive while no view is
        // bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null, which the event handlers check.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ChooseImageDialogFragment.ChooseAvatarEvent event) {
        this.dialog = new ProgressDialog(getActivity());
        this.dialog.show();
        AccountClient.uploadAvatar(event.getUri().getPath(), new MoretvCallback<String>() {
            @Override
            public void onDataFailure(Throwable t) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The failure toast is shown only while the fragment is attached.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "上传头像失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(String response) {
                // Success only closes the dialog; this callback does not change the avatar view.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent.LoginEvent event) {
        // A null field means the view is unbound, so the login update is skipped.
        if (personalLlUserLogin == null) return;
        AccountInfo mAccount = event.getmAccount();
        updateAccountInfo(mAccount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent.LogoutEvent event) {
        if (personalLlUserLogin == null) return;
        resetAccountInfo();
    }

    /**
     * Returns the header to the logged-out state: the login prompt is shown, the nickname and edit
     * button are hidden, and the default avatar is restored.
     */
    private void resetAccountInfo() {
        personalLlUserLogin.setVisibility(View.VISIBLE);
        personalTvUserNike.setVisibility(View.GONE);
        personalIbEdit.setVisibility(View.GONE);
        personalCivUserLogo.setImageResource(R.drawable.avatar_img);
    }

    /**
     * The inverse of resetAccountInfo. It hides the login prompt and shows the nickname and edit
     * button. ImageLoader then loads the avatar from account.getAvatar() into the circular image.
     */
    private void updateAccountInfo(AccountInfo account) {
        personalLlUserLogin.setVisibility(View.GONE);
        personalTvUserNike.setVisibility(View.VISIBLE);
        personalIbEdit.setVisibility(View.VISIBLE);
        personalTvUserNike.setText(account.getNickname());
        ImageLoader.getInstance().displayImage(account.getAvatar(), personalCivUserLogo);
    }

}
