/*
 * Shows a paged, pull-to-refresh list of creative templates that can be filtered by a two-level
 * shop classification picker, and opens a tapped item in MaterialWebviewActivity. onCreate wires
 * the views, requests the classification data and posts a first refresh. Each refresh resets page
 * and the shared modelList before getModelList fetches; load-more only advances page. The
 * classification response fills two parallel picker label lists whose index 0 is an "all" entry,
 * so the picker indexes stored in one_level and two_level are one more than the matching
 * classification positions, and getModelList reads them to add filter parameters.
 */
package com.fenranex.adscreen.ui.activities.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.fenranex.adscreen.R;
import com.fenranex.adscreen.adapter.HorizontalModelAdapter;
import com.fenranex.adscreen.application.MyApplication;
import com.fenranex.adscreen.net.cases.AccountCase;
import com.fenranex.adscreen.net.cases.SaleRoomCase;
import com.fenranex.adscreen.net.extension.BaseModelSubscriber;
import com.fenranex.adscreen.net.models.CreativeIndexModel;
import com.fenranex.adscreen.net.models.HorizontalADModel;
import com.fenranex.adscreen.net.models.ShopClassificationModel;
import com.fenranex.adscreen.ui.activities.material.MaterialWebviewActivity;
import com.fenranex.adscreen.ui.base.BaseForHomeActivity;
import com.fenranex.adscreen.utils.ToastUtil;
import com.fenranex.adscreen.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialBankActivity extends BaseForHomeActivity {
    private static final String TAG = "MaterialBankActivity";
    /**
     * Level-one picker labels: index 0 is the all entry and index i is the name of classification
     * i-1.
     */
    private List<String> setDatePicker = new ArrayList<>();
    /**
     * Level-two labels, parallel to setDatePicker: each inner list starts with the all entry,
     * followed by that classification's child names.
     */
    private ArrayList<ArrayList<String>> setDatePicker2 = new ArrayList<>();
    /**
     * Built lazily on the first showTypePop call and kept for later opens.
     */
    private OptionsPickerView pvDateOptions;
    TextView tv_daterange;
    RecyclerView recyclerView;
    TwinklingRefreshLayout refreshLayout;
    LinearLayout ll_null;
    HorizontalModelAdapter adapter;
    /**
     * 1-based page number sent as pageNum: reset to 1 on refresh, incremented on load more, and
     * stepped back when a later page fails.
     */
    private int page = 1;
    private final int PAGE_SIZE = 20;
    /**
     * Becomes false once the server reports the last page; it guards onLoadMore and is passed on
     * to the refresh layout.
     */
    private boolean isEnableLoadmore = true;
    /**
     * Backing list for the adapter; it is mutated in place, so adapter notifications see every
     * change.
     */
    List<CreativeIndexModel.CreativeListEntity.ModelEntity> modelList;
    ShopClassificationModel shopClassificationList;
    /**
     * Selected picker indexes, where 0 means all. Nonzero values are offset by one, e.g. one_level
     * 2 and two_level 1 select getList().get(1).getClassifications().get(0).
     */
    private int one_level = 0;
    private int two_level = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_bank);
        tv_daterange = findViewById(R.id.tv_daterange);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        ll_null = findViewById(R.id.ll_null);
        findViewById(R.id.ll_daterange).setOnClickListener(this);

        // The picker label lists stay empty until this request succeeds.
        getShopClassification();

        modelList = new ArrayList<>();
        adapter = new HorizontalModelAdapter(modelList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);


        initRefreshLayout();

        // Posting defers startRefresh until after onCreate returns; the resulting onRefresh
        // callback loads page 1.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.startRefresh();
            }
        });

        adapter.setOnItemClickListener(new HorizontalModelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MyApplication.reLoad=false;
                Intent intent = new Intent(MaterialBankActivity.this, MaterialWebviewActivity.class);
                // position indexes modelList directly, which matches the adapter because both hold
                // the same list.
                intent.putExtra("templateUrl", modelList.get(position).getTemplateUrl());
                intent.putExtra("title", modelList.get(position).getTemplateName());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        setCheckedPostion(1);
    }


    private void getShopClassification() {
        new SaleRoomCase().getShopClassification().compose(this.bindToLifecycle())
                .subscribe(new BaseModelSubscriber<ShopClassificationModel>(this, true) {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccessData(String msg, ShopClassificationModel data) {
                        // Labels are appended without clearing. Each classification adds one
                        // level-one label and one level-two list, so both lists keep the same
                        // length. Example: two classifications with 3 and 0 children give
                        // setDatePicker size 3 and inner lists of sizes 1, 4 and 1.
                        shopClassificationList = data;
                        // Index 0 of each picker level is the "all" entry
                        setDatePicker.add("全部");
                        ArrayList<String> list= new ArrayList<String>();
                        list.add("全部");
                        setDatePicker2.add(list);
                        for (int i = 0; i < shopClassificationList.getList().size(); i++) {
                            setDatePicker.add(shopClassificationList.getList().get(i).getClassificationName());

                            List<ShopClassificationModel.ListEntity.ClassificationsEntity> itemList = shopClassificationList.getList().get(i).getClassifications();
                            ArrayList<String> itemBeen = new ArrayList<>();
                            itemBeen.add("全部");
                            for (int j = 0; j < itemList.size(); j++) {
                                itemBeen.add(itemList.get(j).getClassificationName());
                            }
                            setDatePicker2.add(itemBeen);
                        }
                    }
                });
    }


    private void initRefreshLayout() {
        ProgressLayout progressLayout = new ProgressLayout(this);
        progressLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        refreshLayout.setHeaderView(progressLayout);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // When the last page has been reached, the callback does nothing and page stays
                // unchanged.
                if (isEnableLoadmore) {
                    page++;
                    getModelList();
                }
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                // modelList is the same instance the adapter holds. It is cleared here, and the
                // adapter told, then refilled in getModelList.
                modelList.clear();
                adapter.notifyDataSetChanged();
                isEnableLoadmore = true;
                // getModelList runs on a later message, after this callback and the notify above
                // have returned.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        getModelList();
                    }
                });
            }
        });
    }


    private void getModelList() {
        Map<String, String> map = new HashMap<>();

        map.put("screenStyle", "0");
        // Picker levels are offset by one because of the leading "all" entry
        if(one_level != 0)
            map.put("firstClassification", shopClassificationList.getList().get(one_level-1).getId()+"");
        // two_level is nonzero only when one_level is too, because the level-two list under the
        // all entry holds just the all entry, so one_level-1 is a valid index here.
        if(two_level != 0)
            map.put("secondClassification", shopClassificationList.getList().get(one_level-1).getClassifications().get(two_level-1).getId()+"");

        map.put("pageNum", page + "");
        map.put("pageSize", PAGE_SIZE + "");

        new AccountCase().getCreativeList(map).compose(this.bindToLifecycle())
                .subscribe(new BaseModelSubscriber<HorizontalADModel>(MaterialBankActivity.this, false) {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showCenterToast(msg);
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                        // A failed load of more asks for the same page again next time.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onSuccessData(String msg, HorizontalADModel data) {

                        // Results are appended. After a refresh the list was cleared, so page 1
                        // fills it afresh, and later pages extend it.
                        modelList.addAll(data.getCreativeList().getList());

                        // The size is checked after appending, so the empty view appears only when
                        // the whole list is empty, e.g. page 1 returned nothing. A later empty
                        // page leaves the existing items shown.
                        if (modelList.size() == 0) {
                            refreshLayout.setVisibility(View.GONE);
                            ll_null.setVisibility(View.VISIBLE);
                            refreshLayout.finishLoadmore();
                            refreshLayout.finishRefreshing();
                        } else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            ll_null.setVisibility(View.GONE);
                            refreshLayout.finishLoadmore();
                            refreshLayout.finishRefreshing();
                            adapter.notifyDataSetChanged();
                            // A last-page response turns load-more off until the next refresh sets
                            // it back to true.
                            isEnableLoadmore = !data.getCreativeList().isIsLastPage();
                            refreshLayout.setEnableLoadmore(isEnableLoadmore);
                            refreshLayout.setEnableRefresh(true);
                        }

                    }
                });
    }


    protected void showTypePop() {
        if (pvDateOptions == null) {
            pvDateOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 indexes setDatePicker and option2 indexes
                    // setDatePicker2.get(options1), so both carry the all-entry offset.
                    one_level = options1;
                    two_level = option2;
                    // Label example: one_level 2 and two_level 1 show the second classification's
                    // name, a slash, then its first child's name.
                    if(one_level == 0) {
                        tv_daterange.setText("全部分类");
                    } else if(two_level == 0) {
                        tv_daterange.setText(setDatePicker.get(one_level));
                    } else {
                        tv_daterange.setText(setDatePicker.get(one_level) + " / " + setDatePicker2.get(one_level).get(two_level));
                    }

                    // The refresh resets page and list, and getModelList then reads the newly
                    // stored levels.
                    refreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.startRefresh();
                        }
                    });
                }
            })
                    .setSubmitText("完成")
                    .setSubmitColor(Color.parseColor("#00A1FF"))
                    .setSubCalSize(14)
                    .setCancelColor(Color.parseColor("#FF666666"))
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.parseColor("#F8F9F9"))
                    .build();


            // The stored selection is restored only when the picker is first built. Later opens
            // reuse the picker's own state.
            pvDateOptions.setPicker(setDatePicker, setDatePicker2);
            pvDateOptions.setSelectOptions(one_level, two_level);
        }
        // The isShowing check keeps an open picker from being shown again.
        if (!pvDateOptions.isShowing())
            pvDateOptions.show();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clicks that isFastDoubleClick flags are dropped before dispatch.
        if (!Utility.isFastDoubleClick())
            switch (view.getId()) {
                case R.id.ll_daterange:
                    showTypePop();
                    break;

            }
    }

}
