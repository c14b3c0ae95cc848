/*
 * Renders each ad plan as a card with its creative thumbnail, title, device and shop counts, date
 * range, price and a status label, and offers callbacks for the row, stop, copy, edit and pay
 * controls. Rows are recycled, so convert resets the image, price and button state on every bind.
 * The audit, payment and delivery codes then decide which label and buttons apply. Each click
 * handler passes the holder's current adapter position to the listener set last, and the owning
 * screen maps that position back into its own list.
 */
package com.fenranex.adscreen.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.net.models.ADPlanListModel;
import com.fenranex.adscreen.utils.ImageTools;
import com.fenranex.adscreen.utils.Tools;

import java.util.List;

public class ADPlanListAdapter extends BaseQuickAdapter<ADPlanListModel.AdPlanListEntity.ADPlan> {

    private Context context;
    /**
     * Each listener stays null until its setter is called. The click handlers check for null only
     * when a tap happens, so a listener set after rows are bound still takes effect.
     */
    private OnSelectItemClickListener onSelectItemClickListener;
    private OnStopClickListener onStopClickListener;
    private OnCopyClickListener onCopyClickListener;
    private OnEditClickListener onEditClickListener;
    private OnPayClickListener onPayClickListener;

    public ADPlanListAdapter(List<ADPlanListModel.AdPlanListEntity.ADPlan> data, Context context) {
        super(R.layout.item_ad_plan_list, data);
        this.context = context;
    }

    public interface OnSelectItemClickListener {
        void onItemClick(int position);
    }

    public void setOnSelectItemClickListener(OnSelectItemClickListener listener) {
        this.onSelectItemClickListener = listener;
    }


    public interface OnStopClickListener {
        void onStopClick(int position);
    }

    public void setOnStopClickListener(OnStopClickListener listener) {
        this.onStopClickListener = listener;
    }


    public interface OnCopyClickListener {
        void onCopyClick(int position);
    }

    public void setOnCopyClickListener(OnCopyClickListener listener) {
        this.onCopyClickListener = listener;
    }


    public interface OnEditClickListener {
        void onEditClick(int position);
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        this.onEditClickListener = listener;
    }


    public interface OnPayClickListener {
        void onPayClick(int position);
    }

    public void setOnPayClickListener(OnPayClickListener listener) {
        this.onPayClickListener = listener;
    }


