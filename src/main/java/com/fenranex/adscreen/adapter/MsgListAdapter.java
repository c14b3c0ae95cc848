/*
 * Binds MsgModel items to message rows. Each row shows a title, a time with dashes turned into
 * slashes, content text with its placeholders filled in, and an unread dot. Taps on the content
 * area report the row's current adapter position to an optional listener. The adapter does not
 * change the browse flag itself.
 */
package com.fenranex.adscreen.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.net.models.MsgModel;
import com.fenranex.adscreen.utils.Tools;

import java.util.List;

public class MsgListAdapter extends BaseQuickAdapter<MsgModel> {
    private Context context;
    private OnMsgItemClickListener onMsgItemClickListener;

    public MsgListAdapter(List<MsgModel> data, Context context) {
        super(R.layout.item_msg_list, data);
        this.context = context;
    }

    public void setOnMsgItemClickListener(OnMsgItemClickListener onMsgItemClickListener) {
        this.onMsgItemClickListener = onMsgItemClickListener;

    }

    public interface OnMsgItemClickListener {
        void onItemClick(int i);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MsgModel data) {
        TextView tv_msg_content = (TextView) baseViewHolder.getView(R.id.tv_msg_content);
        ImageView iv_setting_red_dot  = (ImageView) baseViewHolder.getView(R.id.iv_setting_red_dot);
        // Content may carry #_# markers; the pieces between them are joined with the
        // comma-separated msgParams in order. For example, content "A#_#B#_#C" with params "x,y"
        // gives "AxByC". Params beyond the piece count are dropped. Pieces with no matching param
        // are appended bare, and a trailing marker yields no empty piece, since String.split drops
        // trailing empties.
        if (!Tools.isNull(data.getContent()) && data.getContent().contains("#_#")) {
            String[] split = data.getContent().split("#_#");
            String[] splitParams = data.getMsgParams().split(",");
            String text = "";
            for (int i = 0; i < split.length; i++) {
                text = text + split[i];
                if (i < splitParams.length) {
                    text = text + splitParams[i];
                }
            }
            tv_msg_content.setText(text);
        } else {
            tv_msg_content.setText(data.getContent());
        }
        // A browse flag of 1 hides the dot with INVISIBLE, which keeps its space so the row does
        // not shift. Any other value shows the dot.
        if (data.getBrowseFlag() == 1) {
            iv_setting_red_dot.setVisibility(View.INVISIBLE);
        } else {
            iv_setting_red_dot.setVisibility(View.VISIBLE);
        }
        baseViewHolder
                .setText(R.id.tv_msg_title, Tools.getShopName(data.getMsgTitle(), 11))
                .setText(R.id.tv_msg_time, data.getCreateTime().replace("-", "/"));

        baseViewHolder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMsgItemClickListener != null) {
                    onMsgItemClickListener.onItemClick(baseViewHolder.getAdapterPosition());
                }
            }
        });
    }
}
