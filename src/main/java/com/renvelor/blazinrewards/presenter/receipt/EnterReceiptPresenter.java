/*
 * Submits a missing-receipt claim to the rewards service and turns the reply into view calls.
 * submitReceipt wraps the entered store, check, date and subtotal in a MISSINGTRANSACTION
 * ProcessActivity, starts a Mint transaction and enqueues the request asynchronously. The callback
 * clears the progress indicator and then reports success or maps the server's error number to a
 * specific view message, with generic strings as fallback. When no reply arrives, the case goes to
 * the inherited failure helper.
 */
package com.renvelor.blazinrewards.presenter.receipt;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.ServerError;
import com.renvelor.blazinrewards.model.activity.ProcessActivity;
import com.renvelor.blazinrewards.model.activity.ProcessActivityInput;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.presenter.ErrorCode;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.receipt.EnterReceiptContract;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.Utilities;
import com.splunk.mint.Mint;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnterReceiptPresenter extends BasePresenter implements EnterReceiptContract.Presenter {
    private final String TAG = EnterReceiptPresenter.class.getName();

    /**
     * Used by transactionStart, transactionStop and transactionCancel so Mint pairs them into one
     * timed transaction; the e0001 and e0002 event labels also embed it.
     */
    private final String MINT_TXN = "EnterReceipt_Submit";
    /**
     * Error numbers a 400 reply can carry, compared against ServerError.getErrorNumber in
     * onResponse; both ALREADY_AWARDED codes share one message, as do both store-number codes.
     */
    private final String ERROR_CHECK_NBR_WRONG = "E30004";
    private final String ERROR_STORE_NBR_WRONG = "E30005";
    private final String ERROR_TXN_DATE_STALE = "E30006";
    private final String ERROR_ALREADY_AWARDED1 = "E30008";
    private final String ERROR_CHECK_NBR_NOT_FOUND = "E30009";
    private final String ERROR_ALREADY_AWARDED2 = "E30015";
    private final String ERROR_RECEIPT_STILL_OPEN = "E30012";
    private final String ERROR_SUBTOTAL_WRONG = "E30014";
    private final String ERROR_TXN_COUNT_EXCEEDED = "E30017";
    private final String ERROR_STORE_NBR_NOT_FOUND = "E30021";

    /**
     * Kept with the receipt contract's type so the callbacks can reach its receipt-specific
     * messages and its Context for string lookups.
     */
    private EnterReceiptContract.View enterReceiptView;

    public EnterReceiptPresenter(EnterReceiptContract.View enterReceiptView) {
        super(enterReceiptView);

        this.enterReceiptView = enterReceiptView;
    }

    @Override
    public void submitReceipt(String storeNumber, String checkNumber, String transactionDate, String subtotal) {
        // The access token is read from preferences at submit time, not held by the presenter.
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);
        // Only the transaction date is reformatted, through Utilities.formatDateYYYYMMDD; the
        // other three values are sent as entered.
        ProcessActivityInput processActivityInput
                = new ProcessActivityInput(storeNumber, checkNumber, Utilities.formatDateYYYYMMDD(transactionDate), subtotal);
        ProcessActivity processActivity
                = new ProcessActivity(BlazinRewardsPreferences.profile_id, "MISSINGTRANSACTION", processActivityInput);

        // The profile id goes both into the ProcessActivity body and into the call itself.
        Call<Void> call = blazinRewardsService.submitReceipt(BlazinRewardsPreferences.profile_id, processActivity);

        // Started before enqueue so the measured transaction covers the whole network round trip.
        Mint.transactionStart(MINT_TXN);

        call.enqueue(new Callback<Void>() {
            // Runs for every HTTP reply, error statuses included, so the progress indicator is
            // cleared before any branch.
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Hide the progress indicator.
                enterReceiptView.dismissProgressIndicator(13);

                // Only 200 and 201 count as success; any other status, including other 2xx codes,
                // takes the error path.
                if (response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_CREATED) {
                    Mint.transactionStop(MINT_TXN);
                    enterReceiptView.validReceiptSubmission();
                } else {
                    // The status code becomes Mint's cancel reason, e.g. a 400 reply cancels with
                    // "400".
                    Mint.transactionCancel(MINT_TXN, Integer.toString(response.code()));

                    ServerError serverError = getServerError(response);

                    // Only a 400 is decoded by error number; every other failing status gets the
                    // single e0002 message plus a Mint event.
                    if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                        if (serverError != null) {
                            // Known numbers are checked first. A number that matches none falls
                            // through to the server's own message, and only if that is null or
                            // empty to the e0004 string. For example, E30021 shows the same
                            // bad-store message as E30005.
                            if (ERROR_ALREADY_AWARDED1.equals(serverError.getErrorNumber())
                                    || ERROR_ALREADY_AWARDED2.equals(serverError.getErrorNumber())) {
                                enterReceiptView.showAlreadyAwardedMessage();
                            } else if (ERROR_CHECK_NBR_NOT_FOUND.equals(serverError.getErrorNumber())) {
                                enterReceiptView.showCheckNbrNotFound();
                            } else if (ERROR_CHECK_NBR_WRONG.equals(serverError.getErrorNumber())) {
                                enterReceiptView.showBadCheckNbr();
                            } else if (ERROR_STORE_NBR_WRONG.equals(serverError.getErrorNumber())) {
                                enterReceiptView.showBadStoreNbr();
                            } else if (ERROR_STORE_NBR_NOT_FOUND.equals(serverError.getErrorNumber())) {
                                enterReceiptView.showBadStoreNbr();
                            } else if (ERROR_TXN_DATE_STALE.equals(serverError.getErrorNumber())) {
                                enterReceiptView.showStaleReceiptDate();
                            } else if (ERROR_SUBTOTAL_WRONG.equals(serverError.getErrorNumber())) {
                                enterReceiptView.showBadTotalMessage();
                            } else if (ERROR_TXN_COUNT_EXCEEDED.equals(serverError.getErrorNumber())) {
                                enterReceiptView.showTxnCountExceeded();
                            } else if (ERROR_RECEIPT_STILL_OPEN.equals(serverError.getErrorNumber())) {
                                enterReceiptView.showReceiptStillOpen();
                            } else if (serverError.getMessage() != null &&
                                    serverError.getMessage().length() > 0) {
                                enterReceiptView.showErrorMessage(serverError.getMessage());
                            } else {
                                enterReceiptView.showErrorMessage(enterReceiptView.getContext().getResources().getString(R.string.error_server_e0004));
                            }
                        } else {
                            // A 400 whose body yields no ServerError shows e0001, and the response
                            // is posted to Mint under the e0001 label.
                            enterReceiptView.showMessage(enterReceiptView.getContext().getString(R.string.error_server_e0001));
                            postEventToMint(TAG, "e0001 - " + MINT_TXN, response);
                        }
                    } else {
                        enterReceiptView.showMessage(enterReceiptView.getContext().getString(R.string.error_server_e0002));
                        postEventToMint(TAG, "e0002 - " + MINT_TXN, response);
                    }
                }
            }

            // Reached when no HTTP reply arrives; the shared failure helper gets code E0003 with
            // its text, the method name, the view and the throwable.
            @Override
            public void onFailure(Call<Void> call, Throwable e) {
                // Hide the progress indicator.
                enterReceiptView.dismissProgressIndicator(13);

                failure(TAG, MINT_TXN, new ErrorCode("E0003", enterReceiptView.getContext().getString(R.string.error_server_e0003)),
                        "submitReceipt", enterReceiptView, e);
            }
        });
    }

}
