/*
 * Shows the drafts passed in under the "lists" extra in a swipe-to-delete list and lets the user
 * either delete a draft on the server or pick one to return. Deleting goes through
 * HttpClientDelContent, which drops the row from lists2 only after the server answers, then
 * refreshes the adapter. Picking a row closes the screen with result code 201, carrying the
 * draft's title and its position.
 */
package com.ellafen.wuhuiliao.ask;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import com.ellafen.wuhuiliao.adapter.DraftsAdapter2;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.entity.CaoGao;
import com.ellafen.wuhuiliao.entity.DataBean;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DraftsActivity extends BaseSecondActivity {
    private SwipeMenuListView draftsLv;
    private DraftsAdapter2 dAdapter;
    private SharedPreferences mySharedPreferences;
    /**
     * Rows shown by the adapter; init replaces this with the list from the intent, and deletions
     * remove from it before notifying the adapter.
     */
    private List<CaoGao> lists2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_activity_drafts);

    }

    @SuppressLint("NewApi")
    @Override
    protected void init() {
        setTitle(getString(R.string.drafts_str));
        setLeftBack();
        lists2 = (List<CaoGao>) getIntent().getSerializableExtra("lists");
        System.out.println("lists2" + lists2.toString());
        draftsLv = (SwipeMenuListView) findViewById(R.id.drafts_lv);
        dAdapter = new DraftsAdapter2(this);
        draftsLv.setAdapter(dAdapter);
        dAdapter.setLists(lists2);

        dAdapter.notifyDataSetChanged();
        // Each row gets one swipe button, so the only menu index is 0, which the click listener
        // below treats as delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem
                        .setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // 90dp is converted to pixels so the button keeps the same physical width at any
                // screen density.
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);

            }
        };
        draftsLv.setMenuCreator(creator);
        // swipe menu item click deletes the draft
        draftsLv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {

                // Index 0 is the delete button added by the creator; the progress dialog shown
                // here is dismissed in the response callback.
                switch (index) {
                    case 0:
                        showProgressDialog();
                        HttpClientDelContent(position, lists2.get(position));
                        break;
                }
            }
        });

        draftsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Reuses the launching intent as the result, so the caller gets back its own
                // extras plus the chosen draft's title and list position.
                Intent intent = getIntent();
                intent.putExtra("draftcontent", lists2.get(position).getWtitle());
                intent.putExtra("draftpos", position);
                setResult(201, intent);
                finish();

            }

        });
    }

    /**
     * Converts density-independent pixels to pixels with the display density; for example 90dp at
     * density 2.0 gives 180px, and any fraction is dropped by the int cast.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Sends a Type 20 request with the draft's Id; pos is the list row to drop once the server
     * answers.
     */
    public void HttpClientDelContent(final int pos, final CaoGao caogao) {

        RequestParams params = new RequestParams();

        params.put("Type", "20");
        params.put("Id", caogao.getId());

        HttpRestClient.get("server.ashx", params, new ResponseUtils(
                this) {
            @Override
            public void getResult(int httpCode, String result) {
                dismissProgressDialog();
                if (httpCode == 200) {
                    DataBean bean = JSON.parseObject(result, DataBean.class);

                    if (!getData(bean)) {
                        // A data value of "0" leaves the row in place; any other value removes it
                        // and lowers AskActivity.count, which is kept from going below zero.
                        if (!"0".equals(bean.getData())) {
                            lists2.remove(pos);
                            dAdapter.notifyDataSetChanged();
                            if (AskActivity.count != 0) {
                                AskActivity.count--;
                            }

                        }

                    }
                } else {
                    showNetShortToast(httpCode);
                }
            }
        }, true);

    }

}
