/*
 * String constants for offer codes, compared against an EpsOffer's SysOfferCode, for example to
 * choose the link text in OfferItem. The private constructor keeps the class from being
 * instantiated.
 */
package com.renvelor.blazinrewards.ui.earn;

public final class EarningCode {
  public static final String BASE = "BASEOFF";
  public static final String CHECK_IN = "CHECKINOFF";
  public static final String GROUP_CHECKIN = "GRPCHECKINOFF";
  public static final String LUNCHOFF = "LUNCHOFF";
  public static final String PROFILE_OFFER = "PROFOFFER";
  public static final String TRIVIA_QUESTION = "TRIVIA-OFFER";
  public static final String DRAFTKINGS = "DFK";
  public static final String SPORTSHUB = "SPH";
  public static final String SWEEPSTAKES = "SWP";

  private EarningCode() {
  }
}
