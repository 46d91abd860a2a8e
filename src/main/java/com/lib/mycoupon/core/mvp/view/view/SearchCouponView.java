/*
 * Builds a grid of coupon category filter buttons, three per row, from a SerachCouponEntity and
 * forwards taps to a SearchCouponListener. Each button gets a SearchCouponClickListener, which
 * shares selectedButton with this view to keep one button checked. Buttons whose icon resolves
 * also get a SearchCouponCheckListener that switches their background on check changes.
 * setListener can come before or after showCouponTypes, because the listeners read the field at
 * tap time.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.weltetia.common.ui.JDButtonR;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.lib.mycoupon.core.R;
import com.lib.mycoupon.core.mvp.model.entity.SearchCouponType;
import com.lib.mycoupon.core.mvp.model.entity.SerachCouponEntity;
import com.lib.mycoupon.core.mvp.model.util.SearchCouponListener;

import java.util.ArrayList;

public class SearchCouponView extends LinearLayout {

    private LayoutInflater inflater;
    private LinearLayout filterContainer;
    /**
     * The currently checked filter button: set here for the first type, then by
     * SearchCouponClickListener on each tap.
     */
    JDButtonR selectedButton = null;
    SearchCouponListener listener;

    public SearchCouponView(Context context) {
        super(context);
        init();
    }

    public SearchCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this, so filterContainer exists before showCouponTypes adds rows
     * to it.
     */
    private void init() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.new_coupon_filter_layout, this, true);
        filterContainer = (LinearLayout) findViewById(R.id.coupon_filter_container);
    }

    /**
     * 展示券分类信息
     */
    public final void showCouponTypes(SerachCouponEntity serachCouponEntity) {
        if (serachCouponEntity != null) {
            ArrayList<SearchCouponType> couponTypes = serachCouponEntity.searchCouponTypeList;
            // Rows are appended to filterContainer without clearing earlier children. A second
            // call therefore adds a second set of buttons and moves selectedButton to the new
            // first button.
            LinearLayout tempLine = null;
            for (int i = 0; couponTypes != null && i < couponTypes.size(); i++) {
                // A new horizontal row starts at every third index; the first row gets a 23dp top
                // margin and later rows get 9dp.
                if (i % 3 == 0) {
                    tempLine = new LinearLayout(getContext());
                    tempLine.setOrientation(LinearLayout.HORIZONTAL);
                    tempLine.setGravity(Gravity.CENTER_VERTICAL);
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    if (i == 0) {
                        layoutParams.topMargin = DPIUtil.dip2px(23);
                    } else {
                        layoutParams.topMargin = DPIUtil.dip2px(9);
                    }
                    filterContainer.addView(tempLine,layoutParams);
                }
                if(null != tempLine) {
                    SearchCouponType couponType = couponTypes.get(i);
                    // A null entry adds no button but still counts toward the row and width rules,
                    // leaving its slot empty.
                    if(null != couponType) {
                        JDButtonR buttonR = new JDButtonR(getContext(),null);
                        buttonR.setTextSize(13);
                        buttonR.setContentText(couponType.name);
                        buttonR.setGravity(Gravity.CENTER);
                        // The arrow, text colour and check listener are set only when bgIconNum
                        // resolves to a drawable; otherwise none of them is applied.
                        if(!TextUtils.isEmpty(couponType.bgIconNum)) {
                            Drawable drawable = UnIconConfigHelper.getDrawable(couponType.bgIconNum);
                            if(null != drawable) {
                                buttonR.setBackgroundResource(R.drawable.search_coupon_r);
                                buttonR.setTextColor(ContextCompat.getColorStateList(getContext(),R.color.search_coupon_front_text_color));
                                Drawable rightDrawable = ContextCompat.getDrawable(getContext(),R.drawable.coupon_right_arrow);
                                //设置图片边界
                                rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
                                buttonR.setDrawable(rightDrawable);
                                buttonR.setChangeListener(new SearchCouponCheckListener(this,buttonR,drawable));
                            }
                        }
                        // The first type starts checked, so a selection exists before any tap;
                        // onSelect is not called for it.
                        if(i == 0) {
                            selectedButton = buttonR;
                            selectedButton.setChecked(true);
                        }
                        buttonR.setOnClickListener(new SearchCouponClickListener(this,buttonR,couponType));
                        LayoutParams layoutParams;
                        // Buttons in full rows share their row equally by weight. Buttons in a
                        // final partial row get a fixed width instead of stretching: the screen
                        // width minus two 15dp margins and two 9dp gaps, divided by 3. With 5
                        // types, indices 3 and 4 get the fixed width. For a 1080px screen where
                        // dip2px(15)=45 and dip2px(9)=27, that width is (1080-90-54)/3 = 312px.
                        if(couponTypes.size() % 3 == 0 || i < (couponTypes.size() - couponTypes.size() % 3)) {
                            layoutParams = new LayoutParams(0, DPIUtil.dip2px(35), 1);
                        } else {
                            int nScreenWidth = DPIUtil.getWidth();
                            int nItemWidth = (nScreenWidth -  DPIUtil.dip2px(15) * 2 -  DPIUtil.dip2px(9) * 2) / 3;
                            layoutParams = new LayoutParams(nItemWidth, DPIUtil.dip2px(35));
                        }
                        // Only the second and third buttons in a row get a 9dp left gap.
                        if(i % 3 != 0) {
                            layoutParams.leftMargin =  DPIUtil.dip2px(9);
                        }
                        tempLine.addView(buttonR,layoutParams);
                    }
                }
            }
        }
    }

    public final void setListener(SearchCouponListener listener) {
        this.listener = listener;
    }
}
