/*
 * Dialog that presents an available app version and lets the user upgrade or close it. show packs
 * the version bean into the fragment arguments, and onCreate reads it back into mVersionInfo.
 * onCreateView fills the title and content and wires the buttons; UpdateClickListener then reads
 * mVersionInfo and uses this fragment as the download tag. Every dismissal cancels requests
 * carrying that tag. The host activity must be a LoginActivity for the ignore-version and
 * install-permission actions.
 */
package app.update;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.LoginActivity;
import com.evrivik.lhxd.appver.AppVersionInfoBean;

import app.util.AppUtils;

import org.apache.commons.lang3.StringUtils;

import java.util.Arrays;
import java.util.List;

public class UpdateDialogFragment extends DialogFragment {
    public AppVersionInfoBean mVersionInfo;

    /**
     * Passing the bean through arguments lets the fragment recover it when it is recreated, which
     * is why the bean must be Serializable.
     */
    public static void show(FragmentActivity activity, AppVersionInfoBean versionInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("app_version_info_bean", versionInfo);

        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "updateVersionDialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // The dialog is three quarters of the screen width, so a 1080 px screen gives 810 px; its
        // height wraps the content.
        double width = 0.75 * AppUtils.getScreenWidth(getActivity());
        window.setLayout((int) width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // 使用 commitAllowingStateLoss() 提交
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // The transaction can be committed even after the activity has saved its state, without
        // throwing IllegalStateException. The dialog may then be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // mVersionInfo stays null when no arguments were set, and onCreateView reads it
            // unconditionally, so the fragment has to be created through show.
            mVersionInfo = (AppVersionInfoBean) bundle.getSerializable("app_version_info_bean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_update_app_version, container, false);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        CheckBox update_ignore = view.findViewById(R.id.update_ignore);
        Button btnUpgrade = view.findViewById(R.id.btn_update);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        // The cancel button closes the dialog first. If the checkbox is ticked, it then records
        // this version code in the host activity.
        btnCancel.setOnClickListener(v -> {
            dismiss();
            if (update_ignore.isChecked()) {
                ((LoginActivity) getActivity()).ignoreVersion(mVersionInfo.getVersionCode());
            }
        });
        tvTitle.setText(mVersionInfo.getTitle());
        String content = mVersionInfo.getContent();
        if (StringUtils.isNotBlank(content)) {
            // Content is stored as semicolon-separated lines. For example, "Fix crash;New theme"
            // is displayed as two lines joined by a newline.
            List<String> list = Arrays.asList(content.split(";"));
            StringBuffer builder = new StringBuffer(list.get(0));
            for (int i = 1; i < list.size(); i ++) {
                builder.append("\n");
                builder.append(list.get(i));
            }
            tvContent.setText(builder.toString());
        }
        btnUpgrade.setOnClickListener(new UpdateClickListener(this, btnUpgrade));
        // Neither an outside tap nor back can close the dialog: the key listener consumes every
        // back key event. Only the cancel button or a verified download closes it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.d("tag", "onDismiss: ");
        // Cancels any queued or running request tagged with this fragment, such as an unfinished
        // APK download, so its copy loop stops once the dialog is gone.
        NetManagerHolder.getInstance().getNetManager().cancel(this);
    }

}
