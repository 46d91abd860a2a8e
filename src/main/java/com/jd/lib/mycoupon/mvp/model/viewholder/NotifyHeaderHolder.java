/*
 * Binds a NotifyEntity to a notice row. Its content goes into the notice text, and the entity is
 * stored as the tag of both the row and its close icon so the two click listeners can read it
 * back. Tapping the row logs a click and, when informBarJumpUrl is non-empty, opens that URL in a
 * web activity. Tapping close saves the entity's uuid under MYCOUPON_INFORM_BAR in shared
 * preferences and posts a RemoveNotifyHeader event. Neither listener can fire until setData has
 * attached it.
 */
package com.jd.lib.mycoupon.mvp.model.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.mycoupon.R;
import com.lib.mycoupon.core.mvp.model.entity.NotifyEntity;
import com.jd.lib.mycoupon.mvp.view.activity.CouponActivity;
import com.jd.lib.mycoupon.mvp.model.event.CouponEvent;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.common.utils.CommonBase;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

public class NotifyHeaderHolder extends RecyclerView.ViewHolder {

    private TextView noticeContent;
    private ImageView imageView;

    public NotifyHeaderHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        noticeContent = (TextView) itemView.findViewById(R.id.my_coupon_have_fetch_text);
        imageView = (ImageView) itemView.findViewById(R.id.my_coupon_fetch_num_layout_close);
    }

    /**
     * The entity comes from the clicked view's tag rather than a field, so one listener per holder
     * serves whichever entity was bound last.
     */
    private View.OnClickListener notifyOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NotifyEntity notifyEntity = (NotifyEntity) view.getTag();
            JDMtaUtils.onClickWithPageId(itemView.getContext(), "Coupons_BulletinBoard", CouponActivity.class.getName(), "Coupons_Main");
            // A missing tag or an empty jump URL still logs the click but navigates nowhere.
            if (notifyEntity != null && !TextUtils.isEmpty(notifyEntity.informBarJumpUrl)) {
                DeepLinkMHelper.startWebActivity(itemView.getContext(), notifyEntity.informBarJumpUrl);
            }
        }
    };

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NotifyEntity notifyEntity = (NotifyEntity) view.getTag();
            // apply() writes the uuid asynchronously, and the event below is posted without
            // waiting for that write.
            CommonBase.getJdSharedPreferences().edit().putString("MYCOUPON_INFORM_BAR", notifyEntity.uuid).apply();
            JDMtaUtils.onClickWithPageId(itemView.getContext(), "Coupons_CloseBulletinBoard", CouponActivity.class.getName(), "Coupons_Main");
            EventBus.getDefault().post(new CouponEvent("RemoveNotifyHeader"));
        }
    };

    public void setData(NotifyEntity notifyEntity) {
        if (notifyEntity == null) {
            return;
        }
        // Empty content leaves the previous text in place, so a recycled holder can keep text from
        // an earlier entity; setText follows the same rule.
        if (!TextUtils.isEmpty(notifyEntity.informBarContent)) {
            noticeContent.setText(notifyEntity.informBarContent);
        }
        itemView.setTag(notifyEntity);
        itemView.setOnClickListener(notifyOnclickListener);
        imageView.setTag(notifyEntity);
        imageView.setOnClickListener(closeClickListener);
    }

    public void setText(String content) {
        if (!TextUtils.isEmpty(content)) {
            noticeContent.setText(content);
        }
    }
}
