/*
 * Shows one question and its replies in a pull-to-refresh list, with the question itself drawn in
 * a header view above the replies. init reads the ids from the intent and calls
 * HttpClientGetQuestion; its success callback stores bean and question and calls updateUI, which
 * fills the header and chains two more requests: replies (a page list, or one reply when
 * isCollect) and tags (rendered by tagUpdate). Follow and unfollow requests re-run the question
 * fetch so the header reflects the new state. replyTemp holds the reply last acted on, so the
 * vote, unvote and comment callbacks change its counters in place and then redraw the adapter.
 */
package com.ellafen.wuhuiliao.qs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ellafen.wuhuiliao.adapter.QuestionAnswerDetailAdapter;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.ask.InvitationActivity;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.entity.BaseBean;
import com.ellafen.wuhuiliao.entity.Question;
import com.ellafen.wuhuiliao.entity.QuestionBean;
import com.ellafen.wuhuiliao.entity.Reply;
import com.ellafen.wuhuiliao.entity.ReplyBean;
import com.ellafen.wuhuiliao.entity.ReplyList;
import com.ellafen.wuhuiliao.entity.Tag;
import com.ellafen.wuhuiliao.entity.TagList;
import com.ellafen.wuhuiliao.interfaces.ItemOnReplyClick;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.tag.TagDetailActivity;
import com.ellafen.wuhuiliao.util.BitmapUtil;
import com.ellafen.wuhuiliao.util.DensityUtil;
import com.ellafen.wuhuiliao.util.HtmlUtils;
import com.ellafen.wuhuiliao.util.ImageLoaderUtils;
import com.ellafen.wuhuiliao.widget.HeadView;
import com.ellafen.wuhuiliao.widget.RTPullListView;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答詳情
 */
public class QuestionAnswerDetailActivity extends BaseSecondActivity implements ItemOnReplyClick {

    /**
     * linearLayoutTag receives the tag buttons built in tagUpdate; linearLayoutMore and view_line
     * are shown only while the tag list is non-empty.
     */
    private LinearLayout linearLayoutMore, linearLayoutTag;
    /**
     * topTv shows the question text after HTML rendering; invitationTv and textview_reply open the
     * invitation and reply-writing screens through onClick.
     */
    private TextView topTv, invitationTv, textview_reply;
    private ImageView imageViewMore;

    private Button btn_attention;
    /**
     * Holds the reply rows given to it by setLists; this activity is its listener for the good,
     * bad, more and comment callbacks, and its media player is stopped in onPause and released in
     * onDestroy.
     */
    private QuestionAnswerDetailAdapter qadAdapter;
    private RTPullListView qsDetailLv;
    private HeadView iv_head;
    private TextView textView_qs_detail_name, textView_qs_detail_time, textview_qs_detail_attention,
            textview_qs_detail_huifu;
    private ImageView iv_content;
    private View view_line;
    /**
     * Set together with bean in the question callback, and read by updateUI, showShare and the
     * image click handler.
     */
    private Question question;
    /**
     * Full response of the last question fetch that returned HTTP 200; onClick ignores every click
     * while it is still null.
     */
    private QuestionBean bean;
    /**
     * Last parsed reply page; its total decides whether the load-more footer stays.
     */
    private ReplyList rbean;// 问答详情列表
    // 问答数据集合
    private List<Reply> lists = new ArrayList<Reply>();

    /**
     * Question id from the "qid" extra; when it is null or empty, init finishes the screen without
     * any request.
     */
    private String qid;// 问答ID
    /**
     * When true, updateUI loads only the reply named by rid instead of the paged reply list.
     */
    private boolean isCollect = false;// 我的收藏中的回复也走此接口
    /**
     * Replaced in init by the "rid" extra, so it is null when that extra is absent; it is only
     * read when isCollect is true.
     */
    private String rid = "";// 回答id

    /**
     * Filled by HttpClientGetTag and turned into buttons by tagUpdate.
     */
    private List<Tag> tagList;// 标签list集合
    /**
     * File that onLoadingComplete writes the question image into and that showShare attaches as
     * the shared image.
     */
    private String path = "/sdcard/test.jpg";// 本地存放路径
    /**
     * Assigned the question title in updateUI.
     */
    private String content = "";// 问答内容
    private String sdcardpath = "";
    /**
     * Points at the same object the adapter holds (taken from qadAdapter.getItem), so the in-place
     * counter changes made in the callbacks show up after notifyDataSetChanged.
     */
    private Reply replyTemp;// 当前操作的回复

