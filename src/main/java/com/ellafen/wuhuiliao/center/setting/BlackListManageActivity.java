/*
 * Shows the user's blacklist and lets each entry be removed. init wires the adapter and its
 * item-click callback, then loads the list. Tapping an item asks for confirmation and sends a
 * delete request; a successful delete reloads the list from the server. Both requests go to the
 * users endpoint and are told apart by the Type parameter. Each caller shows a progress dialog
 * that the response callback dismisses.
 */
package com.ellafen.wuhuiliao.center.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import com.ellafen.wuhuiliao.adapter.BlackListManageAdapter;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.entity.BaseBean;
import com.ellafen.wuhuiliao.entity.UserInfo;
import com.ellafen.wuhuiliao.entity.UserInfoList;
import com.ellafen.wuhuiliao.interfaces.ItemOnClick;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: BlackListManageActivity
 * @Description: 黑名单管理
 */
public class BlackListManageActivity extends BaseSecondActivity {

	private ListView blackListLv;
    private BlackListManageAdapter bmAdapter;
    /**
     * Last parsed list response, replaced on every successful load.
     */
    private UserInfoList bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_activity_setting_blacklist_manage);
	}

	@Override
	protected void init() {
		setTitle(getString(R.string.center_setting_black_title_str));
		setLeftBack();

		blackListLv=(ListView) findViewById(R.id.blacklistLv);
        bmAdapter = new BlackListManageAdapter(this);
        blackListLv.setAdapter(bmAdapter);

        bmAdapter.setmItemOnClick(new ItemOnClick() {
            @Override
            public void onClick(int pos) {
                // The item is read now and held final, so the dialog's listener, which runs later,
                // deletes the entry that was tapped.
                final UserInfo info=bmAdapter.getItem(pos);
                showAkertDialog("是否删除黑名单?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        HttpClientDelBlackUser(info.getId());
                    }
                });

            }
        });


        showProgressDialog();
        HttpClientGetBlackUser();
	}
	
	/**
	 * Fetches one page of blacklisted users with Type 2, using the page and row values from the
	 * base activity. The callback dismisses the progress dialog on every outcome, so callers show
	 * it first.
	 */
	public void HttpClientGetBlackUser(){
        RequestParams params =new RequestParams();
        params.put("Type", "2");
        params.put("Page", page);
        params.put("Row", row);
        HttpRestClient.get("users.ashx", params,new ResponseUtils(this) {
            @Override
            public void getResult(int httpCode, String result) {
                dismissProgressDialog();
                if (httpCode == 200){
                    //清除哪些listview信息
                    bmAdapter.setLists(new ArrayList<UserInfo>());
                    // The list is emptied before parsing, so when getData does not return false
                    // the screen shows no entries rather than stale ones.
                    bmAdapter.notifyDataSetChanged();

                    bean = JSON.parseObject(result, UserInfoList.class);
                    if (!getData(bean)){
                        List<UserInfo> lists=bean.getData();
                        bmAdapter.setLists(lists);
                        bmAdapter.notifyDataSetChanged();
                    }
                }else{
                    showNetShortToast(httpCode);
                }
            }
        },true);
    }
	/**
	 * Deletes one entry by user id, sent as Scid with Type 8. On success it shows the server
	 * message and reloads the whole list, showing the progress dialog again because the reload's
	 * callback dismisses it.
	 */
	public void HttpClientDelBlackUser(String scid){
        RequestParams params =new RequestParams();
        params.put("Type", "8");
        params.put("Scid", scid);
        HttpRestClient.get("users.ashx", params,new ResponseUtils(this) {
            @Override
            public void getResult(int httpCode, String result) {
                dismissProgressDialog();
                if (httpCode == 200){
                    final BaseBean bean = JSON.parseObject(result, BaseBean.class);
                    if (!getData(bean)){
                        showShortToast(bean.getMsg());
                        showProgressDialog();
                        HttpClientGetBlackUser();
                    }
                }else{
                    showNetShortToast(httpCode);
                }
            }
        },true);
    }
}
