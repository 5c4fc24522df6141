/*
 * Collects feedback text and sends it to the feedback endpoint. The Send button added to the title
 * bar triggers the request, and the screen closes once the server accepts it.
 */
package com.ellafen.wuhuiliao.center.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.entity.DataBean;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

/**
 * @ClassName: FeedBackActivity 
 * @Description: 反馈意见
 */
public class FeedBackActivity extends BaseSecondActivity {

	private EditText contentEt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_activity_setting_feedback);
	}

	@Override
	protected void init() {
		setTitle("意见反馈");
		setLeftBack();
		setSubmit("发送", new FeedbackClick());
		
		contentEt=(EditText) findViewById(R.id.editText_content);
	}
	
	/**
	 * Listener for the title-bar Send button. It rejects blank or whitespace-only text with a
	 * toast before showing the progress dialog and sending.
	 */
	private class FeedbackClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_right:
				//发消息的方法
				if ("".equals(contentEt.getText().toString().trim())) {
					showShortToast("请输入内容");
					return ;
				}
				showProgressDialog();
				HttpClientFeedback();
				break;
			default:
				break;
			}
		}
	}
	/**发消息*/
	public void HttpClientFeedback(){
        // Sends the trimmed text with type add as a GET parameter. On HTTP 200, when getData
        // returns false, it shows the server message and finishes; otherwise the screen stays open
        // with the text in place.
        RequestParams params =new RequestParams();
        params.put("type", "add");
        params.put("contents", contentEt.getText().toString().trim());
        HttpRestClient.get("fankui.ashx", params,new ResponseUtils(this) {
            @Override
            public void getResult(int httpCode, String result) {
                dismissProgressDialog();
                if (httpCode == 200){
                    final DataBean bean = JSON.parseObject(result, DataBean.class);
                    if (!getData(bean)){
                        showShortToast(bean.getMsg());
                        FeedBackActivity.this.finish();
                    }
                }else{
                    showNetShortToast(httpCode);
                }
            }
        },true);
    }
}
