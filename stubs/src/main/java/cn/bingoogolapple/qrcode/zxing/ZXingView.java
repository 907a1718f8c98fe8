// Stand-in for the BGA QRCode library's ZXing-backed scanner view; the camera is a device here,
// see QRCodeView for how a decoded text arrives.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * No frame is decoded here, unlike the library's ZXing decoding.
 */
public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
