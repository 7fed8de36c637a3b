package com.renvelor.blazinrewards.ui.receipt;

import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

/**
 * Pairs the receipt screen with its presenter. ScanReceiptActivity builds its error texts from the
 * values it last passed to submitReceipt, so it keeps those values until one of these callbacks
 * arrives.
 */
public interface EnterReceiptContract {

    interface View extends BaseView<Presenter> {

        /**
         * Show error message indicating that the receipt has already been awarded
         */
        void showAlreadyAwardedMessage();

        /**
         * Show error message indicating an invalid store number
         */
        void showBadStoreNbr();

        /**
         * Show error message indicating an invalid check number
         */
        void showBadCheckNbr();

        /**
         * Show error message indicating an invalid subtotal amount
         */
        void showBadTotalMessage();

        /**
         * Show error message indicating that the check number is not found at the specified
         * store on the specified date
         */
        void showCheckNbrNotFound();

        /**
         * Show error message raised if receipt is still open
         */
        void showReceiptStillOpen();

        /**
         * Show error message indicating a stale receipt date
         */
        void showStaleReceiptDate();

        /**
         * Show error message raised if user has hit the receipt limit
         */
        void showTxnCountExceeded();

        /**
         * Receipt has been submitted successfully, provide feedback
         * to the user
         */
        void validReceiptSubmission();

    }

    /**
     * All values are passed as strings. ScanReceiptActivity runs the subtotal through
     * ViewUtils.formatSubtotal before the call; the other fields are passed as scanned.
     */
    interface Presenter extends BasePresenter {

        /**
         * Submit the provided receipt
         * @param storeNumber the store number
         * @param checkNumber the check number
         * @param receiptDate the receipt date (MM/DD/YYYY)
         * @param subtotalAmt the subtotal amount
         */
        void submitReceipt(String storeNumber, String checkNumber, String receiptDate, String subtotalAmt);

    }

}
