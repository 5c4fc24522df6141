/*
 * Shows a paged question list with three tabs, each mapped to a Wtype code sent to server.ashx
 * with Type 2. Tab changes, pull-to-refresh and load-more all set page and call loaddata, which
 * calls HttpClientGetQuestionList. Its callback rebuilds the list on page 1, appends later pages,
 * and shows a footer while fewer items are held than the server total. questionTemp holds the
 * question last tapped, so the count updates in HttpClientAddAttention and onActivityResult land
 * on that row.
 */
package com.ellafen.wuhuiliao.qs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ellafen.wuhuiliao.adapter.QuestionAnswerAdapter;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseIndexActivity;
import com.ellafen.wuhuiliao.entity.BaseBean;
import com.ellafen.wuhuiliao.entity.Question;
import com.ellafen.wuhuiliao.entity.QuestionList;
import com.ellafen.wuhuiliao.interfaces.ItemOnZanClick;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.widget.RTPullListView;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答列表
 */
public class QuestionAnswerActivity extends BaseIndexActivity {

	private RadioGroup qs_rg_type;
	private RTPullListView listView;

	private QuestionAnswerAdapter adapter;
	
	/**
	 * Rows shown by the adapter. A new list replaces it on every page-1 answer, and later pages
	 * are appended to it.
	 */
	private List<Question> lists = new ArrayList<Question>();
	private QuestionList bean;	
	/**
	 * The question whose screen was opened last; the answer handlers below change its counts in
	 * place.
	 */
	private Question questionTemp;
	/** Counts the list requests sent; only the newest one's answer is shown. */
	private int requests = 0;
	
	/**
	 * Sent as the Search parameter with every list request; this class never assigns it again.
	 */
	private String search = "";

