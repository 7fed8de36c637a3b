/*
 * Pairs a presenter that fetches Sonar HTML for a URL, with a flag for the review case, and a view
 * that receives the HTML together with its SonarMetadata.
 */
package com.renvelor.blazinrewards.ui.common;

import com.renvelor.blazinrewards.model.sonar.SonarMetadata;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

public interface SonarContract {
  interface Presenter extends BasePresenter {
    void retrieveSonarHtml(String url, Boolean isReview);
  }

  interface View extends BaseView<SonarContract.Presenter> {
    void sonarHtml(String html, SonarMetadata metadata);
  }
}
