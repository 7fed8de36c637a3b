/*
 * Scans a receipt QR code with the camera, submits the four values it carries through the
 * EnterReceiptContract presenter, and reports the outcome. onCreate builds a QR-only detector and
 * a camera source, and starts the camera once camera permission is held or granted. Each detection
 * goes through parseBarcodeValue. An accepted code runs qrCodeScanned on the UI thread, which
 * shows the progress dialog and calls submitReceipt. The enableEnterReceiptButton flag is shared:
 * it enables the enter-receipt button and also gates scanning. It is cleared on a scan and set
 * again only when an error snackbar is dismissed.
 */
package com.renvelor.blazinrewards.ui.receipt;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.presenter.receipt.EnterReceiptPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.renvelor.blazinrewards.ui.utils.ViewUtils;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;
import com.renvelor.blazinrewards.util.analytics.ApptentiveUtil;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

public class ScanReceiptActivity extends BaseActivity implements EnterReceiptContract.View {

    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the camera
     * permission request.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 0;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.camera_view)
    SurfaceView cameraView;
    @BindView(R.id.enter_receipt_button)
    TextView enterReceiptButton;
    private EnterReceiptContract.Presenter enterReceiptPresenter;
    private CameraSource cameraSource;
    private BarcodeDetector barcodeDetector;
    /**
     * Also the scan gate: receiveDetections ignores every frame while this is false, so only one
     * receipt is submitted at a time.
     */
    private boolean enableEnterReceiptButton = true;
    /**
     * True from qrCodeScanned until dismissProgressIndicator runs.
     */
    private boolean processingReceipt = false;
    /**
     * True when the camera permission had to be requested. enableCamera then starts the camera
     * directly, because a surface created before the callback was added would not trigger
     * surfaceCreated.
     */
    private boolean permissionFirstTime = true;
    private ProcessReceiptDialogFragment progressDialogFragment;

    /**
     * Values from the last accepted QR code, or all null after a rejected one; the show methods
     * format them into their error texts.
     */
    private String storeNumber;
    private String checkNumber;
    private String receiptDate;
    private String subtotalAmt ;

    public static final String TAG = ScanReceiptActivity.class.getName();

    /**
     * Greys the button and clears the flag, which also stops receiveDetections from handling
     * further codes.
     */
    private void disableEnterReceiptButton() {
        enterReceiptButton.setBackgroundResource(R.drawable.rounded_disable_button_noborder);
        enterReceiptButton.setTextColor(getResources().getColor(R.color.brand_grey));
        enableEnterReceiptButton = false;
    }

    /**
     * Removes the progress dialog only while the activity is active. commitAllowingStateLoss
     * avoids the exception that commit throws once state has been saved.
     */
    @Override
    public void dismissProgressIndicator(int delay) {

        // Dismiss progress dialog
        if (progressDialogFragment != null && isActive) {
            getSupportFragmentManager().beginTransaction().remove(progressDialogFragment).commitAllowingStateLoss();
            progressDialogFragment = null;
        }
        processingReceipt = false;
    }

    /**
     * Restores the button's look and sets the flag, so both the button and scanning work again.
     */
    private void enableEnterReceiptButton() {
        enterReceiptButton.setBackgroundResource(R.drawable.rounded_button_noborder);
        enterReceiptButton.setTextColor(getResources().getColor(R.color.text_color_primary));
        enableEnterReceiptButton = true;
    }

    @Override
    public EnterReceiptContract.Presenter getPresenter() {
        return this.enterReceiptPresenter;
    }

    @Override
    public void refreshScreenData() {
    }

    /**
     * Registers the surface callback that starts and stops the camera with the preview surface,
     * and installs the processor for each batch of detections. When permissionFirstTime is true
     * the camera is also started here, and the flag is cleared first so this happens only once.
     */
    private void enableCamera() {
        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                Log.d("CAMERA SOURCE", "surfaceCreated");
                try {
                    cameraSource.start(cameraView.getHolder());
                } catch (SecurityException se) {
                    Log.e("CAMERA SOURCE", se.getMessage());
                } catch (IOException ie) {
                    Log.e("CAMERA SOURCE", ie.getMessage());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                cameraSource.stop();
            }
        });

        if (permissionFirstTime) {
            try {
                permissionFirstTime = false;
                cameraSource.start(cameraView.getHolder());
            } catch (SecurityException se) {
                Log.e("CAMERA SOURCE", se.getMessage());
            } catch (IOException ie) {
                Log.e("CAMERA SOURCE", ie.getMessage());
            }
        }

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                // Only the first code in a frame is used. Clearing the flag before submitting makes
                // later frames ignored until the flag is set again.
                if (barcodes.size() != 0 && enableEnterReceiptButton) {

                    // If the value does not split into exactly four valid parts, the fields are
                    // left null and the code is ignored, so scanning continues.
                    parseBarcodeValue(barcodes.valueAt(0).displayValue);
                    // parseBarcodeValue signals rejection only through a null storeNumber; an
                    // empty first segment still passes this check.
                    if (storeNumber == null) {
                        return;
                    }

                    enableEnterReceiptButton = false;

                    // Plays the default notification sound as scan feedback. Any failure is
                    // swallowed so that submission still proceeds.
                    try {
                        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                        r.play();
                    } catch (Exception e) {
                    }

                    // qrCodeScanned changes views and fragments, so it is posted to the UI thread
                    // rather than run on the thread that delivers detections.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            qrCodeScanned();
                        }
                    });

                }
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_scan_receipt);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setPresenter(new EnterReceiptPresenter(this));

        // Only QR codes are detected. The camera source feeds its frames to this detector, whose
        // processor is set in enableCamera.
        barcodeDetector =
                new BarcodeDetector.Builder(this)
                        .setBarcodeFormats(Barcode.QR_CODE)
                        .build();
        cameraSource = new CameraSource
                .Builder(this, barcodeDetector)
                .setAutoFocusEnabled(true)
                .build();

        // If permission is already held, enableCamera only registers the surface callback and the
        // camera starts in surfaceCreated. Otherwise the permission result decides what happens.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            // permission has not been granted yet. Request it directly.
            permissionFirstTime = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST);

        } else {
            permissionFirstTime = false;
            enableCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the camera held by the camera source; nothing restarts it after this.
        cameraSource.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Other request codes are ignored. An empty grantResults array counts as a denial and
        // shows the error dialog.
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            // Request for camera permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted. Enable the camera.
                enableCamera();
            } else {
                // Permission request was denied.
                new MaterialDialog.Builder(this)
                        .title(R.string.error)
                        .content(getResources().getString(R.string.camera_permission_denied))
                        .positiveText(R.string.ok)
                        .positiveColorRes(R.color.light_blue)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // On denial the user is sent to EnterClaimNbrActivity and this
                                // screen closes, since it cannot scan.
                                startActivity(new Intent(ScanReceiptActivity.this, EnterClaimNbrActivity.class));
                                finish();
                            }
                        })
                        .build()
                        .show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs the screen-open event on every start, so returning to the screen logs it again.
        AnalyticsUtil.pushOpenScreenEvent(this, "scan_receipt");
    }

    @Override
    public void setPresenter(EnterReceiptContract.Presenter presenter) {
        this.enterReceiptPresenter = presenter;
    }

    /**
     * Each error text is a format string filled with a value from the last accepted code, here the
     * check number.
     */
    @Override
    public void showAlreadyAwardedMessage() {
        showErrorMessage(String.format(getResources().getString(R.string.already_awarded), checkNumber));
    }

    @Override
    public void showBadStoreNbr() {
        showErrorMessage(String.format(getResources().getString(R.string.bad_store_number), storeNumber));
    }

    @Override
    public void showBadCheckNbr() {
        showErrorMessage(String.format(getResources().getString(R.string.bad_check_number), checkNumber));
    }

    @Override
    public void showBadTotalMessage() {
        showErrorMessage(String.format(getResources().getString(R.string.bad_receipt_total), subtotalAmt));
    }

    @Override
    public void showCheckNbrNotFound() {
        showErrorMessage(String.format(getResources().getString(R.string.check_number_not_found), checkNumber));
    }

    /**
     * This outcome and showTxnCountExceeded use a modal dialog instead of the snackbar and leave
     * the screen on OK. This one just finishes; the next one opens HomeActivity first.
     */
    @Override
    public void showReceiptStillOpen() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content(getResources().getString(R.string.receipt_still_open))
                .positiveText(R.string.ok)
                .positiveColorRes(R.color.light_blue)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        ScanReceiptActivity.this.finish();
                    }
                })
                .build();

        dialog.show();
    }

    @Override
    public void showTxnCountExceeded() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content(getResources().getString(R.string.error_txn_count_exceeded))
                .positiveText(R.string.ok)
                .positiveColorRes(R.color.light_blue)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        startActivity(new Intent(ScanReceiptActivity.this, HomeActivity.class));
                        finish();
                    }
                })
                .build();

        dialog.show();
    }

    /**
     * Shows a red snackbar with no timeout. Tapping DISMISS re-enables the button, and with it
     * scanning; after a scan, this is the only place in the class that sets the flag back to true.
     */
    @Override
    public void showErrorMessage(String message) {

        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE)
                .setAction("DISMISS", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enableEnterReceiptButton();
                    }
                })
                .setActionTextColor(getResources().getColor(R.color.brand_white));

        View sbView = snackbar.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.red));

        // snackbar_text is the support library's message view; allowing four lines fits longer
        // error texts than the default.
        TextView tv = (TextView) sbView.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
        tv.setMaxLines(4);

        snackbar.show();

    }

    @Override
    public void showMessage(String message) {
        showErrorMessage(message);
    }

    @Override
    public void showStaleReceiptDate() {
        showErrorMessage(String.format(getResources().getString(R.string.stale_receipt_date), receiptDate));
    }


    /**
     * Does nothing while the flag is false, that is, from a scan until an error is dismissed.
     */
    @OnClick(R.id.enter_receipt_button_ripple)
    public void enterReceiptButtonTap () {
        if (enableEnterReceiptButton) {
            startActivity(new Intent(this, EnterClaimNbrActivity.class));
        }
    }

    @Override
    public void validReceiptSubmission() {

        // When the activity is not active, no dialog appears and the button stays as qrCodeScanned
        // left it.
        if (isActive) {
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .content(R.string.receipt_success)
                    .positiveText(R.string.ok)
                    .positiveColorRes(R.color.light_blue)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            ScanReceiptActivity.this.finish();

                            // The Apptentive event is pushed only when isTablet is false.
                            if (!isTablet) {
                                ApptentiveUtil.pushEvent(ScanReceiptActivity.this, "scan");
                            }

                        }
                    })
                    .build();

            dialog.show();

            // Keeps scanning off while the success dialog is up, so a new frame cannot submit
            // again.
            disableEnterReceiptButton();

        }

    }

    /**
     *
     * Barcode parsing method.
     *
     * @param barcodeValue raw barcode value.
     */
    private void parseBarcodeValue(String barcodeValue) {
        // Clears all four fields first, so a rejected code leaves them null rather than holding
        // the previous scan's values.
        storeNumber = null;
        receiptDate = null;
        checkNumber = null;
        subtotalAmt = null;
        if (!TextUtils.isEmpty(barcodeValue)) {
            String[] qrCodeValues = barcodeValue.split("-");
            // The value must split on '-' into exactly four parts, with a second part of at least
            // four characters, or nothing is set. String.split drops trailing empty parts, so
            // 'a-b-c-' gives three parts and is rejected.
            if (qrCodeValues != null && qrCodeValues.length == 4 && qrCodeValues[1].length() >= 4) {
                storeNumber = qrCodeValues[0];
                // The second part is read as YYMMDD and rewritten as MM/DD/20YY: characters 2 to 4
                // become the month, the rest the day, and the first two the year after '20'. A
                // four-character part 'ABCD' yields 'CD//20AB'.
                receiptDate = qrCodeValues[1].substring(2, 4) + "/" + qrCodeValues[1].substring(4, qrCodeValues[1].length()) + "/20" + qrCodeValues[1].substring(0, 2);
                checkNumber = qrCodeValues[2];
                subtotalAmt = qrCodeValues[3];
            }
        }
    }

    /**
     * Runs on the UI thread after an accepted scan. It disables the button, shows the
     * non-cancelable progress dialog and submits the parsed values, with the subtotal first passed
     * through ViewUtils.formatSubtotal. The dialog stays until dismissProgressIndicator removes
     * it.
     */
    private void qrCodeScanned() {
        AnalyticsUtil.pushSelectContentEvent(this, "receipt", "scan");

        disableEnterReceiptButton();

        //Show progress indicator
        FragmentManager fragmentManager = getSupportFragmentManager();
        progressDialogFragment = ProcessReceiptDialogFragment.newInstance();
        progressDialogFragment.show(fragmentManager, "progress_dialog_frame");
        processingReceipt = true;

        getPresenter().submitReceipt(storeNumber, checkNumber, receiptDate, ViewUtils.formatSubtotal(subtotalAmt));
    }

    @Override
    public Context getContext() {
        return this;
    }


}
