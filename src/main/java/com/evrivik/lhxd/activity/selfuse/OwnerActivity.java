/*
 * Shows a paged list of the user's terminals under a title bar. The right title button opens a
 * dimming drop-down with add, list and scan actions, and the left button opens AboutActivity.
 * handleIntent wires the title buttons, builds the ViewPager over a shared fragment list and
 * creates the single PopupWindow that the right-button handler reuses. Every onResume shows a
 * loading dialog and requests the first page of terminals with the stored bearer token, handing
 * the reply to OwnerResponseCallback. Page changes, title-centre clicks, popup dismissal and
 * animation frames go to listener classes that each receive this activity.
 */
package com.evrivik.lhxd.activity.selfuse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.share.ShareChargeActivity;
import com.evrivik.lhxd.model.Terminal;
import com.evrivik.lhxd.view.TitleView;

import app.listener.selfuse.OwnerAlphaListener;
import app.listener.selfuse.OwnerAnimatorListener;
import app.listener.selfuse.OwnerPageChangeListener;
import app.listener.selfuse.OwnerPopupDismissListener;
import app.listener.selfuse.OwnerResponseCallback;
import app.listener.selfuse.OwnerTitleClickListener;
import app.adapter.FragmentListAdapter;
import app.ui.base.BaseActivity;
import app.util.ViewAnimUtils;
import app.ui.widget.LoadingDialog;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import app.util.AppUtils;

public class OwnerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_main)
    public TitleView titleMain;

    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    @BindView(R.id.term_left)
    public ImageView termLeft;

    @BindView(R.id.term_right)
    public ImageView termRight;

    public List<Terminal> terminals;
    public ArrayList<Fragment> fragments;

    /**
     * Read from the "term_index" preference in handleIntent; nothing in this class changes it
     * afterwards.
     */
    public int termIndex;


    public PopupWindow popupWindow;

    public TextView addTermText;
    public TextView termListText;
    public TextView goScanText;

    public FragmentListAdapter pagerAdapter;

    /**
     * Created once in handleIntent and reused every time the popup opens, through startAnimator.
     */
    public ViewAnimUtils animator;
    public float alpha = 1.0f;

    public boolean dimmed = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_owner;
    }

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {
        termIndex = prefs.getInt("term_index");

        titleMain.setLeftImage(R.drawable.terms);
        titleMain.setRightImage(R.drawable.add_ter);

        titleMain.setRightBtnClickListener(new TitleView.OnRightClickListener() {
            @Override
            public void onClickListener(View view) {
                // 显示添加选项弹窗
                popupWindow.setContentView(getLayoutInflater().inflate(R.layout.pop_add, null));
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
                popupWindow.setAnimationStyle(R.style.pop_add);
                popupWindow.setFocusable(true);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                // Measuring with 0, 0 passes unspecified size specs, so the content reports its
                // natural width before it is laid out on screen.
                popupWindow.getContentView().measure(0, 0);
                // 弹窗右边缘与标题栏右侧按钮右边缘对齐
                int xOff = -(popupWindow.getContentView().getMeasuredWidth() - titleMain.getRightView().getWidth());

                // The offset is negative: for a 300 px wide popup under an 80 px button it is
                // -(300 - 80) = -220, shifting the popup left from the button's left edge so both
                // right edges line up.
                popupWindow.showAsDropDown(titleMain.getRightView(), xOff, 0);
                popupWindow.setOnDismissListener(new OwnerPopupDismissListener(OwnerActivity.this));

                addTermText = popupWindow.getContentView().findViewById(R.id.tv_add_term);
                termListText = popupWindow.getContentView().findViewById(R.id.tv_term_list);
                goScanText = popupWindow.getContentView().findViewById(R.id.tv_go_scan);

                // Each entry is routed to the activity's onClick, which opens the chosen screen
                // and then closes this popup.
                addTermText.setOnClickListener(v -> {
                    onClick(v);
                });
                termListText.setOnClickListener(v -> {
                    onClick(v);
                });
                goScanText.setOnClickListener(v -> {
                    onClick(v);
                });

                // 启动动画
                startAnimator(OwnerActivity.this);
            }
        });

        titleMain.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View view) {
                Intent inte = new Intent(OwnerActivity.this, AboutActivity.class);
                startActivity(inte);
            }
        });

        // The adapter is given this same list, so the pages it shows come from what is later put
        // into it; the list starts empty.
        fragments = new ArrayList<>();

        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);

        // Keeps two pages on each side of the current one alive, so their fragments are not torn
        // down while swiping.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setAdapter(pagerAdapter);


        // The right-button listener is registered before this line, which works because it only
        // reads popupWindow at click time.
        popupWindow = new PopupWindow(this);
        animator = new ViewAnimUtils();

        viewPager.addOnPageChangeListener(new OwnerPageChangeListener(this));

        titleMain.setOnCenterClickListener(new OwnerTitleClickListener(this));
    }

    /*
     * 启动动画
     */
    public static void startAnimator(OwnerActivity that) {
        // Animates a value from 0.7 to 1.0 over 500 ms; each frame goes to OwnerAlphaListener and
        // the end of the run to OwnerAnimatorListener.
        that.animator.setValueAnimator(0.7f, 1.0f, 500L);
        that.animator.addUpdateListener(new OwnerAlphaListener(that));
        that.animator.addEndListener(new OwnerAnimatorListener(that));
        that.animator.startAnimator();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_add_term:
                intent = new Intent(OwnerActivity.this, AddTermActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_term_list:
                intent = new Intent(OwnerActivity.this, DevicesActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_go_scan:

                intent = new Intent(OwnerActivity.this, ShareChargeActivity.class);
                startActivity(intent);
                break;
        }
        // The popup is dismissed after every click, including ids that match none of the three
        // cases and open nothing.
        if (null != popupWindow) {
            popupWindow.dismiss();
        }

    }

    /*
     * 请求网络数据
     */
    @Override
    public void onResume() {
        // Runs on every resume, not only the first, so coming back from the add, list or scan
        // screens reloads the terminals.
        super.onResume();
        // 显示加载对话框
        LoadingDialog.showLoading(this, "数据加载中");
        // 构建请求Url
        String url = AppUtils.SERVER + "/piles/terminals";
        // 添加请求的URL参数
        HashMap<String, String> params = new HashMap<>();
        // Requests page 1 with at most 10 terminals; no other page is asked for here.
        params.put("current", "1");
        params.put("pageSize", "10");
        // 封装请求
        OkHttpUtils.get()
                .url(url)
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .params(params).build().execute(new OwnerResponseCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the activity's content is in place before ButterKnife looks
        // up the annotated views.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
