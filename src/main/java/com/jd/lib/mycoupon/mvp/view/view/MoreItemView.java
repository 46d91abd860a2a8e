/*
 * Menu row with an icon, a name, a red point marker and a divider, inflated from a layout.
 * Constructors that receive an AttributeSet also read the icon and text from the MoreItemView
 * styled attributes; the context-only constructor, which MoreMenuView uses when it creates rows in
 * code, skips that and relies on setIcon and setName.
 */
package com.jd.lib.mycoupon.mvp.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.mycoupon.R;

public class MoreItemView extends LinearLayout {
	private TextView nameView;
	private ImageView redPointView;
	private ImageView iconView;
	private View dividerView;
	
	public MoreItemView(Context context) {
		super(context);
		initView();
	}
	
	public MoreItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		applyAttributes(attrs);
	}

	public MoreItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
		applyAttributes(attrs);
	}
	
	private void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.new_more_item, this, true);
		nameView = (TextView) findViewById(R.id.item_Name);
		redPointView = (ImageView) findViewById(R.id.item_redpoint);
		iconView = (ImageView) findViewById(R.id.item_Icon);
		dividerView = findViewById(R.id.item_divider);
	}
	
	private void applyAttributes(AttributeSet attrs){
		Context context = getContext();
		// Runs after initView because it writes into the inflated children; the styled icon is set
		// as the background, whereas setIcon sets the image content, and recycle() returns the
		// array once both values are read.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.MoreItemView);
		Drawable drawable = typedArray.getDrawable(R.styleable.MoreItemView_icon);
		String name = typedArray.getString(R.styleable.MoreItemView_text);
		if(!TextUtils.isEmpty(name)){
			nameView.setText(name);
		}
		if(drawable != null){
			iconView.setBackgroundDrawable(drawable);
		}
		typedArray.recycle();
	}

	public final void setName(String name) {
		// Empty names are ignored, keeping the current text; setIcon likewise ignores a null
		// drawable.
		if(!TextUtils.isEmpty(name)){
			nameView.setText(name);
		}
	}
	
	public final void setIcon(Drawable drawable){
		if(drawable != null){
			iconView.setImageDrawable(drawable);
		}
	}
	
	public final void hideDivider(){
		dividerView.setVisibility(GONE);
	}
	
	/**
	 * Takes a View visibility constant such as VISIBLE or GONE.
	 */
	public final void setRedPointVisibility(int visibility) {
		redPointView.setVisibility(visibility);
	}
}
