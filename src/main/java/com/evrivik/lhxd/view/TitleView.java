/*
 * Builds a title bar by inflating R.layout.title_view into this RelativeLayout, giving a left
 * button, a right button and a centre text. Clicks on all three go to this view's onClick, which
 * forwards by view id to whichever of the three optional listeners is set. The setters and
 * show/hide methods act on the inflated children, so init must have run first.
 */
package com.evrivik.lhxd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrivik.lhxd.R;


public class TitleView extends RelativeLayout implements View.OnClickListener {
	public ImageButton leftButton,rightButton;
	public TextView centerText;

	public OnLeftClickListener leftClickListener;
	public OnRightClickListener rightClickListener;
	public OnCenterClickListener centerClickListener;

	/**
	 * Unlike the two-argument constructor, this one does not call init, so the child fields stay
	 * null until init is called.
	 */
	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
		String name = a.getString(R.styleable.TitleView_titleText);
		// The title colour falls back to white when the attribute is absent.
		int color = a.getColor(R.styleable.TitleView_titleColor, Color.WHITE);
		a.recycle();
		init(name, color, context);
	}

	public View getRightView() {
		return rightButton;
	}

	/**
	 * 默认让右侧的图片隐藏
	 */
	public void hiddenRight() {
		// The null check covers the three-argument constructor path, where init has not run.
		if (rightButton != null) {
			rightButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置中间标题的文字及颜色
	 * 
	 * @param str
	 *            ：标题，color:色值
	 */
	public void init(String str, int color, Context ctx) {
		// The layout is inflated with no parent, so its root layout_ attributes are dropped and
		// addView gives it this RelativeLayout's default parameters; calling init again adds a
		// second bar and rebinds the fields to it.
		View v=LayoutInflater.from(getContext()).inflate(R.layout.title_view, null);
		leftButton = v.findViewById(R.id.back);
		rightButton = v.findViewById(R.id.popu);
		centerText = v.findViewById(R.id.info);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		centerText.setOnClickListener(this);
		centerText.setText(str);
		centerText.setTextColor(color);
		addView(v);
	}

	/**
	 * 默认让左侧图片显示
	 */
	public void showLeft() {
		if (leftButton != null)
			leftButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 默认让左侧图片隐藏
	 */
	public void hiddenLeft() {
		if (leftButton != null) {
			leftButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置左侧按钮的样式
	 */
	public void setLeftImage(int leftImage) {
		leftButton.setImageResource(leftImage);
	}

	/**
	 * 设置右侧按钮的样式
	 */
	public void setRightImage(int rightImage) {
		rightButton.setImageResource(rightImage);
	}

	/**
	 * 设置中间标题
	 */
	public void setCenterText(String str) {
		centerText.setText(str);
	}

	/**
	 * 是否可用
	 */
	public void setCenterEnable(boolean b) {
		centerText.setEnabled(b);
	}

	public void removeLeft() {
		// INVISIBLE keeps the button's space in the layout, whereas hiddenLeft's GONE releases it.
		leftButton.setVisibility(View.INVISIBLE);
	}

	public void removeRight() {
		rightButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * ClickListener接口
	 */
	@Override
	public void onClick(View v) {
		// Each listener is optional; a click on an id with no listener registered is ignored.
		switch (v.getId()) {
			case R.id.back:
				// 左侧按钮点击事件
				if (leftClickListener != null) {
					leftClickListener.onClickListener(v);
				}
				break;
			case R.id.popu:
				// 右侧按钮点击事件
				if (rightClickListener != null) {
					rightClickListener.onClickListener(v);
				}
				break;
			case R.id.info:
				if (centerClickListener != null) {
					centerClickListener.onClickListener(v);
				}
				break;
			default:
				break;
		}
	}

	public interface OnLeftClickListener {
		void onClickListener(View v);
	}

	/**
	 * 左侧按钮点击事件调用方法
	 */
	public void setLeftbtnClickListener(OnLeftClickListener listener) {
		this.leftClickListener = listener;
	}

	public interface OnRightClickListener {
		void onClickListener(View v);
	}

	/**
	 * 右侧按钮点击事件调用方法
	 */
	public void setRightBtnClickListener(OnRightClickListener listener) {
		this.rightClickListener = listener;
	}

	public interface OnCenterClickListener {
		void onClickListener(View v);
	}

	/**
	 * 中间标题点击事件调用方法
	 */
	public void setOnCenterClickListener(OnCenterClickListener listener) {
		this.centerClickListener = listener;
	}

}
