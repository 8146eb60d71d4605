/*
 * Holds the logged-in account as a process-wide singleton: init must run once before get, or get
 * throws, and later init calls are ignored. The constructor restores the account stored under the
 * "account" key, and login and logout keep that stored copy, the in-memory field and the JPush
 * alias in step.
 */
package com.quadarix.Account;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.quadarix.Utils.database.DBUtils;
import com.quadarix.Utils.database.FavoriteDB;
import com.quadarix.activity.Application;
import com.quadarix.model.AccountInfo;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AccountMgr {

    private static AccountMgr accountMgr;

    private AccountInfo account;

    private Context context;

    public static AccountMgr get() {
        if (accountMgr == null) {
            throw new RuntimeException("AccountMgr must init at Application !!");
        }
        return accountMgr;
    }

    public static void init(Context context) {
        if (accountMgr == null) {
            accountMgr = new AccountMgr(context);
        }
    }

    private AccountMgr(Context context) {
        this.context = context;
        account = DBUtils.getData(context, "account", AccountInfo.class);
        if (isLogin()) {
            syncFavorite();
        }
    }

    private void syncFavorite() {

    }


    public AccountInfo getAccount() {
        return account;
    }

    public boolean isLogin() {
        return account != null && !TextUtils.isEmpty(account.getUid());
    }

    public void logout() {
        DBUtils.delData(context, "account");
        account = null;
        JPushInterface.setAlias(Application.get(), "", null);
    }

    public void login(@NonNull final AccountInfo info) {
        if (info == null || TextUtils.isEmpty(info.getUid())) {
            return;
        }
        account = info;
        JPushInterface.setAlias(Application.get(), info.getUid(), null);
        FavoriteDB.init();
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                DBUtils.putData(context, "account", info);
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                    }
                });
    }
}
