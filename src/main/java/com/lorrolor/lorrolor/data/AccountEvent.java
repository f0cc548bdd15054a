/*
 * Event objects for account changes (logging out of every account, a failed sign-in, a sign-in and
 * an account switch), each carrying an optional message and the login record it concerns.
 */
package com.lorrolor.lorrolor.data;

import com.lorrolor.lorrolor.data.login.LoginEntity;

public abstract class AccountEvent {
    public final LoginEntity loginEntity;
    public final String message;

    /**
     * Leaves message null, for events that only carry a login.
     */
    public AccountEvent(LoginEntity loginEntity) {
        this(null, loginEntity);
    }

    public AccountEvent(String message, LoginEntity loginEntity) {
        this.message = message;
        this.loginEntity = loginEntity;
    }

    public static class LogoutAllEvent extends AccountEvent {

        public LogoutAllEvent() {
            // Carries neither a message nor a login, so both fields stay null.
            super(null);
        }
    }

    public static class SignInFail extends AccountEvent {
        public SignInFail(String message) {
            // A failed sign-in has no login record, so only the message is set.
            super(message, null);
        }
    }

    public static class SigninEvent extends AccountEvent {
        public final static String PARAM = "sie_loginid";
        public final boolean needSetup;
        public final int position;

        public SigninEvent(LoginEntity loginEntity, boolean needSetup, int position) {
            super(loginEntity);
            this.needSetup = needSetup;
            this.position = position;
        }

        public SigninEvent(LoginEntity loginEntity, String message, int lastSelectedAccount) {
            super(message, loginEntity);
            // This form never requests setup, and position takes the last selected account index.
            needSetup = false;
            this.position = lastSelectedAccount;
        }
    }
    public static class SwitchAccount extends AccountEvent {

        public SwitchAccount(LoginEntity loginEntity, int lastSelectedAccount) {
            super(loginEntity);
        }
    }
}
