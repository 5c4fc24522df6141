/*
 * Lets the user turn each of five message-notification kinds on or off. Each check box starts from
 * the state PushUtils has stored under its tag. A change is saved back to that storage and also
 * reported to the xinxi endpoint with a numeric kind code. The local value and the server report
 * are independent: a failed request does not undo the saved local choice.
 */
package com.ellafen.wuhuiliao.center.setting;

import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.entity.DataBean;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.util.PushUtils;
import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushManager;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * @ClassName: MessageSettingActivity 
 * @Description: 消息设置
 */
public class MessageSettingActivity extends BaseSecondActivity implements CompoundButton.OnCheckedChangeListener {

	private CheckBox zantongCb;
    private CheckBox fanduiCb;
    private CheckBox daanCb;
    private CheckBox sixinCb;
    private CheckBox yaoqingCb;

    /**
     * Saved states read in initBox. They only set the check boxes at start and are not updated
     * when the user toggles a box.
     */
    private boolean isZantong;
    private boolean isFandui;
    private boolean isDanan;
    private boolean isSixin;
    private boolean isYaoqing;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_activity_setting_message);
	}

	@Override
	protected void init() {
		setTitle(getString(R.string.index_center_setting_message_title_str));
		setLeftBack();
		
		zantongCb=(CheckBox) findViewById(R.id.cb_zantong);
		fanduiCb=(CheckBox) findViewById(R.id.cb_fandui);
		daanCb=(CheckBox) findViewById(R.id.cb_daan);
		sixinCb=(CheckBox) findViewById(R.id.cb_sixin);
		yaoqingCb=(CheckBox) findViewById(R.id.cb_yaoqing);
		// initBox runs before the listeners are attached, so setting the stored states here does
		// not fire onCheckedChanged or send any request.
		initBox();
		
		zantongCb.setOnCheckedChangeListener(MessageSettingActivity.this);
		fanduiCb.setOnCheckedChangeListener(MessageSettingActivity.this);
		daanCb.setOnCheckedChangeListener(MessageSettingActivity.this);
		sixinCb.setOnCheckedChangeListener(MessageSettingActivity.this);
		yaoqingCb.setOnCheckedChangeListener(MessageSettingActivity.this);
	}
	
	private void initBox(){
		isZantong=PushUtils.getBox(getApplicationContext(),getString(R.string.zantong_str));
		isFandui=PushUtils.getBox(getApplicationContext(),getString(R.string.fandui_str));
		isDanan=PushUtils.getBox(getApplicationContext(),getString(R.string.daan_str));
		isSixin=PushUtils.getBox(getApplicationContext(),getString(R.string.sixin_str));
		isYaoqing=PushUtils.getBox(getApplicationContext(),getString(R.string.yaoqing_str));
		
		zantongCb.setChecked(isZantong);
		fanduiCb.setChecked(isFandui);
		daanCb.setChecked(isDanan);
		sixinCb.setChecked(isSixin);
		yaoqingCb.setChecked(isYaoqing);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		// Each box maps to its stored tag string and a fixed server code from 2 to 6. For example,
		// toggling cb_sixin saves under sixin_str and sends Xxtype 5.
		switch (v.getId()) {
		case R.id.cb_zantong:
			tagsChange(isChecked, getString(R.string.zantong_str), zantongCb,"2");
			break;
		case R.id.cb_fandui:
			tagsChange(isChecked, getString(R.string.fandui_str), fanduiCb,"3");
			break;
		case R.id.cb_daan:
			tagsChange(isChecked, getString(R.string.daan_str), daanCb,"4");
			break;
		case R.id.cb_sixin:
			tagsChange(isChecked, getString(R.string.sixin_str), sixinCb,"5");
			break;
		case R.id.cb_yaoqing:
			tagsChange(isChecked, getString(R.string.yaoqing_str), yaoqingCb,"6");
			break;

		default:
			break;
		}
	}
	
	/**
	 * Stores the new state under the tag first, then reports it to the server. The box is passed
	 * so the request reads its current checked state.
	 */
	private void tagsChange(boolean isChecked,String tag,CheckBox cb,String xxtype){
		if (isChecked) {
			PushUtils.setBox(getApplicationContext(), tag, true);
		} else {
			PushUtils.setBox(getApplicationContext(), tag, false);
		}

        HttpClientCheck(cb, xxtype);
	}
	
	/**
	 * 添加标签 
	 */
	private void setTags(String tag){
		// Builds the tag list from the single tag via PushUtils and registers it with the push
		// service.
		List<String> tags=PushUtils.getTagsList(tag);
        Log.e("asd",tags.toString());
		PushManager.setTags(getApplicationContext(), tags);
		
	}
	
	/**
	 * 删除标签 
	 */
	private void deleteTags(String tag){
		List<String> tags=PushUtils.getTagsList(tag);
		PushManager.delTags(getApplicationContext(), tags);
	}

	/**消息设置*/
	public void HttpClientCheck(CheckBox cb,String xxtype){
        // Status is inverted relative to the box: checked sends "0" and unchecked sends "1". For
        // example, turning on the zantong box sends Xxtype 2 with Status 0. No progress dialog is
        // shown before this request.
        RequestParams params =new RequestParams();
        params.put("Type", "10");
        params.put("Xxtype", xxtype);
        params.put("Status", cb.isChecked()?"0":"1");
        HttpRestClient.get("xinxi.ashx", params,new ResponseUtils(this) {
            @Override
            public void getResult(int httpCode, String result) {
                dismissProgressDialog();
                if (httpCode == 200){
                    Log.e("result->", result);
                    final DataBean bean = JSON.parseObject(result, DataBean.class);
                    if (getData(bean)){

                    }
                }else{
                    showNetShortToast(httpCode);
                }
            }
        },true);
    }

}
