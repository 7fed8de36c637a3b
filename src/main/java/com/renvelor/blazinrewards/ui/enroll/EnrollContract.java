package com.renvelor.blazinrewards.ui.enroll;

import com.renvelor.blazinrewards.model.enrollment.EpsEnrollmentInformation;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

/**
 * Used to expose Presenter and View interfaces for the enroll process.
 */
public interface EnrollContract {
  /**
   * Receives the collected enrollment details and drives the enrollment request.
   */
  interface Presenter extends BasePresenter {
    void enroll(EpsEnrollmentInformation info);
  }

  /**
   * The view is told when the request starts, when it succeeds and when the email is already in
   * use; no other error has its own callback here.
   */
  interface View extends BaseView<Presenter> {
    // Called when starting the enrollment request.
    void createEnrollment();
    // Called on successful enroll reply.
    void createEnrollmentSuccess(EpsEnrollmentInformation information);
    // Called when an email in use error was received from the server.
    void showEmailInUseError();
  }
}
