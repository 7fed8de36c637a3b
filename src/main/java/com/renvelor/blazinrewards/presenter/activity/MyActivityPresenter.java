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
 * Name         MyActivityPresenter
 * Extends      BasePresenter
 * Explaination
 * This class acts like a mediator between the Model and View. It gets the data from EPS using reform API and give the
 * same as JSON data to the View.
 */
public class MyActivityPresenter extends BasePresenter implements MyActivityContract.Presenter {

    private final String TAG = MyActivityPresenter.class.getName();

    private MyActivityContract.View myActivityView;

    public MyActivityPresenter(MyActivityContract.View myActivityView) {
        super(myActivityView);
        this.myActivityView = myActivityView;
    }

    /**
     * Loads the activity history of the given type for the stored profile_id. On a 200 or 201 it
     * hands the body's JSON external data to the view.
     */
    @Override
    public void activities(String activityType) {

        //Get the transaction history using EpsMyActivity model
        BlazinRewardsService service = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);
        // "MYACTIVITY" is fixed; only activityType varies between calls.
        ProcessActivity processActivity = new ProcessActivity(BlazinRewardsPreferences.profile_id, "MYACTIVITY", activityType);
        Call<EpsMyActivity> call = service.activities(BlazinRewardsPreferences.profile_id, processActivity);
        // Reported as "MyActivity_PointSummary", kept apart from ActivityPresenter's requests. It
        // is stopped only on success.
        Mint.transactionStart(MINT_TXN_POINT_SUMMARY);

        //Enqueue method is invoked to add the EpsMyActivity call in the queue
        call.enqueue(new Callback<EpsMyActivity>() {

            /*This method is triggered when response is obtained from the server*/
            @Override
            public void onResponse(Call<EpsMyActivity> call, Response<EpsMyActivity> response) {
                // Under Retrofit on Android, callbacks arrive on the main thread. Dismissing first
                // means success and both failure paths all clear indicator 3.
                myActivityView.dismissProgressIndicator(3);
                /*If the response code is 200 or 201 the it is treated as success response*/
                if (response.code() == 200 || response.code() == 201) {
                    Mint.transactionStop(MINT_TXN_POINT_SUMMARY);
                    myActivityView.activities(response.body().getJsonExternalData());
                } else {
                    // These codes are offered when the server answers with another status.
                    // onFailure uses E0028 instead.
                    List<ErrorCode> errorsCodeList = new ArrayList<>();
                    errorsCodeList.add(new ErrorCode("E0029", myActivityView.getContext().getString(R.string.error_server_e0029)));
                    errorsCodeList.add(new ErrorCode("E0026", myActivityView.getContext().getString(R.string.error_server_e0026)));
                    errorsCodeList.add(new ErrorCode("E0027", myActivityView.getContext().getString(R.string.error_server_e0027)));

                    responseFailure(TAG, MINT_TXN_POINT_SUMMARY, response, "pointSummary", myActivityView, errorsCodeList);
                }
            }

            /*This is just like catch block in a try-catch. This will be triggered when any exception occurs when processing
            * the calls*/
            @Override
            public void onFailure(Call<EpsMyActivity> call, Throwable t) {
                // Reached with no HTTP response, such as after a network error or when the body
                // fails to parse.
                myActivityView.dismissProgressIndicator(3);
                failure(TAG, MINT_TXN_POINT_SUMMARY,
                        new ErrorCode("E0028", myActivityView.getContext().getString(R.string.error_server_e0028)),
                        "pointSummary", myActivityView, t);
            }
        });
    }

    /**
     * Mint transaction name for the activities request
     */
    private final String MINT_TXN_POINT_SUMMARY = "MyActivity_PointSummary";
}
