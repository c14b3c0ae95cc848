/*
 * Binds each advertising screen device into a swipeable row showing its code, size and
 * orientation, its shop and bd name, and a status icon chosen by onlineStatus. The row's delete
 * control and its content area both call SwipeView.closeMenu first. They then notify the unbinding
 * listener or the item-click listener with the holder's current adapter position.
 */
package com.fenranex.adscreen.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.net.models.ADScreenListModel;
import com.fenranex.adscreen.utils.Tools;
import com.fenranex.adscreen.widget.SwipeView;

import java.util.List;

public class ADScreenListAdapter extends BaseQuickAdapter<ADScreenListModel.ListEntity> {

    private Context context;
    private OnUnbindingClickListener onUnbindingClickListener;
    private OnMyItemClickListener onMyItemClickListener;

    public ADScreenListAdapter(List<ADScreenListModel.ListEntity> data, Context context) {
        super(R.layout.item_adscreen_list, data);
        this.context = context;
    }

    public interface OnUnbindingClickListener {
        void OnUnbinding(int position);
    }

    public void setUnbindingClickListener(OnUnbindingClickListener unbindingClickListener) {
        this.onUnbindingClickListener = unbindingClickListener;
    }


    public interface OnMyItemClickListener {
        void OnMyItemClick(int position);
    }

    public void setMyItemClickListener(OnMyItemClickListener onItemClickListener) {
        this.onMyItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, ADScreenListModel.ListEntity item) {
        baseViewHolder.setText(R.id.tv_adscreen_name, item.getDeviceCode()+"");
        // The size part is left out when Tools.isNull reports no size. For example, size 55 with
        // screenStyle 0 reads "55寸/横屏", and screenStyle 1 with no size reads just "竖屏".
        baseViewHolder.setText(R.id.tv_adscreen_size, (Tools.isNull(item.getScreenSize())?"" : item.getScreenSize()+"寸/") + (item.getScreenStyle() == 0 ? "横屏" : "竖屏"));
        // The shop name passes through Tools.getValue1 first. The "/ " bd name and "-已激活" suffix
        // are added only when Tools.isNull reports that a bd name is present.
        baseViewHolder.setText(R.id.tv_adscreen_addr, Tools.getValue1(item.getShopName()+"")+(Tools.isNull(item.getBdName())?"":("/ "+item.getBdName()+"-已激活")));

        ImageView iv_screen_status = (ImageView) baseViewHolder.getView(R.id.iv_screen_status);
        if (item.getOnlineStatus() == 1) {
            // onlineStatus 1 selects icon_outline, and every other value selects icon_online.
            iv_screen_status.setImageResource(R.mipmap.icon_outline);
        } else {
            iv_screen_status.setImageResource(R.mipmap.icon_online);
        }

        baseViewHolder.getView(R.id.tv_usb_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swiped menu is closed before the unbinding callback runs.
                SwipeView.closeMenu(v);
                if (onUnbindingClickListener != null) {
                    onUnbindingClickListener.OnUnbinding(baseViewHolder.getAdapterPosition());
                }
            }
        });
        baseViewHolder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item callback runs only when closeMenu returns false, so a tap that
                // closeMenu reports as handled does not also open the item.
                if (!SwipeView.closeMenu(v)) {
                    if (onMyItemClickListener != null) {
                        onMyItemClickListener.OnMyItemClick(baseViewHolder.getAdapterPosition());
                    }
                }
            }
        });
    }
}