	// 热点
	private static final String STATE_HOT = "1";
	// 精品推荐
	private static final String STATE_JPTJ = "0";
	/**
	 * Code for the third tab; all three codes are sent to the server as Wtype.
	 */
	private static final String STATE_DNLD = "2";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qs_activity_qs);
		
	}

	@Override
	protected void init() {
		setTitle(getString(R.string.index_qa_title_str));
		setRightSearchBtn(this);
		
		qs_rg_type = (RadioGroup) findViewById(R.id.qs_rg_type);
		adapter = new QuestionAnswerAdapter(this);

		listView = (RTPullListView) findViewById(R.id.listview_qs);
		listView.setonRefreshListener(new RTPullListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				int id = qs_rg_type.getCheckedRadioButtonId();
				// Refresh always starts over from the first page, while load-more asks for the
				// next one.
				page = 1;
				loaddata(id);
			}

			@Override
			public void onLoadMore() {
				int id = qs_rg_type.getCheckedRadioButtonId();
				page++;
				loaddata(id);
			}
		});
		listView.setAdapter(adapter);
		adapter.setListener(new ItemOnZanClick() {
			
			@Override
			public void onZan(int pos) {
				// 跳转到写评论的界面
				questionTemp = adapter.getItem(pos);
				Intent intent = new Intent(QuestionAnswerActivity.this,WriteCommentActivity.class);
				intent.putExtra("qid", questionTemp.getId());
				// Both screens opened from this list use request code 10, which onActivityResult
				// checks.
				startActivityForResult(intent, 10);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter index is one less than the list position the view reports.
                questionTemp = adapter.getItem(position - 1);
                Intent intent = new Intent(QuestionAnswerActivity.this,QuestionAnswerDetailActivity.class);
                intent.putExtra("qid", questionTemp.getId());
                startActivityForResult(intent, 10);
            }
        });
		
		// The first button is checked right after this listener is set, which fires it once and
		// loads the first tab.
		qs_rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				page = 1;
				// Drops the previous tab's footer before the new answer decides whether one is
				// needed.
				listView.removeFootView();
				showProgressDialog();
				loaddata(checkedId);
			}
		});
		((RadioButton) qs_rg_type.getChildAt(0)).setChecked(true);
		HttpClientGetMessageNum();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_right) {
			Intent intent = new Intent(QuestionAnswerActivity.this, SearchActivity.class);
			startActivity(intent);
		}
	}
	
	private void loaddata(int checkedId) {
		// An id other than the three tabs sends nothing, e.g. -1 when no button is checked.
		switch (checkedId) {
		case R.id.radio0:
			HttpClientGetQuestionList(STATE_HOT);
			break;
		case R.id.radio1:
			HttpClientGetQuestionList(STATE_JPTJ);
			break;
		case R.id.radio2:
			HttpClientGetQuestionList(STATE_DNLD);
			break;
		default:
			break;
		}
	}

	
	// 获取问答的列表
	public void HttpClientGetQuestionList(String wtype) {
		
		// Example: a tab switch sends request 3 and a refresh then sends 4. When 3's answer
		// arrives, requests is 4, so it is ignored and the spinner stays up until 4 answers.
		final int request = ++requests;
		RequestParams params = new RequestParams();
		 params.put("Type", "2");
		 params.put("Page", page);
		 params.put("Row", row);
		 params.put("Wtype", wtype);
		 params.put("Search", search);
		
		HttpRestClient.get("server.ashx", params, new ResponseUtils(this) {

			@Override
			public void getResult(int httpCode, String result) {
				// An answer overtaken by a later tab, refresh or page is dropped.
				if (request != requests) return;
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
				dismissProgressDialog();
				if (httpCode == 200) {
						// On page 1 a fresh list replaces the old rows before this page's items
						// are added, so a refresh or tab switch keeps no rows from before.
						if (page == 1) {
							lists = new ArrayList<Question>();
							adapter.setLists(lists);
							listView.setAdapter(adapter);
						}
						bean = JSON.parseObject(result, QuestionList.class);
						if (!getData(bean)) {
							List<Question> temp = bean.getData();
							for (Question q : temp) {
								lists.add(q);
							}
							adapter.setLists(lists);
							adapter.notifyDataSetChanged();
							// The total arrives as a string. With a total of 45, holding 40 after
							// two pages adds the footer for more, and holding 45 removes it.
							if(lists.size() < Integer.parseInt(bean.getTotal())){
								listView.addFootView();
							}else{
								listView.removeFootView();
							}
						}
				} else {
					showNetShortToast(httpCode);
					// The page that failed is asked for again by the next load-more.
					if (page > 1) page--;
				}
			}
		}, false);
	}
	
	/**
	 * Sends Type 8 with Wtype 2 for the given id. On success it adds one to questionTemp's zannum
	 * and sets zanopen to "1" so the row redraws; if no question was tapped, only the message
	 * toast is shown.
	 */
	public void HttpClientAddAttention(String qrid){
		RequestParams params = new RequestParams();
		params.put("Type", "8");
		params.put("Wtype", "2");//2问答 
		params.put("ID",qrid);//问答的ID
		HttpRestClient.get("server.ashx", params, new ResponseUtils(this) {
			
			@Override
			public void getResult(int httpCode, String result) {
				
				dismissProgressDialog();
				if(httpCode == 200){
					
					BaseBean bean = JSON.parseObject(result,BaseBean.class);
					if(!getData(bean)){
						showShortToast(bean.getMsg());
						if(questionTemp != null){
							// zannum is kept as a decimal string, so it is parsed, raised by one
							// and turned back, "7" becoming "8".
							questionTemp.setZannum((Integer.parseInt(questionTemp.getZannum())+1)+"");
							questionTemp.setZanopen("1");
							adapter.notifyDataSetChanged();
						}
					}
				}else{
					showNetShortToast(httpCode);
				}
			}
		}, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results 10 and 20 each add one reply to the tapped question, e.g. hfnum "3" becomes "4".
		// Any other result leaves it unchanged.
		if(requestCode == 10){
			
			if(resultCode == 10){
				if(questionTemp != null) {
					questionTemp.setHfnum((Integer.parseInt(questionTemp.getHfnum())+1)+"");
                	adapter.notifyDataSetChanged();
                	
				}
			}else if(resultCode == 20){
				if(questionTemp != null) {
					questionTemp.setHfnum((Integer.parseInt(questionTemp.getHfnum())+1)+"");	
                	adapter.notifyDataSetChanged();		
				}
			}
		}
	}

}
