/*
 * Binds SaleRoomListModel.ListEntity items to swipeable shop rows with name, screen count, a
 * joined location string, a coloured icon and an audit status label. For audit status 2 the delete
 * action in the swipe menu is shown at 80dp wide. For statuses 0 and 1 it is hidden and its width
 * set to 0, so it takes no room in the row. Tapping the content reports the row position to the
 * select listener. Tapping delete first closes the swipe menu through SwipeView, then reports the
 * position to the delete listener.
 */
package com.fenranex.adscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.net.models.SaleRoomListModel;
import com.fenranex.adscreen.utils.Tools;
import com.fenranex.adscreen.utils.Utility;
import com.fenranex.adscreen.widget.SwipeView;

import java.util.List;

public class SaleRoomListAdapter extends BaseQuickAdapter<SaleRoomListModel.ListEntity> {
    private Context context;
    private OnSelectItemClickListener onSelectItemClickListener;
    private OnDeleteClickListener onDeleteClickListener;
    /**
     * Circle icons are picked in turn by row position; their order decides which colour a given
     * row gets.
     */
    int[] imgs = new int[]{R.mipmap.icon_circle_red, R.mipmap.icon_circle_blue, R.mipmap.icon_circle_green, R.mipmap.icon_circle_orange, R.mipmap.icon_circle_zong};

    public SaleRoomListAdapter(List<SaleRoomListModel.ListEntity> data, Context context) {
        super(R.layout.item_saleroom_list, data);
        this.context = context;
    }

    public void setDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void setOnSelectItemClickListener(OnSelectItemClickListener onSelectItemClickListener) {
        this.onSelectItemClickListener = onSelectItemClickListener;
    }

    public interface OnSelectItemClickListener {
        void onItemClick(int i);
    }

    public interface OnDeleteClickListener {
        void onDelete(int i);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SaleRoomListModel.ListEntity data) {
        baseViewHolder
                .setText(R.id.tv_saleroom_name, data.getShopName())
                .setText(R.id.tv_screen_num, data.getDeviceNumber() + "")
                .setText(R.id.tv_saleroom_local, data.getProvince() + data.getCity() + data.getDistrict() + data.getAddress());
        ImageView img = (ImageView) baseViewHolder.getView(R.id.img);
        TextView tv_saleroom_status = (TextView) baseViewHolder.getView(R.id.tv_saleroom_status);
        TextView tv_usb_delete = (TextView) baseViewHolder.getView(R.id.tv_usb_delete);

        // The icon index is the position modulo the array length, 5. For example, row 7 gets index
        // 2, the third icon, and rows 0 and 5 share the first.
        img.setImageResource(imgs[baseViewHolder.getAdapterPosition() % imgs.length]);

        // audit status: 0 pending, 1 passed, 2 rejected
        if (data.getAuditStatus() == 0) {
            tv_saleroom_status.setTextColor(context.getResources().getColor(R.color.account_green));
            tv_saleroom_status.setText("审核中");
            tv_usb_delete.setVisibility(View.GONE);

            // Width 0 here pairs with the 80dp set in the rejected branch, so for statuses 0 to 2
            // a recycled row's delete width always matches its current status.
            ViewGroup.LayoutParams params = tv_usb_delete.getLayoutParams();
            params.width = 0;
            tv_usb_delete.setLayoutParams(params);
        } else if (data.getAuditStatus() == 1) {
            tv_saleroom_status.setTextColor(context.getResources().getColor(R.color.nine));
            tv_saleroom_status.setText("审核通过");
            tv_usb_delete.setVisibility(View.GONE);

            ViewGroup.LayoutParams params = tv_usb_delete.getLayoutParams();
            params.width = 0;
            tv_usb_delete.setLayoutParams(params);
        } else if (data.getAuditStatus() == 2) {
            tv_saleroom_status.setTextColor(context.getResources().getColor(R.color.account_red1));
            // With no fail reason only the base label shows. Otherwise the reason, passed through
            // Tools.getShopName with 19, is added in parentheses.
            if (Tools.isNull(data.getFailReason())) {
                tv_saleroom_status.setText("审核未通过");
            } else {
                tv_saleroom_status.setText("审核未通过  (" + Tools.getShopName(data.getFailReason(), 19) + ")");
            }
            tv_usb_delete.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = tv_usb_delete.getLayoutParams();
            // Layout params take pixels, so Utility.dp2px converts 80dp for the device's screen
            // density.
            params.width = Utility.dp2px(context, 80);
            tv_usb_delete.setLayoutParams(params);
        }

        baseViewHolder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectItemClickListener != null) {
                    onSelectItemClickListener.onItemClick(baseViewHolder.getAdapterPosition());
                }
            }
        });

        baseViewHolder.getView(R.id.tv_usb_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is closed before the callback, so it is already shut when the listener
                // acts on the position.
                SwipeView.closeMenu(v);
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.onDelete(baseViewHolder.getAdapterPosition());
                }
            }
        });
    }
}
