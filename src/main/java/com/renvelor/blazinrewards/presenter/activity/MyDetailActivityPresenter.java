/*
 * Requests store and transaction details from the rewards service for the detail screen.
 * storeByCode and transactionDetail each read the static access token, start a named Mint
 * transaction and enqueue a Retrofit call. The asynchronous callback then dismisses the view's
 * progress indicator and routes the result. A body from a 200 or 201 reply goes to the view, and
 * every other outcome goes to the inherited responseFailure or failure helper. The two methods
 * share only the view and the preference values.
 */
package com.renvelor.blazinrewards.presenter.activity;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.transaction.EpsStore;
import com.renvelor.blazinrewards.model.transaction.EpsTransaction;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.presenter.ErrorCode;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.activity.MyDetailActivityContract;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Name         MyDetailActivityPresenter
 * Extends      BasePresenter
 * Explaination
 * This class acts like a mediator between the Model and View. It gets the data from EPS using reform API and give the
 * same as JSON data to the View.
 */
public class MyDetailActivityPresenter extends BasePresenter implements MyDetailActivityContract.Presenter {

    private final String TAG = MyDetailActivityPresenter.class.getName();

    /**
     * Holds the view typed to the detail contract so the callbacks can call storeName and
     * transactionDetail on it.
     */
    private MyDetailActivityContract.View myDetailActivityView;

    /**
     * The same view is handed to BasePresenter and also kept in the typed field above.
     */
    public MyDetailActivityPresenter(MyDetailActivityContract.View myDetailActivityView) {
        super(myDetailActivityView);
        this.myDetailActivityView = myDetailActivityView;
    }

    @Override
    public void storeByCode(String storeCode) {
        // The service is created per call, so the current value of
        // BlazinRewardsPreferences.access_token is used each time.
        Call<EpsStore> call = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token).storeByCode(storeCode);
        // The timing starts before enqueue so it covers the whole round trip; it is stopped only
        // on success.
        Mint.transactionStart(MINT_TXN_STORE_BY_CODE);

        call.enqueue(new Callback<EpsStore>() {
            @Override
            public void onResponse(Call<EpsStore> call, Response<EpsStore> response) {
                // Passes 2 to dismissProgressIndicator; transactionDetail passes 4.
                myDetailActivityView.dismissProgressIndicator(2);
                // A status such as 204 or 500 fails this test and is treated as an error, even a
                // 204 with no body.
                if (response.code() == 200 || response.code() == 201) {
                    Mint.transactionStop(MINT_TXN_STORE_BY_CODE);
                    myDetailActivityView.storeName(response.body());
                } else {
                    // This overload gets the response but no list of expected error codes.
                    responseFailure(TAG, MINT_TXN_STORE_BY_CODE, response, "storeByCode", myDetailActivityView);
                }
            }

            @Override
            public void onFailure(Call<EpsStore> call, Throwable t) {
                // Covers calls that ended without any HTTP response; the error message is fixed as
                // E0050.
                myDetailActivityView.dismissProgressIndicator(2);
                failure(TAG, MINT_TXN_STORE_BY_CODE,
                        new ErrorCode("E0050", myDetailActivityView.getContext().getString(R.string.error_server_e0050)),
                        "storeByCode", myDetailActivityView, t);
            }

        });
    }

    @Override
    public void transactionDetail(String transactionId) {

        // Both the profile id and the transaction id are sent, so profile_id must already be set
        // in preferences.
        Call<EpsTransaction> call = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token)
                .transactionDetail(BlazinRewardsPreferences.profile_id, transactionId);
        Mint.transactionStart(MINT_TXN_TRANSACTION_DETAIL);

        call.enqueue(new Callback<EpsTransaction>() {
            @Override
            public void onResponse(Call<EpsTransaction> call, Response<EpsTransaction> response) {
                // The indicator is dismissed before the status check so both branches leave the
                // screen idle.
                myDetailActivityView.dismissProgressIndicator(4);
                if (response.code() == 200 || response.code() == 201) {
                    Mint.transactionStop(MINT_TXN_TRANSACTION_DETAIL);
                    myDetailActivityView.transactionDetail(response.body());
                } else {
                    // Three codes, E0030, E0031 and E0032, are given as candidates for the failed
                    // response; their messages come from the view's resources.
                    List<ErrorCode> errorCodeList = new ArrayList<>();
                    errorCodeList.add(new ErrorCode("E0030", myDetailActivityView.getContext().getString(R.string.error_server_e0030)));
                    errorCodeList.add(new ErrorCode("E0031", myDetailActivityView.getContext().getString(R.string.error_server_e0031)));
                    errorCodeList.add(new ErrorCode("E0032", myDetailActivityView.getContext().getString(R.string.error_server_e0032)));

                    responseFailure(TAG, MINT_TXN_TRANSACTION_DETAIL, response, "transactionDetail",
                            myDetailActivityView, errorCodeList);
                }
            }

            public void onFailure(Call<EpsTransaction> call, Throwable t) {
                myDetailActivityView.dismissProgressIndicator(4);
                // Falls back to E0032 alone, the last of the three candidates above.
                failure(TAG, MINT_TXN_TRANSACTION_DETAIL,
                        new ErrorCode("E0032", myDetailActivityView.getContext().getString(R.string.error_server_e0032)),
                        "transactionDetail", myDetailActivityView, t);
            }

        });
    }

    /**
     * Mint transaction name for the transaction detail request
     */
    private final String MINT_TXN_TRANSACTION_DETAIL = "MyDetailActivity_Transaction_Detail";

    /**
     * Mint transaction name for querying the store by code
     */
    private final String MINT_TXN_STORE_BY_CODE = "MyDetailActivity_StoreByCode";
}
