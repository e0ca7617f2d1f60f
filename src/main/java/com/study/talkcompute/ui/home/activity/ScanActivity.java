/*
 * Hosts the barcode scanner view and passes its lifecycle to a CaptureManager. onCreate builds the
 * manager with an overridden returnResult, reads the launch intent and starts one decode. Each
 * later lifecycle callback goes to that same manager, so onCreate must run before any of them to
 * set the capture field.
 */
package com.study.talkcompute.ui.home.activity;

import android.app.Activity;
import android.os.Bundle;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.study.talkcompute.R;
import com.study.talkcompute.receiver.MyBroadcastReceiver;

/**
 * 扫一扫: the QR scanner that HomeFragment starts through IntentIntegrator. The decoded text is
 * sent on as the "action_qr_code" broadcast, under "text" in the extra bundle, and the screen
 * closes.
 */
public class ScanActivity extends Activity {
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        // The anonymous subclass gets the decoded result before the library's own handling does.
        capture = new CaptureManager(this, barcodeScannerView) {
            @Override
            protected void returnResult(BarcodeResult rawResult) {
                Bundle bundle = new Bundle();
                bundle.putString("text", rawResult.getText());
                MyBroadcastReceiver.sendActionUpData(ScanActivity.this, MyBroadcastReceiver.ACTION_QR_CODE, bundle);
                // Calling super last keeps the library's normal ending, which returns the result
                // to the starter and finishes the activity, but only after the broadcast has gone
                // out.
                super.returnResult(rawResult);
            }
        };
        // Reads the formats, prompt, camera and beep set by IntentIntegrator.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // Asks for a single scan; returnResult runs once one barcode has been read.
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The manager asks for the camera permission itself, so the answer is passed back to it
        // here.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
