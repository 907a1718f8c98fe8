// Stand-in for the BGA QRCode library's scanner view. The camera is a device here: this view only keeps
// the state of the calls (camera on, spotting, flashlight), and the device's side hands it what the
// camera sees through deliverDecodedText and reportAmbientBrightness.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;
    private boolean flashlightOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(GONE);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /** Opens the camera preview; nothing is decoded until spotting starts. */
    public void startCamera() {
        // Only a flag is set here, while the library opens the device camera and calls
        // onScanQRCodeOpenCameraError when that fails; this stub never makes that call.
        cameraOn = true;
    }

    /** Shows the scan frame and starts decoding, opening the camera first if needed. */
    public void startSpotAndShowRect() {
        startCamera();
        spotting = true;
        scanBoxView.setVisibility(VISIBLE);
    }

    /** Closes the camera (and with it the flashlight), stops decoding and hides the scan frame. */
    public void stopCamera() {
        spotting = false;
        flashlightOn = false;
        cameraOn = false;
        scanBoxView.setVisibility(GONE);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public void openFlashlight() {
        if (cameraOn) {
            // Only a flag is set here, while the library switches on the camera's torch.
            flashlightOn = true;
        }
    }

    public void closeFlashlight() {
        flashlightOn = false;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public boolean isSpotting() {
        return spotting;
    }

    public boolean isFlashlightOn() {
        return flashlightOn;
    }

    /**
     * Device side: the camera decoded a code. While spotting, decoding stops (as after any hit)
     * and the text goes to the delegate; returns whether it was taken.
     */
    public boolean deliverDecodedText(String text) {
        if (!spotting || delegate == null) {
            return false;
        }
        spotting = false;
        delegate.onScanQRCodeSuccess(text);
        return true;
    }

    /** Device side: the camera measured the light; reaches the delegate while the camera is on. */
    public void reportAmbientBrightness(boolean isDark) {
        if (cameraOn && delegate != null) {
            delegate.onCameraAmbientBrightnessChanged(isDark);
        }
    }
}
