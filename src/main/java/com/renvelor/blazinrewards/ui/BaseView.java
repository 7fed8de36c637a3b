package com.renvelor.blazinrewards.ui;

import android.content.Context;

/**
 * The view side of every contract. BaseActivity supplies public defaults for the messages, the
 * progress indicator, the points balance and an expired session.
 */
public interface BaseView<T> {
    Context getContext();

    void setPresenter(T presenter);

    T getPresenter();

    void showErrorMessage(String message);

    void showMessage(String message);

    /**
     * The argument names the indicator; the screens have only one, so they ignore it.
     */
    void dismissProgressIndicator(int indicator);

    void updatePointsBalance();

    void refreshScreenData();

    /**
     * Both profile tokens have expired, so the user has to sign in again.
     */
    void userHasExpired();
}
