package com.renvelor.blazinrewards.presenter.activity;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.EpsMyActivity;
import com.renvelor.blazinrewards.model.activity.ProcessActivity;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.presenter.ErrorCode;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.activity.MyActivityContract;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Name         ActivityPresenter
 * Extends      BasePresenter
 * Explaination
 * This class acts like a mediator between the Model and View. It gets the data from EPS using reform API and give the
 * same as JSON data to the View.
 */
public class ActivityPresenter extends BasePresenter implements MyActivityContract.Presenter {

    private final String TAG = ActivityPresenter.class.getName();

    private MyActivityContract.View accountView;

    public ActivityPresenter(MyActivityContract.View accountView) {
        super(accountView);
        this.accountView = accountView;
    }

    /**
     * Requests the activity history of the given type for the stored profile_id. On a 200 or 201
     * the view gets the body's JSON external data.
     */
    @Override
    public void activities(String activityType) {

        //Get the transaction history using EpsMyActivity model
        BlazinRewardsService service = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);
        // profile_id is sent twice: inside this body and as the first argument of the call.
        ProcessActivity processActivity = new ProcessActivity(BlazinRewardsPreferences.profile_id, "MYACTIVITY", activityType);
        Call<EpsMyActivity> call = service.activities(BlazinRewardsPreferences.profile_id, processActivity);
        // Stopped only on success. The failure paths pass the name to responseFailure or failure.
        Mint.transactionStart(MINT_TXN_POINT_SUMMARY);

        //Enqueue method is invoked to add the EpsMyActivity call in the queue
        call.enqueue(new Callback<EpsMyActivity>() {

            /*This method is triggered when response is obtained from the server*/
            @Override
            public void onResponse(Call<EpsMyActivity> call, Response<EpsMyActivity> response) {
                // Retrofit on Android runs this on the main thread, so the view is updated
                // directly. The indicator is dismissed before branching so every outcome clears
                // it.
                accountView.dismissProgressIndicator(3);
                /*If the response code is 200 or 201 the it is treated as success response*/
                if (response.code() == 200 || response.code() == 201) {
                    Mint.transactionStop(MINT_TXN_POINT_SUMMARY);
                    accountView.activities(response.body().getJsonExternalData());
                } else {
                    // These codes are offered for a non-success response. E0028, used when no
                    // response arrives, is not among them.
                    List<ErrorCode> errorsCodeList = new ArrayList<>();
                    errorsCodeList.add(new ErrorCode("E0029", accountView.getContext().getString(R.string.error_server_e0029)));
                    errorsCodeList.add(new ErrorCode("E0026", accountView.getContext().getString(R.string.error_server_e0026)));
                    errorsCodeList.add(new ErrorCode("E0027", accountView.getContext().getString(R.string.error_server_e0027)));

                    // "pointSummary" labels both failure paths, though the method is activities.
                    responseFailure(TAG, MINT_TXN_POINT_SUMMARY, response, "pointSummary", accountView, errorsCodeList);
                }
            }

            /*This is just like catch block in a try-catch. This will be triggered when any exception occurs when processing
            * the calls*/
            @Override
            public void onFailure(Call<EpsMyActivity> call, Throwable t) {
                accountView.dismissProgressIndicator(3);
                failure(TAG, MINT_TXN_POINT_SUMMARY,
                        new ErrorCode("E0028", accountView.getContext().getString(R.string.error_server_e0028)),
                        "pointSummary", accountView, t);
            }
        });
    }

    /**
     * Mint transaction name for the activities request
     */
    private final String MINT_TXN_POINT_SUMMARY = "Account_PointSummary";
}
