/*
 * Shows a paged list of tags loaded from the server, lets the user tick rows, and hands the loaded
 * tags back to the caller when the screen is left. HttpClientGetTagList fetches pages into lists,
 * driven by the first load and the pull-to-refresh callbacks, with page and row sizing each
 * request. The custom back button and the hardware back key both go through backPut before the
 * activity closes.
 */
package com.ellafen.wuhuiliao.ask;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellafen.wuhuiliao.adapter.AskTagsAdapter;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.entity.Tag;
import com.ellafen.wuhuiliao.entity.TagList;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.widget.RTPullListView;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择标签
 * Both back paths set result code 203 with the loaded tags under "tags" before closing.
 */
public class TagChoseActivity extends BaseSecondActivity {
    private RTPullListView listViewTag;
    private AskTagsAdapter adapter;
    private TagList bean;
    private TextView tv_left;


    private List<Tag> lists = new ArrayList<Tag>();
    /**
     * Search keyword sent as Ukey; nothing in this class changes it, so every request sends it
     * empty.
     */
    private String ukey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_activity_tag);
    }

    @Override
    protected void init() {
        setTitle("标签");
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setVisibility(View.VISIBLE);
        // The back arrow is given bounds from its own minimum size, which setCompoundDrawables
        // needs because it does not size the drawable itself.
        Drawable drawable = getResources().getDrawable(R.drawable.base_back_selector);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_left.setCompoundDrawables(drawable, null, null, null);
        tv_left.setText("返回");
        tv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // backPut runs before finish so the result is set while the activity is still
                // open.
                backPut();
                TagChoseActivity.this.finish();
            }
        });
        listViewTag = (RTPullListView) findViewById(R.id.listview_tags);
        listViewTag.setonRefreshListener(new RTPullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets to page 1, which makes the response handler drop old rows;
                // load-more asks for the next page.
                page = 1;
                HttpClientGetTagList();
            }

            @Override
            public void onLoadMore() {
                page++;
                HttpClientGetTagList();
            }
        });
        adapter = new AskTagsAdapter(this);
        listViewTag.setAdapter(adapter);

        listViewTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {
                // A row tap flips that row's CheckBox, the same as tapping the box itself.
                CheckBox cb = (CheckBox) view.findViewById(R.id.check_tag);
                cb.toggle();
            }
        });
        showProgressDialog();
        HttpClientGetTagList();

    }


    public void HttpClientGetTagList() {
        RequestParams params = new RequestParams();
        params.put("Type", "1");
        params.put("Page", page);
        params.put("Row", row);
        params.put("Ukey", ukey);

        HttpRestClient.get("biaoqian.ashx", params, new ResponseUtils(this) {
            @Override
            public void getResult(int httpCode, String result) {
                dismissProgressDialog();
                Log.e(result, result);
                listViewTag.onRefreshComplete();
                listViewTag.onLoadMoreComplete();
                if (httpCode == 200) {
                    // The first page replaces the list and re-attaches the adapter so a refresh
                    // does not append duplicates.
                    if (page == 1) {
                        lists = new ArrayList<Tag>();
                        adapter.setLists(lists);
                        listViewTag.setAdapter(adapter);
                    }
                    bean = JSON.parseObject(result,
                            TagList.class);

                    if (!getData(bean)) {
                        List<Tag> temp = bean.getData();
                        Log.e("temp", temp.toString());
                        for (Tag t : temp) {
                            lists.add(t);
                        }
                        adapter.setLists(lists);
                        adapter.notifyDataSetChanged();
                        // The footer stays while fewer tags are loaded than the server's total,
                        // e.g. 10 of total "30" keeps it, 30 of 30 removes it.
                        if (lists.size() < Integer.parseInt(bean.getTotal())) {
                            listViewTag.addFootView();
                        } else {
                            listViewTag.removeFootView();
                        }
                    }
                } else {
                    showNetShortToast(httpCode);
                    // Rolls back a failed load-more so the same page is asked for next time; page
                    // 1 is never lowered.
                    if (page > 1) page--;
                }
            }
        }, false);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Sets the result before the default handling closes the screen; returning the super
            // result keeps normal back behavior.
            case KeyEvent.KEYCODE_BACK:
                // 点击返回按钮的相关操作
                backPut();

                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backPut() {
        Log.e("lists->", lists.toString());
        Intent intent = getIntent();
        // The raw cast holds because lists is only ever assigned new ArrayList instances in this
        // class; the whole loaded list is returned under "tags".
        intent.putParcelableArrayListExtra("tags", (ArrayList) lists);
        setResult(203, intent);
    }
}
