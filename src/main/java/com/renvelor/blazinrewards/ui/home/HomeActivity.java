/*
 * Builds and drives the rewards home screen. onCreate binds the views, sets up the drawer toggle
 * and creates the home and sonar presenters. Every onResume then calls refreshScreenData, which
 * either renews expired tokens or asks the presenter for the points balance, the program offers
 * and trivia. The presenter answers through the view callbacks below, which rebuild the offer
 * sections. Those sections are the promotional banners (codes starting "SWP", "SPH" or "DFK"), the
 * lunch card, the opt-in "limited time" list and the additional offers list. The offer lists, the
 * special-offer flag and the last inflated SportsHubLayout are kept as fields so later callbacks
 * can reach them.
 */
package com.renvelor.blazinrewards.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.Store;
import com.renvelor.blazinrewards.model.earn.EpsTriviaQuestions;
import com.renvelor.blazinrewards.model.offers.EpsOffer;
import com.renvelor.blazinrewards.model.overview.EpsPointsBalance;
import com.renvelor.blazinrewards.model.signin.EpsUserDetails;
import com.renvelor.blazinrewards.model.sonar.SonarMetadata;
import com.renvelor.blazinrewards.presenter.home.HomePresenter;
import com.renvelor.blazinrewards.presenter.sonar.SonarPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.checkin.CheckInActivity;
import com.renvelor.blazinrewards.ui.checkin.CheckInSuccessActivity;
import com.renvelor.blazinrewards.ui.checkin.GroupSuccessActivity;
import com.renvelor.blazinrewards.ui.common.SonarContract;
import com.renvelor.blazinrewards.ui.earn.EarnDetailActivity;
import com.renvelor.blazinrewards.ui.earn.OptInOffer;
import com.renvelor.blazinrewards.ui.earn.OptInOfferDetailActivity;
import com.renvelor.blazinrewards.ui.profile.ProfileInterestsActivity;
import com.renvelor.blazinrewards.ui.receipt.EnterClaimNbrActivity;
import com.renvelor.blazinrewards.ui.receipt.ScanReceiptActivity;
import com.renvelor.blazinrewards.ui.special.SpecialOfferActivity;
import com.renvelor.blazinrewards.ui.special.SweepstakesTermsAndConditionsActivity;
import com.renvelor.blazinrewards.ui.trivia.TriviaQuestionActivity;
import com.renvelor.blazinrewards.ui.utils.ViewUtils;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.KeyManagementUtil;
import com.renvelor.blazinrewards.util.Utilities;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Acts as the presenter's view and as the click callback for each AdditionalOfferLayout. Both
 * presenters must be set in onCreate before onResume triggers the first refresh, because
 * updateOffers reads the sonarPresenter field directly.
 */
