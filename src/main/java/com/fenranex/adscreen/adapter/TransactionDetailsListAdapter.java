/*
 * Renders each balance-list transaction into one item_trans_details_list row, showing its type
 * name, signed amount, status and time. The list framework calls convert for each row it binds.
 * The constructor passes the data list to the base class and keeps the context, which convert uses
 * to resolve colours.
 */
package com.fenranex.adscreen.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.net.models.BalanceListModel;
import com.fenranex.adscreen.utils.Tools;

import java.util.List;

/**
 * 交易明细列表
 */
public class TransactionDetailsListAdapter extends BaseQuickAdapter<BalanceListModel.TransList.Trans> {
    /**
     * Used only to look up colour resources while binding rows.
     */
    private Context context;

    public TransactionDetailsListAdapter(List<BalanceListModel.TransList.Trans> data, Context context) {
        super(R.layout.item_trans_details_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BalanceListModel.TransList.Trans data) {
        TextView tv_transtype = baseViewHolder.getView(R.id.tv_transtype);//交易类型
        TextView tv_transtype_amount = baseViewHolder.getView(R.id.tv_transtype_amount);//交易金额
        TextView tv_transtype_status = baseViewHolder.getView(R.id.tv_transtype_status);//交易状态
        tv_transtype.setText(data.getTransTypeName());
        // A non-empty fail reason, as judged by Tools.isNull, fills the status slot in place of
        // the status name and turns it account_red1.
        if (!Tools.isNull(data.getFailReason())) {
            tv_transtype_status.setText(data.getFailReason());
            tv_transtype_status.setTextColor(context.getResources().getColor(R.color.account_red1));
        } else {
            tv_transtype_status.setText(data.getStatusName());
            tv_transtype_status.setTextColor(context.getResources().getColor(R.color.nine));
        }
        // Type codes 2, 5, 6 and 7 get a minus sign and account_green. Every other code, including
        // any code not listed here, gets a plus sign and account_red.
        if (data.getTransType() == 2 || data.getTransType() == 5 || data.getTransType() == 6 || data.getTransType() == 7) {
            tv_transtype_amount.setText("-" + Tools.getDecimalFormat(data.getAmount()));
            tv_transtype_amount.setTextColor(context.getResources().getColor(R.color.account_green));
        } else {
            tv_transtype_amount.setText("+" + Tools.getDecimalFormat(data.getAmount()));
            tv_transtype_amount.setTextColor(context.getResources().getColor(R.color.account_red));
        }
        // Every hyphen in the creation time is replaced by a slash, so a value like a-b-c shows as
        // a/b/c.
        baseViewHolder.setText(R.id.tv_transtype_time,data.getCreateTime().replace("-","/"));
    }
}
