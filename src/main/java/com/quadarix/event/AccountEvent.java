package com.quadarix.event;

import com.quadarix.model.AccountInfo;

/**
 * 账号登录、登出事件
 */
public class AccountEvent {

    public static class LoginEvent {
        private AccountInfo mAccount;

        public LoginEvent(AccountInfo account) {
            this.mAccount = account;
        }

        public AccountInfo getmAccount() {
            return mAccount;
        }
    }

    public static class LogoutEvent {
    }
}
