/*
 * Lists AMap POI search results, showing each place name and a joined address. The name of the row
 * at selected_position is colored with colorPrimary and every other row with three. The caller
 * sets the highlighted row through setSelected and receives taps as adapter positions, so both the
 * highlight and click handling rely on the holder's current position.
 */
package com.fenranex.adscreen.adapter;

import android.content.Context;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenranex.adscreen.R;

import java.util.List;

public class MapSearchAdapter extends BaseQuickAdapter<PoiItem> {

    private Context context;
    private OnSelectItemClickListener onSelectItemClickListener;
    /**
     * -1 matches no adapter position, so no row is highlighted until setSelected is called.
     */
    private int selected_position = -1;

    public MapSearchAdapter(List<PoiItem> data, Context context) {
        super(R.layout.item_map_search_list, data);
        this.context = context;
    }


    public interface OnSelectItemClickListener {
        void onItemClick(int position);
    }

    public void setOnSelectItemClickListener(OnSelectItemClickListener listener) {
        this.onSelectItemClickListener = listener;
    }

    /**
     * This only stores the index. Rows already on screen keep their old color until they are bound
     * again, so the caller has to refresh the adapter after calling it.
     */
    public void setSelected(int position) {
        this.selected_position = position;
    }


    @Override
    protected void convert(final BaseViewHolder baseViewHolder, PoiItem item) {
        baseViewHolder.setText(R.id.tv_search_name, item.getTitle());
        // Province, city, getAdName and snippet are joined with no separator between them.
        baseViewHolder.setText(R.id.tv_search_addr, item.getProvinceName()+item.getCityName()+item.getAdName()+item.getSnippet());

        // The comparison runs during convert, so it uses the position the holder is being bound
        // to.
        if (selected_position==baseViewHolder.getAdapterPosition()) {
            baseViewHolder.setTextColor(R.id.tv_search_name, context.getResources().getColor(R.color.colorPrimary));
        }else {
            baseViewHolder.setTextColor(R.id.tv_search_name, context.getResources().getColor(R.color.three));
        }

        baseViewHolder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectItemClickListener != null) {
                    onSelectItemClickListener.onItemClick(baseViewHolder.getAdapterPosition());
                }
            }
        });
    }
}
