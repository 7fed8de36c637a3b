/*
 * Shows a spinning, indeterminate progress dialog with the enrolling message while enrollment
 * runs; newInstance returns a fresh fragment with no arguments.
 */
package com.renvelor.blazinrewards.ui.enroll;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.renvelor.blazinrewards.R;

/**
 * Used during enrollment process to display progress dialog.
 */
public class ProgressDialogFragment extends DialogFragment {
  static ProgressDialogFragment newInstance() {
    return new ProgressDialogFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Back presses and outside touches do not dismiss it, so the code that shows it must dismiss
    // it when enrollment ends.
    setCancelable(false);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    ProgressDialog dialog = new ProgressDialog(getActivity(), getTheme());
    dialog.setMessage(getString(R.string.enrolling));
    dialog.setProgressStyle(R.style.EnrollProgress);
    dialog.setIndeterminate(true);
    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

    return dialog;
  }

}
