/*
 * Binds DeviceAdPlanInfoModel.ListEntity items to ad plan rows with a thumbnail, the plan id,
 * download and show-count text, and a time range. The public isOld flag, set through setOldData,
 * switches rows between a read-only mode with a disabled label and a live mode with an open/close
 * toggle image. Thumbnail taps and toggle taps each report the current adapter position to their
 * own optional listener. The adapter itself never changes an item's disable or download status.
 */
package com.fenranex.adscreen.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.net.models.DeviceAdPlanInfoModel;
import com.fenranex.adscreen.utils.ImageTools;
import com.fenranex.adscreen.utils.Tools;

import java.util.List;

public class TodayADPlanListAdapter extends BaseQuickAdapter<DeviceAdPlanInfoModel.ListEntity> {
    private Context context;
    private OnImgClickListener onImgClickListener;
    private OnDisableClickListener onDisableClickListener;
    /**
     * Read on every bind; setOldData does not notify, so the caller must refresh the list before
     * visible rows show the new mode.
     */
    public boolean isOld = false;

    public TodayADPlanListAdapter(List<DeviceAdPlanInfoModel.ListEntity> data, Context context) {
        super(R.layout.item_today_ad_list, data);
        this.context = context;
    }

    public void setOnImgClickListener(OnImgClickListener onImgClickListener) {
        this.onImgClickListener = onImgClickListener;
    }


    public void setOldData(boolean isOld) {
        this.isOld = isOld;
    }

    public void setOnDisableClickListener(OnDisableClickListener onDisableClickListener) {
        this.onDisableClickListener = onDisableClickListener;
    }


    public interface OnImgClickListener {
        void onImgClick(int i);
    }

    public interface OnDisableClickListener {
        void onDisableClick(int i);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DeviceAdPlanInfoModel.ListEntity data) {
        ImageView iv_adplan_img_heng = (ImageView) baseViewHolder.getView(R.id.iv_adplan_img_heng);
        ImageView iv_adplan_img_shu = (ImageView) baseViewHolder.getView(R.id.iv_adplan_img_shu);
        ImageView iv_open_ad = (ImageView) baseViewHolder.getView(R.id.iv_open_ad);
        TextView tv_disbale = (TextView) baseViewHolder.getView(R.id.tv_disbale);
        // Only screen style 0 loads the thumbnail into the landscape view; any other value uses
        // the portrait one. The unused view is hidden so a recycled row never shows both.
        if (data.getScreenStyle() == 0) {//横屏
            iv_adplan_img_heng.setVisibility(View.VISIBLE);
            iv_adplan_img_shu.setVisibility(View.GONE);
            ImageTools.showImageByGlide(context, iv_adplan_img_heng, data.getCreativeThumbnailUrl());
        } else {//竖屏
            iv_adplan_img_heng.setVisibility(View.GONE);
            iv_adplan_img_shu.setVisibility(View.VISIBLE);
            ImageTools.showImageByGlide(context, iv_adplan_img_shu, data.getCreativeThumbnailUrl());
        }

        // Only download status 1 produces the show-count text, whose day character depends on
        // isOld; any other status gets the not-downloaded text. An empty start time blanks the
        // whole range, and the end time is formatted only when a start time exists.
        baseViewHolder
                .setText(R.id.tv_adplan_title, "广告计划id：" + data.getAdPlanId())
                .setText(R.id.tv_adplan_detail, data.getDownloadStatus() == 1 ? "下载成功，" + (isOld ? "当" : "今") + "日已展示" + data.getShowTimes() + "次" : "未下载")
                .setText(R.id.tv_adplan_time, Tools.isNull(data.getStartTimeStr()) ? "" : Tools.dateReplace(data.getStartTimeStr()) + " - " + Tools.dateReplace(data.getEndTimeStr()));
        // Old mode hides the toggle, and only a disable status of 1 shows the disabled label.
        if (isOld) {
            iv_open_ad.setVisibility(View.GONE);
            if (data.getDisableStatus() == 1) {//0 正常 1禁用
                tv_disbale.setVisibility(View.VISIBLE);
            } else {
                tv_disbale.setVisibility(View.GONE);
            }
        } else {
            // In live mode the toggle's background follows disable status. A download status of 0
            // hides the toggle again after it was made visible; other download values leave it
            // shown.
            iv_open_ad.setVisibility(View.VISIBLE);
            tv_disbale.setVisibility(View.GONE);
            if (data.getDisableStatus() == 1) {//0 正常 1禁用
                iv_open_ad.setBackgroundResource(R.mipmap.icon_btn_close);
            } else {
                iv_open_ad.setBackgroundResource(R.mipmap.icon_btn_open);
            }
            if (data.getDownloadStatus() == 0) {
                iv_open_ad.setVisibility(View.GONE);
            }
        }


        baseViewHolder.getView(R.id.ll_adplan_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onImgClickListener != null) {
                    onImgClickListener.onImgClick(baseViewHolder.getAdapterPosition());
                }
            }
        });

        // A GONE toggle can't be tapped, so this fires only for live-mode rows whose download
        // status is not 0.
        baseViewHolder.getView(R.id.iv_open_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDisableClickListener != null) {
                    onDisableClickListener.onDisableClick(baseViewHolder.getAdapterPosition());
                }
            }
        });
    }
}
