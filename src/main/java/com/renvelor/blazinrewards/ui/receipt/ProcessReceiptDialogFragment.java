/*
 * Provides a non-cancelable spinner dialog with the processing-receipt message, shown while a
 * receipt is submitted.
 */
package com.renvelor.blazinrewards.ui.receipt;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.renvelor.blazinrewards.R;

/**
 * Spinner/progress indicator shown while a receipt is being processed
 */
public class ProcessReceiptDialogFragment extends DialogFragment {

    static ProcessReceiptDialogFragment newInstance() {
        return new ProcessReceiptDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot close it, so the host must remove the fragment
        // itself.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme() passes the fragment's dialog theme on to the ProgressDialog.
        ProgressDialog dialog = new ProgressDialog(getActivity(), getTheme());
        dialog.setMessage(getString(R.string.processing_receipt));
        dialog.setProgressStyle(R.style.TransparentProgressDialog);
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return dialog;
    }

}
