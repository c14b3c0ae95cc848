/*
 * Lists the usable red packets passed in the intent and stores the user's pick in the static
 * MyApplication.RED_PACKET_POSITION. The adapter is given that stored position, so the current
 * choice shows as checked when the screen opens. Tapping an unchecked item saves its position and
 * closes the screen. Tapping the checked item sets the position to -1 and stays open.
 */
package com.fenranex.adscreen.ui.activities.adplan;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.fenranex.adscreen.R;
import com.fenranex.adscreen.adapter.SelectRedPacketAdapter;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.net.models.CalculatedAmountModel;
import com.fenranex.adscreen.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectRedPacketActivity extends BaseActivity {

    public static final int RESULTCODE = 2;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    List<CalculatedAmountModel.DataEntity.DataEntity1.UsableRedPacket> usableRedPacketList;
    SelectRedPacketAdapter adapter;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void iniView() {
        initToolBar("我的红包");

        // The "listobj" extra must have been stored as an ArrayList, because a different
        // Serializable type makes this cast throw.
        usableRedPacketList = (ArrayList<CalculatedAmountModel.DataEntity.DataEntity1.UsableRedPacket>) getIntent().getSerializableExtra("listobj");

        adapter = new SelectRedPacketAdapter(usableRedPacketList, MyApplication.RED_PACKET_POSITION, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnSelectItemClickListener(new SelectRedPacketAdapter.OnSelectItemClickListener() {

            @Override
            public void onItemClick(int position, boolean isCheck) {
                // isCheck means the tapped item is already the selection. For example, if position
                // 2 is checked and 2 is tapped, the position becomes -1 and the adapter is redrawn
                // with nothing checked.
                if (isCheck) {
                    MyApplication.RED_PACKET_POSITION = -1;
                    adapter.setCheck(MyApplication.RED_PACKET_POSITION);
                } else {
                    // The choice is passed back only through the static field, because no result
                    // intent is set before finish.
                    MyApplication.RED_PACKET_POSITION = position;
                    finish();
                }
            }
        });
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_red_packet;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
