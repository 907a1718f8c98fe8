/*
 * Tracks one app-wide loading dialog through a static instance that every static method reads and
 * replaces under the class lock. Each showLoading overload funnels into the three-argument form,
 * which dismisses any showing dialog, then builds and shows a new one only for an Activity that is
 * not finishing. stopLoading dismisses the current dialog and clears the reference.
 */
package app.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrivik.lhxd.R;

import java.lang.ref.WeakReference;

/**
 * 全局Loading
 *
 */
public class LoadingDialog extends Dialog implements DialogInterface.OnCancelListener {
    /**
     * 静态实例对象
     */
    public static volatile LoadingDialog instance;
    /**
     * 弱引用Context
     */
    public WeakReference<Context> contextRef = new WeakReference<>(null);

    /**
     * loading对话框
     *
     * @param context
     * @param message
     */
    public LoadingDialog(Context context, CharSequence message) {
        super(context, R.style.CustomProgressDialog);
        // Held only weakly here, so this field alone does not keep the context alive.
        contextRef = new WeakReference<>(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_progress, null);
        TextView tv = view.findViewById(R.id.tv_message);
        // A null or empty message keeps the text defined in the layout.
        if (!TextUtils.isEmpty(message)) {
            tv.setText(message);
        }
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnCancelListener(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * 显示加载进度对话框
     *
     * @param context
     */
    synchronized static public void showLoading(Context context) {
        // Defaults to the literal text loading... and a cancelable dialog.
        showLoading(context, "loading...");
    }

    /**
     * 显示加载进度对话框
     *
     * @param context
     * @param message
     */
    synchronized static public void showLoading(Context context, CharSequence message) {
        showLoading(context, message, true);
    }

    /**
     * 显示加载Dialog
     *
     * @param context    显示Dialog的context
     * @param message    显示的message
     * @param cancelable 是否允许cancel
     */
    synchronized static public void showLoading(Context context, CharSequence message, boolean cancelable) {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
        // A null context returns after the dismissal above, so the old, dismissed dialog stays in
        // the static field.
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            instance = new LoadingDialog(context, message);
            instance.setCancelable(cancelable);
            if (instance != null && !instance.isShowing()) {
                Activity activity = (Activity) context;
                // If the activity is finishing, the new dialog is stored but never shown.
                if (!activity.isFinishing()) {
                    instance.show();
                }
            }
        }
    }

    /**
     * 停止loading
     */
    synchronized static public void stopLoading() {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
        // Nulled whether or not a dialog was showing, dropping the last reference held here.
        instance = null;
    }
}