    /**
     * Values sent as Wtype by HttpClientAddAttention; its callback branches on STATE_GOOD,
     * STATE_BAD and STATE_ATTENTIONQUESTION.
     */
    private static final String STATE_ATTENTIONUSER = "0";// 关注用户
    private static final String STATE_ATTENTIONQUESTION = "1";// 关注问答
    private static final String STATE_ZAN = "2";// 赞
    private static final String STATE_GOOD = "3";// 好评
    private static final String STATE_BAD = "4";// 差评

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qs_activity_qs_detail);
    }

    @Override
    protected void init() {
        // Three extras decide what is loaded: qid for the question, and rid together with
        // isCollect for showing a single reply instead of the reply pages.
        Intent intent = getIntent();
        qid = intent.getStringExtra("qid");
        rid = intent.getStringExtra("rid");
        isCollect = intent.getBooleanExtra("isCollect", false);
        setLeftBack();
        setTitle(getString(R.string.index_qa_title_str));
        view_line = findViewById(R.id.view_line);
        linearLayoutMore = (LinearLayout) findViewById(R.id.linearLayout_more);
        linearLayoutTag = (LinearLayout) findViewById(R.id.linearLayout_tag);

        // The tag area and its divider start hidden and are only revealed by tagUpdate once at
        // least one tag has arrived.
        linearLayoutMore.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
        linearLayoutMore.setOnClickListener(this);
        // 头部布局
        View headView = View.inflate(this, R.layout.qs_item_qs_detail_head_view, null);
        // These views are looked up on headView rather than on the activity, because the header is
        // inflated separately and only attached to the list later.
        imageViewMore = (ImageView) headView.findViewById(R.id.imageView_more);
        invitationTv = (TextView) headView.findViewById(R.id.textview_invitation);
        textview_reply = (TextView) headView.findViewById(R.id.textview_reply);
        topTv = (TextView) headView.findViewById(R.id.textView_qs_detail_content);
        invitationTv.setOnClickListener(this);
        textview_reply.setOnClickListener(this);
        imageViewMore.setOnClickListener(this);

        iv_head = (HeadView) headView.findViewById(R.id.iv_head);
        textView_qs_detail_name = (TextView) headView.findViewById(R.id.textView_qs_detail_name);
        textView_qs_detail_time = (TextView) headView.findViewById(R.id.textView_qs_detail_time);
        iv_content = (ImageView) headView.findViewById(R.id.iv_content);
        textview_qs_detail_attention = (TextView) headView.findViewById(R.id.textview_qs_detail_attention);
        textview_qs_detail_huifu = (TextView) headView.findViewById(R.id.textview_qs_detail_huifu);
        btn_attention = (Button) headView.findViewById(R.id.btn_attention);// 关注
        btn_attention.setOnClickListener(this);

        qsDetailLv = (RTPullListView) findViewById(R.id.qs_detail_lv);


        // Both gestures fetch the question again with refresh set to true, and the reply request
        // started by updateUI reads page. For example, after the first load page is 1; a load-more
        // raises it to 2, the question callback calls updateUI, and HttpClientGetReply asks for
        // page 2 and appends it. If the question fetch fails with an HTTP error, its callback
        // steps page back down.
        qsDetailLv.setonRefreshListener(new RTPullListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                HttpClientGetQuestion(qid, true);
            }

            @Override
            public void onLoadMore() {
                page++;
                HttpClientGetQuestion(qid, true);
            }

        });
        qadAdapter = new QuestionAnswerDetailAdapter(this);
        // The header becomes the list's first row, above the reply rows supplied by the adapter.
        qsDetailLv.addHeaderView(headView);
        qsDetailLv.setAdapter(qadAdapter);
        // Routes the per-row good, bad, more and comment actions back into the ItemOnReplyClick
        // methods at the end of this class.
        qadAdapter.setListener(this);
        qsDetailLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // The progress dialog stays up through the question fetch. On success it is dismissed by
        // the reply or tag callbacks that updateUI starts; on a failed fetch the question callback
        // dismisses it itself.
        if (TextUtils.isEmpty(qid)) {
            showShortToast("该问题不存在");
            finish();
        } else {
            showProgressDialog();
            HttpClientGetQuestion(qid, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any reply audio when the screen leaves the foreground; onDestroy then releases the
        // player.
        qadAdapter.mediaPlayerStop();
    }

    @Override
    protected void onDestroy() {
        // Frees the adapter's player once the screen is gone.
        qadAdapter.mediaPlayerRelease();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // bean becomes non-null only after a question response with HTTP 200 has been parsed, so
        // every click before that is ignored.
        if (bean != null) {
            Intent intent = new Intent();
            Question question = bean.getData();
            switch (v.getId()) {
                case R.id.btn_attention:// 新增或删除关注
                    if (question == null) break;
                    // A Gzopen of "1" is the state that updateUI labels as followed, so the click
                    // removes the follow; any other value, null included, adds one.
                    String isguanzhu = question.getGzopen();
                    if ("1".equals(isguanzhu)) {
                        showProgressDialog();
                        HttpClientDelAttention(qid);
                    } else {
                        showProgressDialog();
                        // refresh is false here. The re-fetch that follows a successful add
                        // therefore makes HttpClientGetReply replace the list with the current
                        // page instead of appending to it.
                        HttpClientAddAttention(STATE_ATTENTIONQUESTION, qid, false);
                    }
                    break;
                case R.id.textview_reply:// 回复
                    if (question != null) {
                        intent = new Intent(this, WriteCommentActivity.class);
                        intent.putExtra("qid", qid);
                        // Request code 10 is checked in onActivityResult, where result code 10
                        // reloads the question.
                        startActivityForResult(intent, 10);
                    }
                    break;
                case R.id.imageView_more:// 更多
                    // Type 0 with an empty reply id means the menu acts on the question itself.
                    pop_more(v, 0, "");
                    break;
                case R.id.textview_invitation:// 邀请好友
                    if (question != null) {
                        intent = new Intent(this, InvitationActivity.class);
                        intent.putExtra("qid", qid);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * share more 选项
     *
     * @param v
     * @param type    0为问答的更多，1为回答的更多
     * @param replyid 回答id，问答时为空
     */
    private void pop_more(View v, int type, String replyid) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.right_button_more, null);
        LinearLayout layout_share = (LinearLayout) view.findViewById(R.id.layout_share);
        LinearLayout layout_collect = (LinearLayout) view.findViewById(R.id.layout_collect);
        Button shareBt = (Button) view.findViewById(R.id.share_bt);
        Button collect_bt = (Button) view.findViewById(R.id.collect_bt);
        Button report_bt = (Button) view.findViewById(R.id.report_bt);
        // The share row is hidden for both types, and type 0 also hides the collect row.
        layout_share.setVisibility(View.GONE);

        if (type == 0) {
            layout_collect.setVisibility(View.GONE);
        } else if (type == 1) {
            layout_share.setVisibility(View.GONE);
        }
        // Each click handler captures pop, so the request callbacks can close the menu once the
        // server answers.
        final PopupWindow pop = new PopupWindow(view);

        shareBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                share(pop);
            }
        });
        collect_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The question is read from bean at click time. replyid is empty for the question
                // menu and holds a reply id for a reply menu, so the same collect request covers
                // both cases.
                Question question = bean.getData();
                if (question != null) {
                    // 收藏问答或回答
                    showProgressDialog();
                    HttpClientCollect(question.getId(), replyid, pop);
                }
            }
        });
        report_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 举报问答或回答
                Question question = bean.getData();
                String id;
                // An empty replyid selects the question report (Wid on HttpClientReport);
                // otherwise the reply report is sent with the reply id as Hid.
                if ("".equals(replyid)) {
                    if (question == null) return;
                    id = question.getId();
                    showProgressDialog();
                    HttpClientReport(id, pop);
                } else {
                    id = replyid;
                    showProgressDialog();
                    HttpClientReport2(id, pop);
                }

            }
        });

        // The popup size is a fraction of the screen: width 30%, and height 14% for type 0, 20%
        // for type 1, 25% otherwise. For a 1080x1920 screen, type 0 gives 324x268
        // (1920*0.14=268.8, truncated) and type 1 gives 324x384.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        double ws = 0.3;
        double hs = 0.25;
        if (type == 0) {
            hs = 0.14;
        } else if (type == 1) {
            hs = 0.2;
            view.setPadding(0, 0, 0, 0);
        }
        Log.e("screenWidth+screenHeigh", (screenWidth + "," + screenHeigh));
        pop.setWidth((int) (screenWidth * ws));
        pop.setHeight((int) (screenHeigh * hs));
        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the window, or the back key, close the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            // The question menu drops 15 px right of and below its anchor. The reply menu is
            // shifted 250 px upward so it opens over the row's button.
            if (type == 0) {
                pop.showAsDropDown(v, 15, 15);
            } else if (type == 1) {
                pop.showAsDropDown(v, 15, -250);
            }
        }
    }

    /**
     * Starts the share UI first, then closes the menu it was opened from.
     */
    private void share(PopupWindow pop) {
        showShare();
        if (pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * Runs SDK initialization on every share. The share text comes from the question field, and
     * the image is the file saved when the question image finished loading.
     */
    private void showShare() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 分享时Notification的图标和文字
        oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
        oks.setTitle(getString(R.string.share));
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText(question.getWtitle2());
        // imagePath是图片的本地路径
        if (!TextUtils.isEmpty(path)) {
            oks.setImagePath(path);
        }
        oks.setUrl("http://sharesdk.cn");
        oks.setComment("我是测试评论文本");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://sharesdk.cn");
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 收藏问答或回答
     */
    public void HttpClientCollect(String qid, String hid, final PopupWindow pop) {
        RequestParams params = new RequestParams();
        params.put("Type", "11");
        params.put("Wid", qid);
        params.put("Hid", hid);
        HttpRestClient.get("server.ashx", params, new ResponseUtils(this) {

            @Override
            public void getResult(int httpCode, String result) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
                dismissProgressDialog();
                if (httpCode == 200) {
                    BaseBean bean = JSON.parseObject(result, BaseBean.class);
                    if (!getData(bean)) {
                        showShortToast(bean.getMsg());
                    }
                } else {
                    showNetShortToast(httpCode);
                }
            }
        }, true);
    }

    /**
     * 举报问答
     */
    public void HttpClientReport(String qid, final PopupWindow pop) {
        RequestParams params = new RequestParams();
        params.put("Type", "5");
        params.put("Wid", qid);
        HttpRestClient.get("fssixin.ashx", params, new ResponseUtils(this) {

            @Override
            public void getResult(int httpCode, String result) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
                dismissProgressDialog();
                if (httpCode == 200) {
                    BaseBean bean = JSON.parseObject(result, BaseBean.class);
                    if (!getData(bean)) {
                        showShortToast(bean.getMsg());
                    }
                } else {
                    showNetShortToast(httpCode);
                }
            }
        }, true);
    }

    /**
     * 举报回复
     */
    public void HttpClientReport2(String hid, final PopupWindow pop) {
        RequestParams params = new RequestParams();
        params.put("Type", "6");
        params.put("Hid", hid);
        HttpRestClient.get("fssixin.ashx", params, new ResponseUtils(this) {

            @Override
            public void getResult(int httpCode, String result) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
                dismissProgressDialog();
                if (httpCode == 200) {
                    BaseBean bean = JSON.parseObject(result, BaseBean.class);
                    if (!getData(bean)) {
                        showShortToast(bean.getMsg());
                    }
                } else {
                    showNetShortToast(httpCode);
                }
            }
        }, true);
    }

    /**
     * 查看问答
     */
    public void HttpClientGetQuestion(String qid, final boolean refresh) {
        boolean hasToken = true;
        if ("".equals(HttpRestClient.TOKEN)) {
            hasToken = false;
        }
        RequestParams params = new RequestParams();
        params.put("Type", "3");
        params.put("Wid", qid);
        HttpRestClient.get("server.ashx", params, new ResponseUtils(this) {

            @Override
            public void getResult(int httpCode, String result) {
                if (httpCode == 200) {
                    bean = JSON.parseObject(result, QuestionBean.class);
                    if (!getData(bean)) {
                        question = bean.getData();
                        updateUI(refresh);
                    } else {
                        dismissProgressDialog();
                        qsDetailLv.onRefreshComplete();
                        qsDetailLv.onLoadMoreComplete();
                    }
                } else {
                    dismissProgressDialog();
                    qsDetailLv.onRefreshComplete();
                    qsDetailLv.onLoadMoreComplete();
                    showNetShortToast(httpCode);
                    if (page > 1) page--;
                }
            }
        }, hasToken);
    }

    /**
     * 问答回复列表，type：4
     */
    public void HttpClientGetReply(String qid, final boolean refresh) {
        RequestParams params = new RequestParams();
        params.put("Type", "4");
        params.put("Wid", qid);
        params.put("Page", page);
        params.put("Row", row);
        HttpRestClient.get("server.ashx", params, new ResponseUtils(this) {

            @Override
            public void getResult(int httpCode, String result) {
                dismissProgressDialog();
                qsDetailLv.onRefreshComplete();
                qsDetailLv.onLoadMoreComplete();
                if (httpCode == 200) {
                    if (page == 1 && refresh) {
                        lists = new ArrayList<Reply>();
                        qadAdapter.setLists(lists);
                        qsDetailLv.setAdapter(qadAdapter);
                    }
                    rbean = JSON.parseObject(result, ReplyList.class);
                    if (!getData(rbean, "没有找到数据")) {

                        if (!refresh) {
                            lists.clear();
                        }
                        List<Reply> temp = rbean.getData();
                        for (Reply r : temp) {
                            lists.add(r);
                        }
                        qadAdapter.setLists(lists);
                        qadAdapter.notifyDataSetChanged();
                        if (lists.size() < Integer.parseInt(rbean.getTotal())) {
                            qsDetailLv.addFootView();
                        } else {
                            qsDetailLv.removeFootView();
                        }
                    }
                } else {
                    showNetShortToast(httpCode);
                    if (page > 1) page--;
                }
            }
        }, true);
    }

    /**
     * 问答详情回复
     */
    public void HttpClientGetReplyDetail(String rid, final boolean refresh) {
        RequestParams params = new RequestParams();
        params.put("Type", "17");// 问答详情回复
        params.put("Id", rid);
        HttpRestClient.get("server.ashx", params, new ResponseUtils(this) {

            @Override
            public void getResult(int httpCode, String result) {
                dismissProgressDialog();
                qsDetailLv.onRefreshComplete();
                qsDetailLv.onLoadMoreComplete();
                if (httpCode == 200) {
                    if (page == 1 && refresh) {
                        lists = new ArrayList<Reply>();
                        qadAdapter.setLists(lists);
                        qsDetailLv.setAdapter(qadAdapter);
                    }
                    ReplyBean rbean = JSON.parseObject(result, ReplyBean.class);
                    if (!getData(rbean, "没有找到数据")) {
                        if (!refresh) {
                            lists.clear();
                        }
                        Reply temp = rbean.getData();
                        lists.add(temp);
                        qadAdapter.setLists(lists);
                        qadAdapter.notifyDataSetChanged();
                    }
                } else {
                    showNetShortToast(httpCode);
                }
            }
        }, true);
    }

    /**
     * 删除赞或差评
     *
     * @param type    1为赞，2为差评
     * @param rid     回复ID
     * @param refresh
     */
    public void HttpClientDelZan(final String type, String rid, final boolean refresh) {
        RequestParams params = new RequestParams();
        params.put("Type", "16");
        params.put("Wtype", type);
        params.put("ID", rid);// 回复ID
        HttpRestClient.get("server.ashx", params, new ResponseUtils(this) {
            @Override
            public void getResult(int httpCode, String result) {
                if (httpCode == 200) {
                    BaseBean bean = JSON.parseObject(result, BaseBean.class);
                    if (!getData(bean)) {
                        showShortToast(bean.getMsg());
                        if (replyTemp != null && (type.equals("1") || type.equals("2"))) {// 赞或差评删除，相应的要改变
                            if (type.equals("1")) {// 赞的删除
                                replyTemp.setZannum("" + (Integer.parseInt(replyTemp.getZannum()) - 1));
                                replyTemp.setZanopen("" + (Integer.parseInt(replyTemp.getZanopen()) - 1));
                            } else if (type.equals("2")) {// 差评删除
                                replyTemp.setBiannum("" + (Integer.parseInt(replyTemp.getBiannum()) - 1));
                                replyTemp.setBianopen("" + (Integer.parseInt(replyTemp.getBianopen()) - 1));
                            }
                            qadAdapter.notifyDataSetChanged();
                        }
                    } else {
                        dismissProgressDialog();
                    }
                } else {
                    dismissProgressDialog();
                    showNetShortToast(httpCode);
                }
            }
        }, true);
    }

    /**
     * wtype为type字段 1为关注问答，3为赞，4为差评
     *
     * @param type
     * @param qrid    该ID为问答ID或回复ID
     * @param refresh
     */
    public void HttpClientAddAttention(final String type, String qrid, final boolean refresh) {
        RequestParams params = new RequestParams();
        params.put("Type", "8");
        params.put("Wtype", type);
        params.put("ID", qrid);
        HttpRestClient.get("server.ashx", params, new ResponseUtils(this) {
            @Override
            public void getResult(int httpCode, String result) {
                if (httpCode == 200) {
                    BaseBean bean = JSON.parseObject(result, BaseBean.class);
                    if (!getData(bean)) {
                        showShortToast(bean.getMsg());

                        if (replyTemp != null && (type.equals(STATE_BAD) || type.equals(STATE_GOOD))) {// 赞或差评添加(反馈型)关联
                            if (type.equals(STATE_GOOD)) {// 赞的添加，如再差评关联删除
                                replyTemp.setZannum("" + (Integer.parseInt(replyTemp.getZannum()) + 1));
                                replyTemp.setZanopen("" + (Integer.parseInt(replyTemp.getZanopen()) + 1));
                                if ("1".equals(replyTemp.getBianopen())) {// 如果差评有，则差评删除
                                    replyTemp.setBiannum("" + (Integer.parseInt(replyTemp.getBiannum()) - 1));
                                    replyTemp.setBianopen("" + (Integer.parseInt(replyTemp.getBianopen()) - 1));
                                }
                            } else if (type.equals(STATE_BAD)) {// 差评添加，如再赞关联删除
                                replyTemp.setBiannum("" + (Integer.parseInt(replyTemp.getBiannum()) + 1));
                                replyTemp.setBianopen("" + (Integer.parseInt(replyTemp.getBianopen()) + 1));
                                if ("1".equals(replyTemp.getZanopen())) {// 如果赞有，则赞删除
                                    replyTemp.setZannum("" + (Integer.parseInt(replyTemp.getZannum()) - 1));
                                    replyTemp.setZanopen("" + (Integer.parseInt(replyTemp.getZanopen()) - 1));
                                }
                            }
                            qadAdapter.notifyDataSetChanged();
                        }
                        if (type.equals(STATE_ATTENTIONQUESTION)) {// 关注问答添加,更新数据
                            HttpClientGetQuestion(qid, refresh);// 更新数据
                        }
                    } else {
                        dismissProgressDialog();
                    }
                } else {
                    dismissProgressDialog();
                    showNetShortToast(httpCode);
                }
            }
        }, true);
    }

    /**
     * Sends the question id as Wid. On success it re-fetches the question with refresh false, so
     * the button flips to the add-follow state and the follow count is updated.
     */
    public void HttpClientDelAttention(String qrid) {
        RequestParams params = new RequestParams();
        params.put("Type", "15");
        params.put("Wid", qrid);// 问答ID
        HttpRestClient.get("server.ashx", params, new ResponseUtils(this) {

            @Override
            public void getResult(int httpCode, String result) {
                if (httpCode == 200) {
                    BaseBean bean = JSON.parseObject(result, BaseBean.class);
                    if (!getData(bean)) {
                        showShortToast(bean.getMsg());
                        HttpClientGetQuestion(qid, false);// 更新数据
                    } else {
                        dismissProgressDialog();
                    }
                } else {
                    dismissProgressDialog();
                    showNetShortToast(httpCode);
                }
            }
        }, true);
    }

    /**
     * 删除问答
     */
    public void HttpClientDelQuestion(String qrid) {
        RequestParams params = new RequestParams();
        params.put("Type", "9");
        params.put("Wid", qid);// 问答id
        HttpRestClient.get("server.ashx", params, new ResponseUtils(this) {

            @Override
            public void getResult(int httpCode, String result) {
                dismissProgressDialog();
                if (httpCode == 200) {
                    BaseBean bean = JSON.parseObject(result, BaseBean.class);
                    if (!getData(bean)) {
                        showShortToast(bean.getMsg());
                    }
                } else {
                    showNetShortToast(httpCode);
                }
            }
        }, true);
    }

    /**
     * 获取标签
     */
    public void HttpClientGetTag(String bqid) {
        RequestParams params = new RequestParams();
        params.put("Type", "14");
        params.put("bqid", bqid);
        HttpRestClient.get("server.ashx", params, new ResponseUtils(this) {

            @Override
            public void getResult(int httpCode, String result) {
                Log.e("tag->result", result);
                dismissProgressDialog();
                if (httpCode == 200) {
                    TagList data = JSON.parseObject(result, TagList.class);
                    if (!getData(data)) {
                        tagList = data.getData();
                        tagUpdate();
                    }
                } else {
                    showNetShortToast(httpCode);
                }
            }
        }, true);
    }

    // 刷新UI
    private void updateUI(boolean refresh) {
        // 收藏中，回答处数据
        if (isCollect) {
            HttpClientGetReplyDetail(rid, refresh);
        } else {
            HttpClientGetReply(qid, refresh);
        }
        if (question != null) {
            HttpClientGetTag(question.getBqid());
            String isguanzhu = question.getGzopen();

            content = question.getWtitle();

            if ("1".equals(isguanzhu)) {
                btn_attention.setText("取消关注");
                btn_attention.setBackgroundResource(R.drawable.base_bg_button_selector2);
            } else {
                btn_attention.setText("加关注");
                btn_attention.setBackgroundResource(R.drawable.base_bg_button_selector);
            }
            // An Isopen of "1" puts the anonymous label in the name and title, an empty tag on the
            // head view and an empty avatar URL; otherwise the tag carries the user id.
            if ("1".equals(question.getIsopen())) {
                setTitle("匿名用户的提问");
                textView_qs_detail_name.setText("匿名用户");
                iv_head.setTag("");// 这时为空
                ImageLoaderUtils.getInstance().displayImage(QuestionAnswerDetailActivity.this, "", iv_head);// 头像
            } else {
                setTitle((question.getNickname()) + "的提问");
                textView_qs_detail_name.setText(question.getNickname());
                iv_head.setTag(question.getUserid());
                ImageLoaderUtils.getInstance().displayImage(QuestionAnswerDetailActivity.this, question.getTximg(),
                        iv_head);// 头像
            }
            textView_qs_detail_time.setText(question.getDateFormat());

            // An empty image URL hides the image view. Otherwise the image is loaded, saved for
            // sharing, shown scaled to the screen, and a click opens the detail image URL in
            // ImageDetailActivity without a transition animation.
            if (TextUtils.isEmpty(question.getWimg())) {
                iv_content.setVisibility(View.GONE);

            } else {
                iv_content.setVisibility(View.VISIBLE);

                ImageLoaderUtils.getInstance().displayImageDetial(QuestionAnswerDetailActivity.this, question.getWimg(),
                        iv_content, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // The save only happens when a bitmap was actually delivered, so
                                // the file keeps its previous contents otherwise.
                                if (loadedImage != null) {// 如果内容中有图片，则存入本地
                                    BitmapUtil.saveBitmap(loadedImage, path);
                                }
                                iv_content.setImageBitmap(createScaledBitmap(loadedImage));
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
                iv_content.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QuestionAnswerDetailActivity.this, ImageDetailActivity.class);
                        intent.putExtra("url", question.getDtwimg());
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                });
            }
            // The follow and reply counts are shown as the raw strings from the question, followed
            // by their labels.
            textview_qs_detail_attention.setText(question.getGuanzhunum() + "关注");
            textview_qs_detail_huifu.setText(question.getHfnum() + "回复");
            // HtmlUtils builds markup around the title with a "Q" marker, and Html.fromHtml
            // renders it.
            topTv.setText(Html.fromHtml(HtmlUtils.getHtmlStr(QuestionAnswerDetailActivity.this, "Q",
                    question.getWtitle())));
        }
    }

    // tag更新UI
    private void tagUpdate() {
        linearLayoutTag.removeAllViews();
        if (tagList == null || tagList.size() == 0) {// 问答tag内容为空
            linearLayoutMore.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            linearLayoutMore.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            // 最多显示3个标签
            int count = 3;
            // Caps the buttons at three: five tags give three buttons, two tags give two.
            if (tagList.size() <= 3) {
                count = tagList.size();
            } else {
                count = 3;
            }
            for (int i = 0; i < count; i++) {
                Button btn = new Button(this);
                // t is final per iteration, so each button's click opens TagDetailActivity with
                // its own tag id and name.
                final Tag t = tagList.get(i);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DensityUtil.dip2px(this, 10), 0, 0, 0);
                btn.setLayoutParams(lp);
                btn.setBackgroundResource(R.drawable.qs_detail_tg_bg_selector);
                btn.setGravity(Gravity.CENTER);
                btn.setPadding(DensityUtil.dip2px(this, 15), DensityUtil.dip2px(this, 6), DensityUtil.dip2px(this, 15),
                        DensityUtil.dip2px(this, 8));
                btn.setTextColor(getResources().getColor(R.color.qs_activity_qs_detail_txt_color));
                btn.setText(t.getBqname());
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(QuestionAnswerDetailActivity.this, TagDetailActivity.class);
                        intent.putExtra("tagid", t.getId());
                        intent.putExtra("tagname", t.getBqname());
                        startActivity(intent);

                    }
                });
                linearLayoutTag.addView(btn);
            }
        }
    }

    /**
     * Fits the bitmap to bounds one pixel larger than the screen, using integer math. On a
     * 1080x1920 screen the bounds are 1081x1921. A 540x300 image is smaller in both sides and is
     * enlarged to 1081x600 (300*1081/540 = 600.55, truncated). A 2000x4000 image first scales to
     * 1081x2162; that height is over the bound, so it becomes 960x1921. An image that reaches a
     * bound without exceeding it keeps its size.
     */
    private Bitmap createScaledBitmap(Bitmap bitmap) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels + 1;
        int height = dm.heightPixels + 1;
        int t_width = 0, t_height = 0;
        if (bitmap.getWidth() > width || bitmap.getHeight() > height) {// 图片宽或高超过屏幕
            t_width = width;
            t_height = bitmap.getHeight() * width / bitmap.getWidth();
            if (t_height > height) {
                t_width = t_width * height / t_height;
                t_height = height;
            }
        } else {
            if (bitmap.getWidth() < width && bitmap.getHeight() < height) {
                t_width = width;
                t_height = bitmap.getHeight() * width / bitmap.getWidth();
                if (t_height > height) {
                    t_width = t_width * height / t_height;
                    t_height = height;
                }
            } else {
                t_width = bitmap.getWidth();
                t_height = bitmap.getHeight();
            }
        }
        return Bitmap.createScaledBitmap(bitmap, t_width, t_height, true);
    }

    @Override
    public void onGood(int pos) {
        // A Zanopen of "0" adds the good vote with STATE_GOOD; any other value removes it with
        // code "1". replyTemp is set first so the callback knows which row to change.
        replyTemp = qadAdapter.getItem(pos);
        if ("0".equals(replyTemp.getZanopen())) {
            HttpClientAddAttention(STATE_GOOD, replyTemp.getId(), false);
        } else {
            HttpClientDelZan("1", replyTemp.getId(), false);
        }
    }

    @Override
    public void onBad(int pos) {
        // Mirrors onGood for the bad vote, using STATE_BAD to add and code "2" to remove.
        replyTemp = qadAdapter.getItem(pos);
        if ("0".equals(replyTemp.getBianopen())) {
            HttpClientAddAttention(STATE_BAD, replyTemp.getId(), false);
        } else {
            HttpClientDelZan("2", replyTemp.getId(), false);
        }
    }

    @Override
    public void onMore(View v, int pos) {
        // Opens the reply menu (type 1) with this row's reply id, so collect and report act on the
        // reply.
        pop_more(v, 1, qadAdapter.getItem(pos).getId());
    }

    @Override
    public void onComment(int pos) {
        // replyTemp is kept so that a result code of 20 from this screen raises this reply's
        // comment count.
        replyTemp = qadAdapter.getItem(pos);
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("rid", replyTemp.getId());
        intent.putExtra("rname", replyTemp.getTitle());
        startActivityForResult(intent, 10);
    }

    // 回复后刷新问答，评论后评论数加1
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is shared by the reply writer and the comment screen. Result 10 passes
        // 20 back to the previous screen, resets page to 1 and reloads with refresh false, so the
        // list shows page 1 only. Result 20 changes replyTemp in place, for example Plnum "3"
        // becomes "4".
        if (requestCode == 10) {
            if (resultCode == 10) {
                setResult(20);// 通知上一页刷新数据
                page = 1;
                showProgressDialog();
                HttpClientGetQuestion(qid, false);// 直接刷新数据
            } else if (resultCode == 20) {
                replyTemp.setPlnum("" + (Integer.parseInt(replyTemp.getPlnum()) + 1));
                qadAdapter.notifyDataSetChanged();
            }
        }
    }
}
