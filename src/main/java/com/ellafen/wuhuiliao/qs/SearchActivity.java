/*
 * Searches either questions or users, chosen by two radio buttons, using the text typed in the
 * search box. Pressing enter copies that text into ukey, resets page to 1 and calls loaddata.
 * loaddata sends the question query to server.ashx or the user query to users.ashx, and refresh
 * and load-more reuse ukey with a new page. Each callback clears key_enter, ends the list's
 * loading states, replaces the rows on page 1 or appends them otherwise, and shows a footer while
 * fewer items are held than the server total. Switching tabs clears the box, empties the list and
 * swaps the adapter, but sends no request.
 */
package com.ellafen.wuhuiliao.qs;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ellafen.wuhuiliao.adapter.SearchAskAdapter;
import com.ellafen.wuhuiliao.adapter.SearchUserAdapter;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseActivity;
import com.ellafen.wuhuiliao.entity.Question;
import com.ellafen.wuhuiliao.entity.QuestionList;
import com.ellafen.wuhuiliao.entity.UserInfo;
import com.ellafen.wuhuiliao.entity.UserInfoList;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.widget.RTPullListView;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {

    private Button backBt;
    private RadioGroup searchRg;
    private RTPullListView searchLv;
    private EditText searchEt;


    private SearchAskAdapter saAdapter;
    private SearchUserAdapter suAdapter;
    private QuestionList qbean;
    private UserInfoList ubean;

    /**
     * Set when enter starts a search and cleared in each response callback, so enter events
     * arriving in between send no further requests.
     */
    private boolean key_enter = false;
    /**
     * Search text captured at the last enter press; paging requests reuse it even if the box has
     * since been edited.
     */
    private String ukey = "";
    /**
     * Rows for the user tab; a tab switch or page-1 answer replaces the list, and qlists follows
     * the same rule for questions.
     */
    private List<UserInfo> ulists = new ArrayList<UserInfo>();
    private List<Question> qlists = new ArrayList<Question>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qs_activity_qs_search);

        saAdapter = new SearchAskAdapter(this);
        suAdapter = new SearchUserAdapter(this);

        searchEt = (EditText) findViewById(R.id.editText_search);
        searchRg = (RadioGroup) findViewById(R.id.qs_search_rg_type);
        searchLv = (RTPullListView) findViewById(R.id.listview_qs_search);
        // Refresh restarts from page 1 and load-more asks for the next page, both for the tab now
        // checked and with the stored ukey.
        searchLv.setonRefreshListener(new RTPullListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                int id = searchRg.getCheckedRadioButtonId();
                page = 1;
                loaddata(id);
            }

            @Override
            public void onLoadMore() {
                int id = searchRg.getCheckedRadioButtonId();
                page++;
                loaddata(id);
            }
        });

        backBt = (Button) findViewById(R.id.back_bt);
        backBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first button is checked right after this listener is set, which triggers it once and
        // leaves the list on that tab's empty adapter.
        searchRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab switch resets page, clears the typed text and gives the list a new
                // empty list with that tab's adapter. The footer is removed because nothing loads
                // until enter is pressed.
                switch (checkedId) {
                    case R.id.radio_ask:
                        page = 1;
                        searchEt.setText("");
                        qlists = new ArrayList<Question>();
                        saAdapter.setLists(qlists);
                        searchLv.setAdapter(saAdapter);
                        searchLv.removeFootView();
                        break;
                    case R.id.radio_user:
                        page = 1;
                        searchEt.setText("");
                        ulists = new ArrayList<UserInfo>();
                        suAdapter.setLists(ulists);
                        searchLv.setAdapter(suAdapter);
                        searchLv.removeFootView();
                        break;
                    default:
                        break;
                }

            }
        });
        ((RadioButton) searchRg.getChildAt(0)).setChecked(true);
    }

    @Override
    protected void init() {

    }

    // 重写此方法来监听键盘按下响应函数
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean resuilt = true;
        // 如果为enter键
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) == true && !key_enter) {
            ukey = searchEt.getText().toString();
            key_enter = true;
            page = 1;
            int id = searchRg.getCheckedRadioButtonId();
            // The spinner shown here is dismissed by whichever list callback answers.
            showProgressDialog();
            loaddata(id);
        } else {
            resuilt = super.dispatchKeyEvent(event);
        }
        return resuilt;
    }

    private void loaddata(int id) {
        if (id == R.id.radio_ask) {
            // 问答
            HttpClientGetQuestionList();
        } else if (id == R.id.radio_user) {
            // 用户
            HttpClientGetUserList();
        }
    }

    // 获取问答的列表
    public void HttpClientGetQuestionList() {
        RequestParams params = new RequestParams();
        params.put("Type", "2");
        params.put("Page", page);
        params.put("Row", row);
        // Wtype 2 with the typed text as Search uses the same Type and field names as the question
        // list screen.
        params.put("Wtype", "2");
        params.put("Search", ukey);
        HttpRestClient.get("server.ashx", params, new ResponseUtils(this) {

            @Override
            public void getResult(int httpCode, String result) {
                key_enter = false;
                dismissProgressDialog();
                searchLv.onRefreshComplete();
                searchLv.onLoadMoreComplete();
                if (httpCode == 200) {
                    // On page 1 a fresh list replaces any earlier results before the new items are
                    // added.
                    if (page == 1) {
                        qlists = new ArrayList<Question>();
                        saAdapter.setLists(qlists);
                        searchLv.setAdapter(saAdapter);
                    }
                    qbean = JSON.parseObject(result, QuestionList.class);
                    if (!getData(qbean)) {
                        List<Question> temp = qbean.getData();
                        for (Question info : temp) {
                            qlists.add(info);
                        }
                        saAdapter.setLists(qlists);
                        saAdapter.notifyDataSetChanged();
                        // The total arrives as a string. With a total of 25, holding 20 shows the
                        // footer, and holding 25 removes it.
                        if (qlists.size() < Integer.parseInt(qbean.getTotal())) {
                            searchLv.addFootView();
                        } else {
                            searchLv.removeFootView();
                        }
                    }
                } else {
                    showNetShortToast(httpCode);
                    // Stepping page back means the next load-more asks again for the page that
                    // failed: if page 3 fails, page returns to 2 and load-more requests 3.
                    if (page > 1) page--;
                }
            }
        }, true);
    }

    // 获取用户的列表
    public void HttpClientGetUserList() {
        RequestParams params = new RequestParams();
        params.put("Type", "10");
        params.put("Page", page);
        params.put("Row", row);
        params.put("Ukey", ukey);
        HttpRestClient.get("users.ashx", params, new ResponseUtils(this) {

            @Override
            public void getResult(int httpCode, String result) {
                // All handling is passed to doResult below.
                doResult(httpCode, result);
            }

            // Runs the same steps as the question callback, but over ulists and suAdapter, with
            // ubean's total deciding the footer.
            private void doResult(int code, String result) {

                key_enter = false;
                searchLv.onRefreshComplete();
                searchLv.onLoadMoreComplete();
                dismissProgressDialog();
                if (code == 200) {
                    if (page == 1) {
                        ulists = new ArrayList<UserInfo>();
                        suAdapter.setLists(ulists);
                        searchLv.setAdapter(suAdapter);
                    }
                    ubean = JSON.parseObject(result, UserInfoList.class);
                    if (!getData(ubean)) {
                        List<UserInfo> temp = ubean.getData();
                        for (UserInfo info : temp) {
                            ulists.add(info);
                        }
                        suAdapter.setLists(ulists);
                        suAdapter.notifyDataSetChanged();
                        // e.g. with a total of 12, holding 10 users adds the footer for more,
                        // while holding 12 removes it.
                        if (ulists.size() < Integer.parseInt(ubean.getTotal())) {
                            searchLv.addFootView();
                        } else {
                            searchLv.removeFootView();
                        }
                    }
                } else {
                    showNetShortToast(code);
                    // As in the question search, the failed page is requested again by the next
                    // load-more.
                    if (page > 1) page--;
                }
            }
        }, false);
    }
}
