package com.renvelor.blazinrewards.ui;

/**
 * The presenter side of every contract. presenter.BasePresenter implements both calls, and every
 * concrete presenter extends it.
 */
public interface BasePresenter {
    void getPointsBalance();

    void refreshProfileAccessToken();
}
