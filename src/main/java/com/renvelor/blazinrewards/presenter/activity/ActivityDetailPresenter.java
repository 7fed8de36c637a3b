/*
 * Fetches two things from the rewards service: a store by its code, and one transaction by id for
 * the signed-in profile. Each method builds a service from the stored access token, starts a Mint
 * timing transaction and enqueues the Retrofit call. The callback hides the progress indicator,
 * then either hands the body to the view or passes the error to the BasePresenter helpers. Both
 * requests read the static preference values when the call is made.
 */
package com.renvelor.blazinrewards.presenter.activity;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.transaction.EpsStore;
import com.renvelor.blazinrewards.model.transaction.EpsTransaction;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.presenter.ErrorCode;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.activity.ActivityDetailContract;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Name         ActivityDetailPresenter
 * Extends      BasePresenter
 * Explaination
 * This class acts like a mediator between the Model and View. It gets the data from EPS using reform API and give the
 * same as JSON data to the View.
 */
public class ActivityDetailPresenter extends BasePresenter implements ActivityDetailContract.Presenter {

    private final String TAG = ActivityPresenter.class.getName();

    /**
     * Every callback reports to this view and reads its Context to resolve error strings.
     */
    private ActivityDetailContract.View accountDetailView;

    public ActivityDetailPresenter(ActivityDetailContract.View accountDetailView) {
        super(accountDetailView);
        this.accountDetailView = accountDetailView;
    }

    @Override
    public void storeByCode(String storeCode) {
        // A new service is built for each request from the token held at call time, so a token
        // changed later only affects later requests.
        Call<EpsStore> call = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token).storeByCode(storeCode);
        // The transaction is stopped here only on success; on other outcomes its name goes to
        // responseFailure or failure instead.
        Mint.transactionStart(MINT_TXN_STORE_BY_CODE);

        // enqueue returns at once, and Retrofit later calls exactly one of the two callbacks.
        call.enqueue(new Callback<EpsStore>() {
            @Override
            public void onResponse(Call<EpsStore> call, Response<EpsStore> response) {
                // The indicator is dismissed with 2 on both paths before the outcome is checked.
                accountDetailView.dismissProgressIndicator(2);
                // Only 200 and 201 count as success; any other status, for example 204 or 404,
                // goes to responseFailure.
                if (response.code() == 200 || response.code() == 201) {
                    Mint.transactionStop(MINT_TXN_STORE_BY_CODE);
                    accountDetailView.storeName(response.body());
                } else {
                    // No list of known error codes is passed here, unlike transactionDetail.
                    responseFailure(TAG, MINT_TXN_STORE_BY_CODE, response, "storeByCode", accountDetailView);
                }
            }

            @Override
            public void onFailure(Call<EpsStore> call, Throwable t) {
                // This path covers requests that got no HTTP response, such as a network error,
                // and always reports E0050.
                accountDetailView.dismissProgressIndicator(2);
                failure(TAG, MINT_TXN_STORE_BY_CODE,
                        new ErrorCode("E0050", accountDetailView.getContext().getString(R.string.error_server_e0050)),
                        "storeByCode", accountDetailView, t);
            }

        });
    }

    @Override
    public void transactionDetail(String transactionId) {

        // The transaction id is looked up under the stored profile_id.
        Call<EpsTransaction> call = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token)
                .transactionDetail(BlazinRewardsPreferences.profile_id, transactionId);
        Mint.transactionStart(MINT_TXN_TRANSACTION_DETAIL);

        call.enqueue(new Callback<EpsTransaction>() {
            @Override
            public void onResponse(Call<EpsTransaction> call, Response<EpsTransaction> response) {
                accountDetailView.dismissProgressIndicator(4);
                if (response.code() == 200 || response.code() == 201) {
                    Mint.transactionStop(MINT_TXN_TRANSACTION_DETAIL);
                    accountDetailView.transactionDetail(response.body());
                } else {
                    // A non-success status offers three candidate codes, E0030 to E0032, resolved
                    // through the view's Context at that moment.
                    List<ErrorCode> errorCodeList = new ArrayList<>();
                    errorCodeList.add(new ErrorCode("E0030", accountDetailView.getContext().getString(R.string.error_server_e0030)));
                    errorCodeList.add(new ErrorCode("E0031", accountDetailView.getContext().getString(R.string.error_server_e0031)));
                    errorCodeList.add(new ErrorCode("E0032", accountDetailView.getContext().getString(R.string.error_server_e0032)));
                    responseFailure(TAG, MINT_TXN_TRANSACTION_DETAIL, response, "transactionDetail",
                            accountDetailView, errorCodeList);
                }
            }

            public void onFailure(Call<EpsTransaction> call, Throwable t) {
                accountDetailView.dismissProgressIndicator(4);
                // A failed request reuses E0032, the last code offered above.
                failure(TAG, MINT_TXN_TRANSACTION_DETAIL,
                        new ErrorCode("E0032", accountDetailView.getContext().getString(R.string.error_server_e0032)),
                        "transactionDetail", accountDetailView, t);
            }

        });
    }

    /**
     * These names are set during construction, before any request method can run, even though they
     * are declared last.
     */
    private final String MINT_TXN_TRANSACTION_DETAIL = "MyDetailActivity_Transaction_Detail";
    private final String MINT_TXN_STORE_BY_CODE = "MyDetailActivity_StoreByCode";
}
