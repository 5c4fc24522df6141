/*
 * Lets the user pick up to three people from a paged, searchable list of followed users and invite
 * them to answer the question named by the "qid" extra. HttpClientGetAttentionUser fills the list
 * and is driven by the first load, the pull-to-refresh callbacks and the Enter key, with page, row
 * and ukey shaping each request. Taps toggle entries in the maps selection, which updateLayout
 * mirrors as a row of "@name" labels. On confirm, getUserList joins the chosen ids, then either
 * the selection goes back to the caller with result code 202 when qid is "-1", or
 * HttpClientInviteAnswer sends the invitation.
 */
package com.ellafen.wuhuiliao.ask;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellafen.wuhuiliao.adapter.InvitationAdapter;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.entity.BaseBean;
import com.ellafen.wuhuiliao.entity.UserInfo;
import com.ellafen.wuhuiliao.entity.UserInfoList;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.util.DensityUtil;
import com.ellafen.wuhuiliao.util.HtmlUtils;
import com.ellafen.wuhuiliao.widget.RTPullListView;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InvitationActivity extends BaseSecondActivity {
    private RTPullListView invitationLv;
    private InvitationAdapter itAdapter;
    private UserInfoList bean;

    private LinearLayout layout_name;
    private EditText et_search;

    /**
     * Set when Enter starts a search and cleared when a response arrives, so held or repeated
     * Enter events do not fire overlapping searches.
     */
    private boolean key_enter = false;
    /**
     * Selected users keyed by nickname; the LinkedHashMap keeps selection order for both the label
     * row and the joined id string, and two users with the same nickname share one entry.
     */
    private HashMap<String, UserInfo> maps = new LinkedHashMap<String, UserInfo>();

    /**
     * Search keyword sent as Ukey; empty until the user presses Enter with text in the search box.
     */
    private String ukey = "";
    private String qid = "";
    private String userlist = "";
    private List<UserInfo> lists = new ArrayList<UserInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitation_activity);
    }

    @Override
    protected void init() {
        qid = getIntent().getStringExtra("qid");
        // A missing or empty qid ends the screen at once, before any view or request is set up.
        if (TextUtils.isEmpty(qid)) {
            showShortToast("该问题不存在");
            finish();
            return;
        }
        setLeftBack();
        setTitle("选择邀请人");
        setSubmit("确认", new InvitationClick());
        layout_name = (LinearLayout) findViewById(R.id.layout_name);
        et_search = (EditText) findViewById(R.id.et_search);

        invitationLv = (RTPullListView) findViewById(R.id.listView_invitation);
        invitationLv.setonRefreshListener(new RTPullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down restarts at page 1, which makes the response handler clear the list;
                // load-more asks for the next page.
                page = 1;
                HttpClientGetAttentionUser();
            }

            @Override
            public void onLoadMore() {
                page++;
                HttpClientGetAttentionUser();
            }
        });

        itAdapter = new InvitationAdapter(this);
        invitationLv.setAdapter(itAdapter);
        invitationLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // The list position is one ahead of the adapter index, so position 1 maps to the
                // first user.
                UserInfo info = itAdapter.getItem(position - 1);
                String name = info.getNickname();
                if (maps.get(name) == null) { // 未选中
                    // With three already selected, a tap on a fourth is refused, while tapping a
                    // selected user still removes them.
                    if (maps.size() > 2) {
                        showShortToast("最多只能选择3个");
                        return;
                    }
                    maps.put(name, info);
                } else { // 已选中
                    maps.remove(name);
                }

                updateLayout();
            }
        });

        showProgressDialog();
        HttpClientGetAttentionUser();
    }

    private void updateLayout() {
        // Rebuilds every label from the map on each change rather than adding or removing single
        // views.
        layout_name.removeAllViews();

        for (int i = 0; i < maps.size(); i++) {
            String name = (String) maps.keySet().toArray()[i];
            TextView tv = new TextView(this);
            tv.setText(Html.fromHtml(HtmlUtils.getHtmlStr2(this, "@", " "
                    + name, R.color.message_qs_txt_color,
                    R.color.message_qs_txt)));
            tv.setPadding(0, 0, DensityUtil.dip2px(this, 10), 0);
            layout_name.addView(tv);
        }
    }

    /**
     * 拼接id
     */
    private void getUserList() {
        userlist = "";
        for (Map.Entry<String, UserInfo> entry : maps.entrySet()) {
            UserInfo result = entry.getValue();
            userlist += result.getBuid() + "|";
        }
        // Drops the trailing separator, e.g. buids 5 and 9 give "5|9|" and then "5|9". Needs a
        // non-empty map, since an empty string would make the end index -1; the confirm handler
        // checks this first.
        userlist = userlist.substring(0, userlist.length() - 1);
    }

    /**
     * 获取关注列表
     */
    public void HttpClientGetAttentionUser() {
        // Requests one page of followed users filtered by ukey, with row as the page size.
        RequestParams params = new RequestParams();
        params.put("Type", "6");
        params.put("Page", page);
        params.put("Row", row);
        params.put("Ukey", ukey);

        HttpRestClient.get("users.ashx", params, new ResponseUtils(
                this) {
            @Override
            public void getResult(int httpCode, String result) {
                key_enter = false;
                dismissProgressDialog();
                invitationLv.onRefreshComplete();
                invitationLv.onLoadMoreComplete();
                if (httpCode == 200) {
                    // A first-page response starts a fresh list and re-attaches the adapter, so a
                    // new search or refresh replaces old rows instead of appending to them.
                    if (page == 1) {
                        lists = new ArrayList<UserInfo>();
                        itAdapter.setLists(lists);
                        invitationLv.setAdapter(itAdapter);
                    }
                    bean = JSON.parseObject(result,
                            UserInfoList.class);

                    if (!getData(bean)) {
                        List<UserInfo> temp = bean.getData();
                        for (UserInfo q : temp) {
                            lists.add(q);
                        }
                        itAdapter.setLists(lists);
                        itAdapter.notifyDataSetChanged();
                        // The load-more footer stays while fewer rows are loaded than the server's
                        // total; e.g. total "25" with 20 loaded adds it, with 25 loaded removes
                        // it.
                        if (lists.size() < Integer.parseInt(bean.getTotal())) {
                            invitationLv.addFootView();
                        } else {
                            invitationLv.removeFootView();
                        }
                    }
                } else {
                    showNetShortToast(httpCode);
                    // Undoes the page++ from load-more so the next attempt asks for the same page
                    // again; page 1 is never lowered.
                    if (page > 1) page--;
                }
            }
        }, true);
    }

    private class InvitationClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_right:// 确认
                    if (maps.isEmpty()) {
                        showShortToast("请选择邀请人");
                    } else {
                        getUserList();
                        // For qid "-1" no request is sent: the selection map itself is returned
                        // under "maps" with result code 202.
                        if ("-1".equals(qid)) {
                            Intent intent = getIntent();
                            intent.putExtra("maps", maps);
                            setResult(202, intent);
                            finish();
                        } else {
                            showProgressDialog();
                            HttpClientInviteAnswer();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 邀请回答
     */
    public void HttpClientInviteAnswer() {
        RequestParams params = new RequestParams();
        // Type 12 sends the question id as Wid and the joined buid string as Userlist.
        params.put("Type", "12");
        params.put("Wid", qid);
        params.put("Userlist", userlist);

        HttpRestClient.get("server.ashx", params,
                new ResponseUtils(this) {
                    @Override
                    public void getResult(int httpCode, String result) {
                        key_enter = false;
                        dismissProgressDialog();
                        if (httpCode == 200) {
                            BaseBean bean = JSON.parseObject(result,
                                    BaseBean.class);
                            // When getData(bean) returns false, the server's message is shown and
                            // the screen closes.
                            if (!getData(bean)) {
                                showShortToast(bean.getMsg());
                                finish();
                            }
                        } else {
                            showNetShortToast(httpCode);
                        }
                    }
                }, true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter starts a new search from the box's text at page 1, hiding the footer until the
        // response decides again, and the event is consumed; while key_enter is set, Enter falls
        // through to default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && !key_enter) {
            ukey = et_search.getText().toString();
            key_enter = true;
            page = 1;
            invitationLv.removeFootView();
            showProgressDialog();
            HttpClientGetAttentionUser();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
