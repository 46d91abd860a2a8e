/*
 * Builds a menu of MoreItemView rows inside an inflated linear layout and exposes the message
 * center row's red point. bindEntrances appends rows either from the rule's entrance list or, when
 * that list is empty, from fixed rule fields, and tags each row with an EntranceEntity carrying
 * its target. A non-zero menuType limits the menu to the description entry. setItemClickListener
 * only reaches rows present when it runs, so it belongs after bindEntrances.
 */
package com.jd.lib.mycoupon.mvp.view.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jd.lib.mycoupon.R;
import com.lib.mycoupon.core.mvp.model.entity.CouponRuleEntity;
import com.lib.mycoupon.core.mvp.model.entity.EntranceEntity;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;

import java.util.ArrayList;

/**
 * 更多菜单，有白条、到家、批量删除、兑换、规则说明和消息中心等入口
 */
public class MoreMenuView extends FrameLayout {
	private LinearLayout menuLayout;
	private MoreItemView messageCenterItem;

	public MoreMenuView(Context context) {
		super(context);
		initView();
	}
	
	public MoreMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public MoreMenuView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.new_more_coupon_rule_layout, this, true);
		menuLayout = (LinearLayout) findViewById(R.id.more_menu_layout);
		messageCenterItem = (MoreItemView) findViewById(R.id.coupon_message_center);
	}
	
	/**
	 * 点击事件
	 * @param listener
	 */
	public final void setItemClickListener(OnClickListener listener){
		// Every child of menuLayout is cast to MoreItemView, so a child of any other type would
		// throw ClassCastException.
		int itemCount = menuLayout.getChildCount();
		for(int i=0;i<itemCount;i++){
			MoreItemView itemView = (MoreItemView) menuLayout.getChildAt(i);
			itemView.setOnClickListener(listener);
		}
	}
	
	/**
	 * 菜单入口
	 * @param menuType 0 显示全部入口，其他只显示规则说明
	 * @param rule
	 */
	public final void bindEntrances(int menuType,CouponRuleEntity rule){
		// A null rule adds nothing; rows are appended to whatever the layout already holds, and
		// nothing is removed first.
		if(rule != null){
			ArrayList<EntranceEntity> entraces = rule.entraceList;
			// With no entrance list, rows come from rule fields in a fixed order: white bar,
			// daojia, batch delete, exchange, then help; only menuType 0 enables the first four,
			// while help is added for any type when description is non-empty.
			if(entraces == null || entraces.size() == 0){
				if(rule != null){
					if(0 == menuType){
						if(!TextUtils.isEmpty(rule.myWhiteCoupon)){
							MoreItemView itemView = createItem(R.drawable.my_coupon_more_menu_item_ico_white_bar, 
									getResources().getString(R.string.menu_item_white_bar));
							// This tag replaces the title string that createItem set, pairing the
							// rule's target with the row name.
							EntranceEntity entity = new EntranceEntity("", rule.myWhiteCoupon);
							entity.name = getResources().getString(R.string.menu_item_white_bar);
							itemView.setTag(entity);
							menuLayout.addView(itemView);
						}
						if(!TextUtils.isEmpty(rule.jumpTarget)){
							MoreItemView itemView = createItem(R.drawable.my_coupon_more_menu_item_ico_dao_jia, 
									getResources().getString(R.string.menu_item_daojia));
							EntranceEntity entity = new EntranceEntity("", rule.jumpTarget);
							entity.name = getResources().getString(R.string.menu_item_daojia);
							itemView.setTag(entity);
							menuLayout.addView(itemView);
						}
						if(rule.batchDelete){
							MoreItemView itemView = createItem(R.drawable.my_coupon_more_menu_item_ico_batch_delete, 
									getResources().getString(R.string.menu_item_batch_delete));
							// Batch delete and help carry a fixed key as the first argument
							// instead of a target; help also carries the description text.
							itemView.setTag(new EntranceEntity("batchDelete", ""));
							menuLayout.addView(itemView);
						}
						if(!TextUtils.isEmpty(rule.exchangeCoupon)){
							MoreItemView itemView = createItem(R.drawable.conversion, 
									getResources().getString(R.string.menu_item_coupon_exchange));
							EntranceEntity entity = new EntranceEntity("", rule.exchangeCoupon);
							entity.name = getResources().getString(R.string.menu_item_coupon_exchange);
							itemView.setTag(entity);
							menuLayout.addView(itemView);
						}
					}
					if(!TextUtils.isEmpty(rule.description)){
						MoreItemView itemView = createItem(R.drawable.my_coupon_more_menu_item_ico_help, 
								getResources().getString(R.string.menu_item_help));
						EntranceEntity entity = new EntranceEntity("description", "");
						entity.description = rule.description;
						itemView.setTag(entity);
						menuLayout.addView(itemView);
					}
				}
			}else{
				for(EntranceEntity entity : entraces){
					MoreItemView itemView = null;
					// Entries from the list need a non-empty name and icon, the icon being a key
					// resolved through UnIconConfigHelper; with a non-zero menuType only entries
					// whose id is description pass.
					if(entity != null && !TextUtils.isEmpty(entity.name) && !TextUtils.isEmpty(entity.icon)){
						if(0 == menuType || TextUtils.equals("description", entity.id)){
							itemView = new MoreItemView(getContext());
							itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
							itemView.setIcon(UnIconConfigHelper.getDrawable(entity.icon));
							itemView.setName(entity.name);
							itemView.setTag(entity);
						}
					}
					if(itemView != null){
						menuLayout.addView(itemView);
					}
				}
			}
			// Hides the divider under the last child, whichever branch filled the layout, so the
			// menu ends without a trailing line.
			MoreItemView lastMoreItem = (MoreItemView) menuLayout.getChildAt(menuLayout.getChildCount() - 1);
			lastMoreItem.hideDivider();
		}
	}
	
	private MoreItemView createItem(int drawableRes,String title){
		MoreItemView itemView = new MoreItemView(getContext());
		itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
		itemView.setIcon(drawable);
		itemView.setName(title);
		// bindEntrances overwrites this title tag with an EntranceEntity.
		itemView.setTag(title);
		return itemView;
	}
	
	public final void setMessageCenterVisible(boolean show){
		// Only the message center row's red point toggles; the row itself stays visible either
		// way.
		if(show){
			messageCenterItem.setRedPointVisibility(View.VISIBLE);
		}else{
			messageCenterItem.setRedPointVisibility(View.GONE);
		}
	}
}