public class HomeActivity extends BaseActivity
        implements HomeContract.View, AdditionalOfferLayout.Callback {
    @BindView(R.id.checkin_button_text) TextView checkinButtonLabel;
    @BindView(R.id.checkin_button_layout) RelativeLayout checkinButtonLayout;
    @BindView(R.id.checkin_points_label) TextView checkinPointsLabel;
    @BindView(R.id.checkin_points_desc) TextView checkinPointsDescLabel;
    @BindView(R.id.version) TextView versionLabel;
    @BindView(R.id.generic_offer_layout) LinearLayout genericOfferLayout;
    @BindView(R.id.redeem_offer_layout) FrameLayout redeemOfferLayout;
    @BindView(R.id.lunch_visits_layout) FrameLayout lunchVisitsLayout;
    @BindView(R.id.redeem_offer_banner) PromotionalLayout promotionalLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
    @BindView(R.id.trivia_layout) CardView triviaCard;
    @BindView(R.id.welcome_header_layout) WelcomeHeader welcomeHeaderView;
    @BindView(R.id.limited_time_offers_layout) RelativeLayout limitedTimeOffersLayout;
    @BindView(R.id.limited_time_offers_list) LinearLayout limitedTimeOffersList;
    @BindView(R.id.additional_offers_layout) RelativeLayout additionalOffersLayout;
    @BindView(R.id.additional_offers_list) LinearLayout additionalOffersList;

    /**
     * Opt-in offers that still need activation, meaning opt-in is required and OptInDate is null.
     * updateOffers rebuilds this list and deleteOptInOffer trims it after an activation.
     */
    private List<EpsOffer> limitedTimeOffers = new ArrayList<>();
    /**
     * Live "SWP" offers gathered by updateOffers, then sorted and shown as SpecialOfferLayout
     * banners.
     */
    private List<EpsOffer> sweepsOffers = new ArrayList<>();
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private HomeContract.Presenter homePresenter;
    /**
     * Stays null until updateTriviaQuestions runs; onItemClick checks it before opening the trivia
     * screen.
     */
    private EpsTriviaQuestions triviaQuestion;
    /**
     * Holds the most recently inflated banner for an "SPH" or "DFK" offer, so displaySportshub can
     * bind the offer it was just created for.
     */
    private SportsHubLayout sportsHubLayout;
    private SonarContract.Presenter sonarPresenter;
    /**
     * Set when updateOffers builds any "SWP", "SPH" or "DFK" banner. Its inverse is passed to
     * retrieveSonarHtml.
     */
    private boolean specialOffer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView and before any bound field is used, since
        // the toolbar and drawer fields stay null until then.
        setContentView(R.layout.activity_home);
        clearSplashScreen();
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // The toggle links the toolbar's home button to the drawer. syncState, once the listener
        // is added, sets the icon to match the drawer's current open or closed state.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open_content_description,
                R.string.drawer_closed_content_description);

        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        // setSupportActionBar has just installed the toolbar, so the action bar is expected to be
        // present here.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBarDrawerToggle.syncState();

        setPresenter(new HomePresenter(this));
        setSonarPresenter(new SonarPresenter(this));

        // Start the logout timer
        Utilities.startLogoutTimer(this);

        // Display app version
        try {
            // Reads this package's own versionName. If the lookup fails, the label is hidden
            // rather than left with layout text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionLabel.setText(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            versionLabel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtil.pushOpenScreenEvent(this, "home");
    }

    /**
     * Runs on every return to the screen, so changes made elsewhere, such as a check-in or a
     * trivia answer, show up here. The check-in button is only rewritten when checked in;
     * otherwise it keeps its current content.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (ViewUtils.checkedIn()) {
            updateCheckInButton();
        }

        refreshScreenData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown; the drawer toggle supplies the toolbar's
        // only action.
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public HomeContract.Presenter getPresenter() {
        return homePresenter;
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        homePresenter = presenter;
    }

    private SonarContract.Presenter getSonarPresenter() {
        return sonarPresenter;
    }

    public void setSonarPresenter(SonarContract.Presenter presenter) {
        sonarPresenter = presenter;
    }

    /**
     * Checks tokens before fetching data. If both the access and refresh tokens have expired,
     * userHasExpired runs. If only the access token has expired, just a refresh is requested and
     * no data is fetched on this call. Only when the access token is valid are the three data
     * requests made.
     */
    @Override
    public void refreshScreenData() {

        if (profileAccessTokenHasExpired()) {
            if (profileRefreshTokenHasExpired()) {
                userHasExpired();
            } else {
                getPresenter().refreshProfileAccessToken();
            }
        } else {
            // Get the points balance - This will refresh the welcome header
            getPresenter().getPointsBalance();

            // Get the program offers
            getPresenter().profileProgramOffers();

            // Get the Trivia Questions
            getPresenter().retrieveTriviaQuestionId();
        }

    }

    /**
     * Rebuilds the offer sections from the presenter's list. The lunch container is always cleared
     * first. On phones with a non-empty list, each offer is routed in turn. A live "DFK" offer
     * gets the short banner, and a live "SPH" offer gets one of two banners picked by its template
     * number. Live "SWP" offers are collected for sweeps banners. Any other offer whose code
     * starts with "LUNCHOFF" gets a lunch card, and un-activated opt-ins go to the limited-time
     * list. On tablets, or with an empty or null list, the first branch is skipped and the sonar
     * HTML is requested with true.
     */
    @Override
    public void updateOffers(List<EpsOffer> offers) {
        lunchVisitsLayout.removeAllViews();


        if (!isTablet && offers != null && offers.size() > 0) {
            // Only the phone path clears the banner container and resets the collections, so
            // banners from the previous refresh do not pile up.
            genericOfferLayout.removeAllViews();
            specialOffer = false;
            sweepsOffers = new ArrayList<>();
            limitedTimeOffers = new ArrayList<>();
            sweepsOffers = new ArrayList<>();

            for (EpsOffer offer : offers) {
                if (isSpecialOffer(offer)) {
                    // An offer reaches this point only if isSpecialOffer found it inside its date
                    // window. Its prefix then picks the banner layout, and each banner is added
                    // before displaySportshub binds it through the sportsHubLayout field.
                    if (offer.SysOfferCode.startsWith("DFK")) {
                        specialOffer = true;
                        sportsHubLayout = (SportsHubLayout) getLayoutInflater().inflate(R.layout.draftkings_banner_short, null);
                        genericOfferLayout.addView(sportsHubLayout);
                        displaySportshub(offer);
                    } else if (offer.SysOfferCode.startsWith("SPH")) {
                        specialOffer = true;
                        // A template value of 1 selects sportshub_banner; any other value selects
                        // sportshub_banner_alt.
                        if(offer.JsonExternalData.getTemplate() == 1) {
                            sportsHubLayout = (SportsHubLayout) getLayoutInflater().inflate(R.layout.sportshub_banner, null);
                        }else{
                            sportsHubLayout = (SportsHubLayout) getLayoutInflater().inflate(R.layout.sportshub_banner_alt, null);
                        }
                        genericOfferLayout.addView(sportsHubLayout);
                        displaySportshub(offer);
                    } else {
                        if (offer.SysOfferCode.startsWith("SWP")) {
                            specialOffer = true;
                            sweepsOffers.add(offer);
                        }
                    }
                } else {
                    // Offers outside their window, or with other codes, land here. A code starting
                    // with "LUNCHOFF" always gets a lunch card, whatever its dates.
                    if(offer.SysOfferCode.startsWith("LUNCHOFF")) {
                        showLunchOffer(offer);
                    } else {
                        if (offer.SysOfferOptInRequired && offer.OptInDate == null) {
                            limitedTimeOffers.add(offer);
                        }
                    }
                }
            }

            // Once the sweeps banners are in genericOfferLayout, the points balance is requested
            // again. The balances that come back can then be matched to each banner's sweeps code
            // in updatePointsBalance(List).
            if (sweepsOffers.size() > 0) {
                displaySpecialOffer(sweepsOffers);
                getPresenter().getPointsBalance();
            }

            if (limitedTimeOffers.size() > 0) {
                showLimitedTimeOffers(limitedTimeOffers);
            }

            // When any special banner was built, false is passed here; otherwise true is passed.
            sonarPresenter.retrieveSonarHtml("MOBHOME", !specialOffer);
            showAdditionalOffers(offers);
        } else {
            sonarPresenter.retrieveSonarHtml("MOBHOME", true);
        }

        // On tablets only lunch cards and the additional offers list are built. No banners or
        // limited-time list are shown, and the sonar request above has already gone out with true.
        if (isTablet && offers != null && offers.size() > 0) {
            for (EpsOffer offer : offers) {
                if (offer.SysOfferCode.startsWith("LUNCHOFF")) {
                    showLunchOffer(offer);
                }
            }
            showAdditionalOffers(offers);
        }
    }

    /**
     * Redraws the welcome header from the balance and first name stored in
     * BlazinRewardsPreferences. It then opens the navigation fragment if the inherited
     * mIsCallNavigation flag asks for it.
     */
    @Override
    public void updatePointsBalance() {
        welcomeHeaderView.bind(BlazinRewardsPreferences.points_balance, BlazinRewardsPreferences.first_name);

        if (mIsCallNavigation) {
            callNavigationFragment();
        }
    }

    /**
     * Sets the entry counts on the sweeps banners already in genericOfferLayout. Children of other
     * types, such as a SportsHubLayout, are skipped. Each balance whose pointTypeShortDescription
     * equals a banner's sweeps code updates that banner. An empty list changes nothing.
     */
    @Override
    public void updatePointsBalance(List<EpsPointsBalance> pointsBalances) {
        // If empty, don't do anything
        if (pointsBalances.size() == 0) {
            return;
        }

        int sweepsOfferCount = genericOfferLayout.getChildCount();

        for (int i = 0; i < sweepsOfferCount; i++) {
            final View specialOfferView = genericOfferLayout.getChildAt(i);
            if(specialOfferView instanceof SpecialOfferLayout) {
                SpecialOfferLayout specialOfferLayout = (SpecialOfferLayout) specialOfferView;

                for (EpsPointsBalance pointsBalance : pointsBalances) {
                    if (pointsBalance.pointTypeShortDescription.equals(specialOfferLayout.getSweepsCode())) {
                        specialOfferLayout.setNbrEntries(pointsBalance.pointAmount, BlazinRewardsPreferences.points_balance);
                    }
                }
            }
        }
    }

    /**
     * Keeping the question makes both the card tap and a "TRIVIA-OFFER" item tap able to pass it
     * to TriviaQuestionActivity.
     */
    @Override
    public void updateTriviaQuestions(EpsTriviaQuestions triviaQuestion) {
        triviaCard.setVisibility(View.VISIBLE);
        this.triviaQuestion = triviaQuestion;
    }

    @Override
    public void triviaQuestionAnswered() {

        // The "no more trivia" dialog appears only if the card was showing. When it is already
        // hidden, the card is hidden again without a dialog.
        if (triviaCard.getVisibility() == View.VISIBLE) {
            new MaterialDialog.Builder(this)
                    .title(R.string.trivia_title)
                    .content(R.string.trivia_no_more)
                    .positiveText(R.string.ok)
                    .positiveColorRes(R.color.light_blue)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }).build().show();
        }

        triviaCard.setVisibility(View.GONE);
    }

    /**
     * Shows the promotional container and hides the banner container. displaySpecialOffer and
     * displaySportshub do the reverse, so whichever of these runs last decides which area is
     * visible. The font CSS is prepended to the HTML before binding.
     */
    @Override
    public void sonarHtml(String html, SonarMetadata metadata) {
        redeemOfferLayout.setVisibility(View.VISIBLE);
        genericOfferLayout.setVisibility(View.GONE);

        promotionalLayout.bind(ViewUtils.getFontCSS() + html, metadata);
    }

    /**
     * True only when the code starts with "SWP", "SPH" or "DFK" and the current moment is inside
     * the offer's window, ends included. For example, a "SWP" offer that started yesterday and
     * ends tomorrow passes, while one that starts tomorrow fails the date test and falls through
     * to the non-special branch of updateOffers.
     */
    private boolean isSpecialOffer(EpsOffer offer) {
        DateTime offerStartDate = Utilities.formatUTCDateTime(offer.StartDate);
        DateTime offerEndDate = Utilities.formatUTCDateTime(offer.EndDate);

        boolean withinDate = DateTime.now().isEqual(offerStartDate) || DateTime.now().isEqual(offerEndDate) ||
                (DateTime.now().isAfter(offerStartDate) && DateTime.now().isBefore(offerEndDate));

        return withinDate && (offer.SysOfferCode.startsWith("SWP") ||  offer.SysOfferCode.startsWith("SPH") || offer.SysOfferCode.startsWith("DFK"));
    }

    /**
     * The presenter calls this after checkTeamTap's token request succeeds. The token is passed to
     * SpecialOfferActivity as the "SPORTSHUB_TOKEN" extra.
     */
    @Override
    public void sportshubProfileTokenRetrieved(EpsUserDetails user) {
        Intent intent = new Intent(this, SpecialOfferActivity.class);
        intent.putExtra("SPORTSHUB_TOKEN", user.accessToken);
        startActivity(intent);
    }

    /**
     * Treats an end date in year 2099 as having no real end. For example, an end date on the last
     * day of 2099 returns true. A null or empty string returns false without parsing.
     */
    private boolean hasInfiniteEndDate(String endDate) {
        if (endDate != null && endDate.length() > 0) {
            DateTime tempDate = Utilities.formatUTCDateTime(endDate);

            if (tempDate.getYear() == 2099) {
                return true;
            }
        }

        return false;
    }

    /**
     * The balance is refreshed first so the header and the sweeps entry counts reflect the
     * redemption. The success text is filled with the offer name, its exclusions, the name again
     * and the end date formatted by formatSweepsEndDate, in that order.
     */
    @Override
    public void sweepsRedeemed(EpsOffer sweepsOffer) {
        // Refresh the points balance
        homePresenter.getPointsBalance();

        String successMessage = String.format(getResources().getString(R.string.sweeps_redeem_successful),
                sweepsOffer.SysOfferName,
                sweepsOffer.getOfferDescription().getExclusions(),
                sweepsOffer.SysOfferName,
                formatSweepsEndDate(sweepsOffer.EndDate));

        new MaterialDialog.Builder(this)
                .title(R.string.congrats_alt)
                .content(successMessage)
                .positiveText(R.string.ok)
                .positiveColorRes(R.color.light_blue)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).build().show();

    }

    /**
     * Called by the activate button on each OptInOffer row; the presenter reports success through
     * offerActivated.
     */
    public void activateOptInOffer(EpsOffer offer) {
        getPresenter().activateOptInOffer(offer);
    }

    /**
     * Logs the activation and removes the offer from the limited-time list. It then picks the
     * message by the offer's points: 0 points selects successful_optin_redeemed, and any other
     * value selects the points version. The dialog is shown only while the inherited isActive flag
     * is set.
     */
    @Override
    public void offerActivated(EpsOffer offer) {
        AnalyticsUtil.pushOptInAwardEvent(this, "opt_in_activate", offer.SysOfferCode, offer.SysOfferName);

        deleteOptInOffer(offer);

        String completed;

        if (offer.getJsonExternalData().getPoints() == 0) {
            completed = String.format(getResources().getString(R.string.successful_optin_redeemed), offer.SysOfferName);
        } else {
            completed = String.format(getResources().getString(R.string.successful_optin_redeemed_points), offer.SysOfferName);
        }

        if (this != null && isActive) {
            new MaterialDialog.Builder(this)
                    .title(R.string.congrats_alt)
                    .content(completed)
                    .positiveText(R.string.ok)
                    .positiveColorRes(R.color.light_blue)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }).build().show();
        }
    }

    /**
     * Handles taps on AdditionalOfferLayout rows. "TRIVIA-OFFER" opens trivia only once a question
     * is loaded, and "PROFOFFER" opens profile interests. "SPH" and "DFK" codes follow the same
     * checked-in split as the sports banner's play button, but do nothing on tablets. Every other
     * code opens EarnDetailActivity with its code.
     */
    @Override
    public void onItemClick(EpsOffer offer) {
        switch(offer.SysOfferCode) {
            case "TRIVIA-OFFER":
                if (triviaQuestion != null) {
                    final Intent intent = new Intent(this, TriviaQuestionActivity.class);
                    intent.putExtra("TRIVIA_QUESTION", triviaQuestion);
                    startActivity(intent);
                }
                break;

            case "PROFOFFER":
                startActivity(new Intent(this, ProfileInterestsActivity.class));
                break;

            default:
                if (offer.SysOfferCode.startsWith("SPH") || offer.SysOfferCode.startsWith("DFK")) {
                    if (!isTablet) {
                        if (ViewUtils.checkedIn()) {
                            AnalyticsUtil.pushSelectContentEvent(this, "promo", "redeem", 1);
                            Intent specialIntent = new Intent(this, SpecialOfferActivity.class);
                            specialIntent.putExtra("OFFER_CODE", offer.SysOfferCode);
                            startActivity(specialIntent);
                        } else {
                            AnalyticsUtil.pushSelectContentEvent(this, "check_in", "check_in", 1);
                            Intent intent = new Intent(this, CheckInActivity.class);
                            intent.putExtra("CHECKEDIN", false);
                            intent.putExtra("SPECIAL_OFFER", true);
                            intent.putExtra("OFFER_CODE", offer.SysOfferCode);
                            startActivity(intent);
                        }
                    }
                } else {
                    Intent intent = new Intent(this, EarnDetailActivity.class);
                    intent.putExtra("OFFER_CODE", offer.SysOfferCode);
                    startActivity(intent);
                }
        }

    }

    /**
     * Replaces the button text with "checked in" and adds a leading done icon with 4 pixels of
     * padding. A group lead also sees the stored group code in place of the points text.
     */
    private void updateCheckInButton() {
        checkinButtonLabel.setText(getResources().getString(R.string.checked_in));
        checkinButtonLabel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_done),
                null, null, null);
        checkinButtonLabel.setCompoundDrawablePadding(4);

        if (BlazinRewardsPreferences.is_group_lead) {
            checkinPointsLabel.setText(getResources().getString(R.string.your_group_code));
            checkinPointsLabel.setTextColor(getResources().getColor(R.color.brand_grey));
            checkinPointsDescLabel.setText(BlazinRewardsPreferences.group_code);
            checkinPointsDescLabel.setTextColor(getResources().getColor(R.color.brand_black));
        }
    }

    /**
     * The tap leads to one of three screens. A checked-in group lead goes to the group success
     * screen with join type "CLOSE". A checked-in member goes to the success screen with the
     * stored group store code and name. Anyone not checked in goes to CheckInActivity with
     * CHECKEDIN false.
     */
    @OnClick(R.id.checkin_button_layout)
    public void checkinTap() {
        if (ViewUtils.checkedIn()) {
            if (BlazinRewardsPreferences.is_group_lead) {
                AnalyticsUtil.pushSelectContentEvent(this, "check_in", "group_checked_in", 1);
                Intent groupIntent = new Intent(this, GroupSuccessActivity.class);
                groupIntent.putExtra("JOIN_TYPE", "CLOSE");
                startActivity(groupIntent);
            } else {
                AnalyticsUtil.pushSelectContentEvent(this, "check_in", "checked_in", 1);
                Intent successIntent = new Intent(this, CheckInSuccessActivity.class);
                successIntent.putExtra("STORE", new Store(BlazinRewardsPreferences.group_store_code, BlazinRewardsPreferences.group_store_name));
                startActivity(successIntent);
            }
        } else {
            AnalyticsUtil.pushSelectContentEvent(this, "check_in", "check_in", 1);
            Intent intent = new Intent(this, CheckInActivity.class);
            intent.putExtra("CHECKEDIN", false);
            startActivity(intent);
        }
    }

    @OnClick(R.id.trivia_layout)
    public void triviaQuestionTap() {
        final Intent intent = new Intent(this, TriviaQuestionActivity.class);
        intent.putExtra("TRIVIA_QUESTION", triviaQuestion);
        startActivity(intent);
    }

    /**
     * Tablets open manual claim-number entry, while phones open the receipt scanner.
     */
    @OnClick(R.id.enter_receipt_button)
    public void enterReceiptTap() {
        if(isTablet) {
            startActivity(new Intent(this, EnterClaimNbrActivity.class));
        } else {
            startActivity(new Intent(this, ScanReceiptActivity.class));
        }
    }

    /**
     * Clears the list and inflates one OptInOffer row per offer. Each row gets a details listener
     * and an activate listener, and both read the offer back from the row view. An empty or null
     * list leaves the section as it was, so callers hide it themselves.
     */
    private void showLimitedTimeOffers(List<EpsOffer> limitedTimeOffers) {
        if (limitedTimeOffers != null && limitedTimeOffers.size() > 0) {
            limitedTimeOffersLayout.setVisibility(View.VISIBLE);
            limitedTimeOffersList.removeAllViewsInLayout();
            for (EpsOffer offer : limitedTimeOffers) {
                OptInOffer optInOfferView = (OptInOffer) getLayoutInflater().inflate(R.layout.optin_offer, null);
                optInOfferView.bind(offer, getOptInDetailsClickListener(), getActivateOptInOfferClickListener());
                limitedTimeOffersList.addView(optInOfferView);
            }
        }
    }

    /**
     * Adds one card per call. updateOffers clears the container beforehand, so repeated refreshes
     * do not duplicate cards.
     */
    private void showLunchOffer(EpsOffer offer) {
        LunchOfferLayout lunchOfferLayout = (LunchOfferLayout) getLayoutInflater().inflate(R.layout.lunch_offer_layout, null);
        lunchOfferLayout.bind(offer);
        lunchVisitsLayout.addView(lunchOfferLayout);
    }

    /**
     * Removes only the first entry whose code matches. When the list becomes empty, the section is
     * hidden. The closing call then rebuilds the rows from what remains; for example, activating A
     * in [A, B] leaves a single row for B.
     */
    private void deleteOptInOffer(EpsOffer offer) {
        if (limitedTimeOffers != null && limitedTimeOffers.size() > 0) {
            for (int i = 0; i < limitedTimeOffers.size(); i++) {
                if (limitedTimeOffers.get(i).SysOfferCode.equals(offer.SysOfferCode)) {
                    limitedTimeOffers.remove(i);
                    break;
                }
            }
        }
        if (limitedTimeOffers != null && limitedTimeOffers.isEmpty()) {
            limitedTimeOffersList.removeAllViews();
            limitedTimeOffersLayout.setVisibility(View.GONE);
        }
        showLimitedTimeOffers(limitedTimeOffers);
    }

    /**
     * Rebuilds the additional list from filterOffers. The section is made visible whenever the
     * input list is non-empty, even if every offer is filtered out.
     */
    private void showAdditionalOffers(List<EpsOffer> offers) {

        if (offers != null && offers.size() > 0) {

            List<EpsOffer> filteredOffers = filterOffers(offers);

            additionalOffersLayout.setVisibility(View.VISIBLE);
            additionalOffersList.removeAllViewsInLayout();

            for (EpsOffer offer : filteredOffers) {
                AdditionalOfferLayout additionalOfferLayout = (AdditionalOfferLayout) getLayoutInflater().inflate(R.layout.additional_offer_layout, null);
                additionalOfferLayout.bind(offer, this);
                additionalOffersList.addView(additionalOfferLayout);
            }

        }

    }

    /**
     * Keeps only offers not shown elsewhere that are inside their date window. It drops check-in,
     * group check-in and the exact "LUNCHOFF" code, un-activated opt-ins, any "SPH", "DFK" or
     * "SWP" prefix, and 2099 end dates. The window test matches isSpecialOffer, ends inclusive.
     * For example, a non-opt-in "BONUS" offer that ends next week is kept, while the same offer
     * after its end date is dropped.
     */
    public List<EpsOffer> filterOffers(List<EpsOffer> offers) {

        List<EpsOffer> filteredOffers = new ArrayList<>();

        for (EpsOffer offer : offers) {

            boolean add = true;

            // Check-in offer
            if ("CHECKINOFF".equals(offer.SysOfferCode)) {
                add = false;
            }

            // Group check-in offer
            if ("GRPCHECKINOFF".equals(offer.SysOfferCode)) {
                add = false;
            }

            // Lunch Offer
            if ("LUNCHOFF".equals(offer.SysOfferCode)) {
                add = false;
            }

            // Opt-In Offers not yet activated
            if (offer.SysOfferOptInRequired && offer.OptInDate == null) {
                add = false;
            }

            // SportsHub offers
            if (offer.SysOfferCode.startsWith("SPH")) {
                add = false;
            }

            // DraftKings offers
            if (offer.SysOfferCode.startsWith("DFK")) {
                add = false;
            }

            // Sweepstakes offers
            if (offer.SysOfferCode.startsWith("SWP")) {
                add = false;
            }

            // Offers without a real end date (year 2099)
            if(hasInfiniteEndDate(offer.EndDate)) {
                add = false;
            }

            if (add) {
                DateTime tempStartDate = Utilities.formatUTCDateTime(offer.StartDate);
                DateTime tempEndDate = Utilities.formatUTCDateTime(offer.EndDate);

                if(DateTime.now().isEqual(tempStartDate) || DateTime.now().isEqual(tempEndDate) ||
                        (DateTime.now().isAfter(tempStartDate) && DateTime.now().isBefore(tempEndDate))) {
                    filteredOffers.add(offer);
                }
            }

        }

        return filteredOffers;
    }

    /**
     * Sorts the caller's list in place with EpsOffer.SweepsOrder, then appends one banner per
     * offer below any sports banner already added. Each banner starts with the stored points
     * balance until updatePointsBalance(List) sets its entry counts.
     */
    private void displaySpecialOffer(List<EpsOffer> offers) {
        genericOfferLayout.setVisibility(View.VISIBLE);
        redeemOfferLayout.setVisibility(View.GONE);

        Collections.sort(offers, EpsOffer.SweepsOrder);

        for (EpsOffer offer : offers) {
            SpecialOfferLayout sweepsOffer = (SpecialOfferLayout) getLayoutInflater().inflate(R.layout.special_offer_banner, null);
            sweepsOffer.bind(offer, BlazinRewardsPreferences.points_balance, getSpecialOfferClickListener());
            genericOfferLayout.addView(sweepsOffer);
        }
    }

    /**
     * Binds the offer to the layout that updateOffers just inflated and added. The null check
     * covers a call before any banner has been inflated.
     */
    private void displaySportshub(EpsOffer offer) {
        genericOfferLayout.setVisibility(View.VISIBLE);
        redeemOfferLayout.setVisibility(View.GONE);

        if (sportsHubLayout != null) {
            sportsHubLayout.bind(offer, getSportsHubClickListener());
        }
    }

    /**
     * A redeemSteps value of 0 redeems at once. Any other value first asks for confirmation,
     * naming the offer's subsequent points, and redeems only on OK. A null offer is ignored apart
     * from the analytics event.
     */
    private SpecialOfferClickListener getSpecialOfferClickListener() {
        return new SpecialOfferClickListener() {
            @Override
            public void playButtonClick(final EpsOffer sweepsOffer, int redeemSteps) {

                AnalyticsUtil.pushOpenScreenEvent(HomeActivity.this, "sweepstakes");

                if (sweepsOffer != null) {
                    if (redeemSteps == 0) {
                        getPresenter().sweepsRedemption(sweepsOffer);
                    } else {
                        String confirmation = String.format(getResources().getString(R.string.sweeps_confirm),
                                sweepsOffer.getJsonExternalData().getSubsequentPoints(), sweepsOffer.SysOfferName);

                        new MaterialDialog.Builder(HomeActivity.this)
                                .title(R.string.confirm)
                                .content(confirmation)
                                .positiveText(R.string.ok)
                                .positiveColorRes(R.color.light_blue)
                                .negativeText(R.string.button_cancel)
                                .negativeColorRes(R.color.light_blue)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        getPresenter().sweepsRedemption(sweepsOffer);
                                    }
                                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).build().show();

                    }
                }
            }

            @Override
            public void seeDetailsTap(View view) {
                Intent intent = new Intent(HomeActivity.this, SweepstakesTermsAndConditionsActivity.class);
                startActivity(intent);
            }

            @Override
            public void onClick(View view) {

            }
        };
    }

    /**
     * The play button opens the special offer screen directly when checked in, and otherwise goes
     * through check-in carrying the offer code.
     */
    private SportsHubClickListener getSportsHubClickListener() {
        return new SportsHubClickListener() {

            @Override
            public void playButtonClick(View view, String offerCode) {
                if (ViewUtils.checkedIn()) {
                    AnalyticsUtil.pushSelectContentEvent(HomeActivity.this, "promo", "redeem", 1);
                    Intent specialIntent = new Intent(HomeActivity.this, SpecialOfferActivity.class);
                    specialIntent.putExtra("OFFER_CODE", offerCode);
                    startActivity(specialIntent);
                } else {
                    AnalyticsUtil.pushSelectContentEvent(HomeActivity.this, "check_in", "check_in", 1);
                    Intent intent = new Intent(HomeActivity.this, CheckInActivity.class);
                    intent.putExtra("CHECKEDIN", false);
                    intent.putExtra("SPECIAL_OFFER", true);
                    intent.putExtra("OFFER_CODE", offerCode);
                    startActivity(intent);
                }
            }

            // Requests a profile token using the stored email and password. On API 18 and later,
            // the stored password is first decrypted with the "BlazinRewards" key. An empty result
            // shows a credentials error instead of sending the request. On older versions, the
            // stored value is sent unchanged.
            @Override
            public void checkTeamTap(View view, String offerCode) {
                // DraftKings offers do nothing here
                if (offerCode.startsWith("DFK")) {
                    return;
                }
                // SportsHub - request a profile token with the stored credentials
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    String decryptedPassword = KeyManagementUtil.decryptString(BlazinRewardsPreferences.password,
                            "BlazinRewards");
                    if (!TextUtils.isEmpty(decryptedPassword)) {
                        getPresenter().sportshubProfileToken(BlazinRewardsPreferences.email_address, decryptedPassword);
                    } else {
                        // The decryption failed and/or the password was empty
                        // Show an error message
                        new MaterialDialog.Builder(HomeActivity.this)
                                .title(R.string.error)
                                .content(R.string.error_spin_win_credentials)
                                .positiveText(R.string.ok)
                                .positiveColorRes(R.color.light_blue)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).build().show();
                    }
                } else {
                    getPresenter().sportshubProfileToken(BlazinRewardsPreferences.email_address, BlazinRewardsPreferences.password);
                }
            }

            @Override
            public void seeDetailsTap(View view) {
                Intent intent = new Intent(HomeActivity.this, SweepstakesTermsAndConditionsActivity.class);
                intent.putExtra("SPIN_WIN", true);
                startActivity(intent);
            }

            @Override
            public void onClick(View view) {

            }
        };
    }

    /**
     * Both row listeners cast the clicked view to OptInOffer, so they are meant to be set on the
     * row itself.
     */
    private View.OnClickListener getOptInDetailsClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OptInOffer optInOfferView = (OptInOffer) view;
                Intent intent = new Intent(HomeActivity.this, OptInOfferDetailActivity.class);
                intent.putExtra("OPT_IN_OFFER", optInOfferView.getOffer());
                startActivity(intent);
            }
        };
    }

    private View.OnClickListener getActivateOptInOfferClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final OptInOffer optInOfferView = (OptInOffer) view;
                activateOptInOffer(optInOfferView.getOffer());
            }
        };
    }

    /**
     * Parses the end date with the millisecond-aware UTC parser, unlike the other date checks
     * here, and returns it through formatDateMMDDYYYY for the success message.
     */
    public String formatSweepsEndDate(String sweepsEndDate) {
        final DateTime date = Utilities.formatUTCDateTimeMilliSecond(sweepsEndDate);
        return Utilities.formatDateMMDDYYYY(date);
    }

    /**
     * Extending View.OnClickListener lets one object serve as a plain click listener while also
     * carrying the sweeps banner's play and details callbacks.
     */
    interface SpecialOfferClickListener extends View.OnClickListener {
        void playButtonClick(EpsOffer sweepsOffer, int redeemSteps);
        void seeDetailsTap(View view);
    }

    /**
     * The sports banner calls back with the offer code, and checkTeamTap returns at once for codes
     * starting with "DFK".
     */
    interface SportsHubClickListener extends View.OnClickListener {
        void playButtonClick(View view, String offerCode);
        void checkTeamTap(View view, String offerCode);
        void seeDetailsTap(View view);
    }
}