    @Override
    protected void convert(final BaseViewHolder baseViewHolder, ADPlanListModel.AdPlanListEntity.ADPlan item) {
        ImageView iv_adplan_img_heng = (ImageView) baseViewHolder.getView(R.id.iv_adplan_img_heng);
        ImageView iv_adplan_img_shu = (ImageView) baseViewHolder.getView(R.id.iv_adplan_img_shu);

        TextView tv_price_gray = (TextView) baseViewHolder.getView(R.id.tv_adplan_price_gray);
        TextView tv_adplan_price = (TextView) baseViewHolder.getView(R.id.tv_adplan_price);

        Button btn_stop = (Button) baseViewHolder.getView(R.id.btn_stop);
        Button btn_copy = (Button) baseViewHolder.getView(R.id.btn_copy);
        Button btn_edit = (Button) baseViewHolder.getView(R.id.btn_edit);
        Button btn_pay = (Button) baseViewHolder.getView(R.id.btn_pay);

        // screenStyle 0 shows iv_adplan_img_heng and hides iv_adplan_img_shu, and any other value
        // does the reverse. Both branches set both visibilities, so a recycled row never shows
        // both images.
        if (item.getScreenStyle()==0) {
            iv_adplan_img_heng.setVisibility(View.VISIBLE);
            iv_adplan_img_shu.setVisibility(View.GONE);
            ImageTools.showImageByGlide(context, iv_adplan_img_heng, item.getCreativeThumbnailUrl());
        } else {
            iv_adplan_img_heng.setVisibility(View.GONE);
            iv_adplan_img_shu.setVisibility(View.VISIBLE);
            ImageTools.showImageByGlide(context, iv_adplan_img_shu, item.getCreativeThumbnailUrl());
        }

        baseViewHolder.setText(R.id.tv_adplan_title, item.getPlanName());
        baseViewHolder.setText(R.id.tv_adplan_detail, "媒体设备："+item.getDeviceNumber()+"  门店："+item.getShopNumber());
        // Fixed times are appended, so the range reads from the start of the first day to the last
        // minute of the end date.
        baseViewHolder.setText(R.id.tv_adplan_time, item.getStartDate()+" 00:00 - " + item.getEndDate() + " 23:59");

        // With isUseRedPacket 1, the gray view shows the delivery amount struck through and the
        // main price shows the real paid amount. With any other value, the main price shows the
        // delivery amount and the gray view is set INVISIBLE, which keeps its space in the layout.
        if (item.getIsUseRedPacket()==1) {
            tv_price_gray.setText(" ¥ "+Tools.str2DecimalFormat(item.getDeliveryAmount())+" ");
            tv_adplan_price.setText(Tools.str2DecimalFormat(item.getRealPayAmount()));

            tv_price_gray.setVisibility(View.VISIBLE);
            tv_price_gray.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//加删除线
            tv_price_gray.getPaint().setAntiAlias(true);//防止锯齿
        }else {
            tv_adplan_price.setText(Tools.str2DecimalFormat(item.getDeliveryAmount()));

            tv_price_gray.setVisibility(View.INVISIBLE);
        }
        // A refund overrides whatever the red-packet branch put in the gray view: it gets the
        // refund amount in brackets and becomes visible, even when no red packet was used. For
        // example, isUseRedPacket 1 with refundStatus 1 shows the real paid amount as the price
        // and the refund note beside it.
        if (item.getRefundStatus()==1){
            tv_price_gray.setText("（退款¥"+ Tools.str2DecimalFormat(item.getRefundAmount())+"）");

            tv_price_gray.setVisibility(View.VISIBLE);
            // setFlags(0) clears every paint flag. This removes any strike-through a red-packet
            // bind left on this recycled view, but it also drops anti-aliasing, which is why the
            // next line turns it back on.
            tv_price_gray.getPaint().setFlags(0);
            tv_price_gray.getPaint().setAntiAlias(true);//防止锯齿
        }

        TextView tv_adplan_status = (TextView) baseViewHolder.getView(R.id.tv_adplan_status);
        // These defaults leave only copy visible. The branches below just switch individual
        // buttons, so these resets stop a recycled row from keeping buttons that belong to an
        // earlier plan.
        btn_stop.setVisibility(View.GONE);
        btn_copy.setVisibility(View.VISIBLE);
        btn_edit.setVisibility(View.GONE);
        btn_pay.setVisibility(View.GONE);
        // auditStatus is checked first, then payStatus when it is 0 or deliveryStatus when it is
        // 1. Unpaid plans awaiting audit are the only case that hides copy and shows edit and pay.
        if (item.getAuditStatus() == 0) {//待审核
            if (item.getPayStatus() == 0) {//未支付
                tv_adplan_status.setText("待支付");
                tv_adplan_status.setTextColor(context.getResources().getColor(R.color.account_red));

                btn_edit.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.VISIBLE);
                btn_copy.setVisibility(View.GONE);
            }else {//已支付
                tv_adplan_status.setText("审核中");
                tv_adplan_status.setTextColor(context.getResources().getColor(R.color.account_green));
            }
        } else if (item.getAuditStatus() == 1) {//已通过
            if (item.getDeliveryStatus() == 0) {//未上架
                tv_adplan_status.setText("待投放");
                btn_stop.setVisibility(View.VISIBLE);
                tv_adplan_status.setTextColor(context.getResources().getColor(R.color.account_red));
            } else if (item.getDeliveryStatus() == 1) {//投放中
                tv_adplan_status.setText("投放中");
                btn_stop.setVisibility(View.VISIBLE);
                tv_adplan_status.setTextColor(context.getResources().getColor(R.color.gray2));
            }else if (item.getDeliveryStatus() ==2){
                tv_adplan_status.setText("投放结束");
                tv_adplan_status.setTextColor(context.getResources().getColor(R.color.nine));
            } else if (item.getDeliveryStatus() ==3){
                tv_adplan_status.setText("已终止");
                tv_adplan_status.setTextColor(context.getResources().getColor(R.color.account_red1));
            }else {
                tv_adplan_status.setText("");
            }
        } else if (item.getAuditStatus() == 2) {//审核失败
            tv_adplan_status.setText("审核不通过");
            tv_adplan_status.setTextColor(context.getResources().getColor(R.color.nine));
        } else {
            tv_adplan_status.setText("");
        }

        // The position is read when the tap happens, not at bind time, so it reflects moves and
        // removals since the row was bound. RecyclerView returns NO_POSITION (-1) once the holder
        // is detached from the data.
        baseViewHolder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectItemClickListener != null) {
                    onSelectItemClickListener.onItemClick(baseViewHolder.getAdapterPosition());
                }
            }
        });

        // The button click listeners are attached on every bind, even while a button is GONE, so
        // showing it on a later bind needs no extra wiring.
        baseViewHolder.getView(R.id.btn_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStopClickListener != null) {
                    onStopClickListener.onStopClick(baseViewHolder.getAdapterPosition());
                }
            }
        });
        baseViewHolder.getView(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCopyClickListener != null) {
                    onCopyClickListener.onCopyClick(baseViewHolder.getAdapterPosition());
                }
            }
        });
        baseViewHolder.getView(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEditClickListener != null) {
                    onEditClickListener.onEditClick(baseViewHolder.getAdapterPosition());
                }
            }
        });
        baseViewHolder.getView(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPayClickListener != null) {
                    onPayClickListener.onPayClick(baseViewHolder.getAdapterPosition());
                }
            }
        });
    }
}
