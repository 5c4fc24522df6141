package com.ellafen.wuhuiliao.android.phone;

public final class R {
	public static final class anim {
		/**
		 * 底部弹出动画
		 */
		public static final int slide_in_from_bottom=2130968576;
		/**
		 * 顶部弹出动画
		 */
		public static final int slide_in_from_top=2130968577;
		/**
		 * 底部隐藏动画
		 */
		public static final int slide_out_to_bottom=2130968578;
		/**
		 * 顶部隐藏动画
		 */
		public static final int slide_out_to_top=2130968579;
		public static final int voice_from_icon=2130968580;
		public static final int voice_to_icon=2130968581;
	}
	public static final class array {
		public static final int smssdk_country_group_a=2131099648;
		public static final int smssdk_country_group_b=2131099649;
		public static final int smssdk_country_group_c=2131099650;
		public static final int smssdk_country_group_d=2131099651;
		public static final int smssdk_country_group_e=2131099652;
		public static final int smssdk_country_group_f=2131099653;
		public static final int smssdk_country_group_g=2131099654;
		public static final int smssdk_country_group_h=2131099655;
		public static final int smssdk_country_group_i=2131099656;
		public static final int smssdk_country_group_j=2131099657;
		public static final int smssdk_country_group_k=2131099658;
		public static final int smssdk_country_group_l=2131099659;
		public static final int smssdk_country_group_m=2131099660;
		public static final int smssdk_country_group_n=2131099661;
		public static final int smssdk_country_group_o=2131099662;
		public static final int smssdk_country_group_p=2131099663;
		public static final int smssdk_country_group_q=2131099664;
		public static final int smssdk_country_group_r=2131099665;
		public static final int smssdk_country_group_s=2131099666;
		public static final int smssdk_country_group_t=2131099667;
		public static final int smssdk_country_group_u=2131099668;
		public static final int smssdk_country_group_v=2131099669;
		public static final int smssdk_country_group_w=2131099670;
		public static final int smssdk_country_group_x=2131099671;
		public static final int smssdk_country_group_y=2131099672;
		public static final int smssdk_country_group_z=2131099673;
	}
	public static final class attr {
		public static final int border_color=2130771989;
		public static final int border_width=2130771988;
		public static final int corner_radius=2130771987;
		public static final int mutate_background=2130771990;
		public static final int oval=2130771991;
		public static final int ptrAdapterViewBackground=2130771984;
		public static final int ptrAnimationStyle=2130771980;
		public static final int ptrDrawable=2130771974;
		public static final int ptrDrawableBottom=2130771986;
		public static final int ptrDrawableEnd=2130771976;
		public static final int ptrDrawableStart=2130771975;
		public static final int ptrDrawableTop=2130771985;
		public static final int ptrHeaderBackground=2130771969;
		public static final int ptrHeaderSubTextColor=2130771971;
		public static final int ptrHeaderTextAppearance=2130771978;
		public static final int ptrHeaderTextColor=2130771970;
		public static final int ptrListViewExtrasEnabled=2130771982;
		public static final int ptrMode=2130771972;
		public static final int ptrOverScroll=2130771977;
		public static final int ptrRefreshableViewBackground=2130771968;
		public static final int ptrRotateDrawableWhilePulling=2130771983;
		public static final int ptrScrollingWhileRefreshingEnabled=2130771981;
		public static final int ptrShowIndicator=2130771973;
		public static final int ptrSubHeaderTextAppearance=2130771979;
	}
	public static final class color {
		public static final int ask_top_number_color=2131165248;
		public static final int ask_top_txt_buttom_color=2131165250;
		public static final int ask_top_txt_color=2131165247;
		public static final int ask_top_txt_hint_color=2131165249;
		/**
		 * 黑
		 */
		public static final int black=2131165195;
		public static final int blacklist_txt_color=2131165255;
		public static final int blacklist_txt_name_color=2131165256;
		public static final int blue=2131165196;
		public static final int blue_bg_color=2131165215;
		public static final int button_background_click_color=2131165212;
		public static final int button_background_color=2131165211;
		public static final int center_setting_line_color=2131165242;
		public static final int center_setting_txt_bottom=2131165244;
		public static final int center_setting_txt_color=2131165243;
		public static final int center_setting_txt_name=2131165246;
		public static final int center_setting_txt_top=2131165245;
		public static final int dialog_white_bg=2131165203;
		public static final int editinformation_color=2131165217;
		public static final int feedback_hint_txt=2131165253;
		public static final int feedback_right_button_color=2131165254;
		/**
		 * 灰
		 */
		public static final int gray=2131165198;
		public static final int gray_background=2131165207;
		public static final int gray_ca=2131165213;
		public static final int login_line_color=2131165210;
		public static final int login_txt_bottom=2131165209;
		public static final int login_txt_color=2131165208;
		public static final int login_with_other_plat_text_color=2131165202;
		public static final int logo_text_color=2131165201;
		public static final int message_content_color=2131165233;
		public static final int message_content_txt=2131165237;
		public static final int message_line_color=2131165235;
		public static final int message_name_color=2131165230;
		public static final int message_qs_txt=2131165240;
		public static final int message_qs_txt_color=2131165239;
		public static final int message_qs_txt_color2=2131165241;
		public static final int message_time_color=2131165234;
		public static final int message_time_txt=2131165238;
		public static final int message_title_color=2131165232;
		public static final int message_type_color=2131165231;
		public static final int message_type_txt=2131165236;
		public static final int myinformation_number_color=2131165216;
		public static final int page_back=2131165200;
		public static final int qs_activity_qs_detail=2131165224;
		public static final int qs_activity_qs_detail_answer_color=2131165228;
		public static final int qs_activity_qs_detail_attention_color=2131165227;
		public static final int qs_activity_qs_detail_lv_bg_color=2131165229;
		public static final int qs_activity_qs_detail_tg_bg=2131165225;
		public static final int qs_activity_qs_detail_txt_color=2131165226;
		/**
		 * 红
		 */
		public static final int red=2131165193;
		public static final int register_color=2131165204;
		public static final int register_hint_color=2131165205;
		public static final int register_line_color=2131165206;
		public static final int search_txt_color=2131165251;
		public static final int search_user_txt_color=2131165252;
		public static final int small_button_click_color=2131165214;
		public static final int smssdk_black=2131165191;
		public static final int smssdk_gray=2131165192;
		public static final int smssdk_gray_press=2131165185;
		public static final int smssdk_lv_item_divider=2131165190;
		public static final int smssdk_lv_item_selector=2131165189;
		public static final int smssdk_lv_title_color=2131165188;
		public static final int smssdk_lv_tv_color=2131165187;
		public static final int smssdk_transparent=2131165186;
		public static final int smssdk_white=2131165184;
		public static final int sousuo_bg_color=2131165220;
		public static final int tag_content_color=2131165222;
		public static final int tag_number_color=2131165223;
		public static final int tag_title_color=2131165221;
		public static final int textcolor_black_selector=2131165218;
		public static final int textcolor_qs_color=2131165219;
		/**
		 * 透明
		 */
		public static final int transparent=2131165199;
		/**
		 * 白
		 */
		public static final int white=2131165194;
		public static final int writecomment_niming_color=2131165257;
		public static final int writecomment_speak_color=2131165258;
		public static final int writecomment_speak_time_color=2131165259;
		/**
		 * 黄
		 */
		public static final int yellow=2131165197;
	}
	public static final class dimen {
		public static final int activity_button_size=2131427339;
		/** Default screen margins, per the Android Design guidelines. */
		public static final int activity_horizontal_margin=2131427333;
		public static final int activity_title_size=2131427338;
		public static final int activity_vertical_margin=2131427334;
		/**
		 * Padding used in the header and footer
		 */
		public static final int header_footer_left_right_padding=2131427331;
		public static final int header_footer_top_bottom_padding=2131427332;
		/**
		 * Defines the default corner radius of the standard indicators
		 */
		public static final int indicator_corner_radius=2131427329;
		/**
		 * Defines the default internal padding of the standard Indicators
		 */
		public static final int indicator_internal_padding=2131427330;
		/*Defines the drawable padding of the standard Indicators*/
		public static final int indicator_right_padding=2131427328;
		public static final int margin_10=2131427344;
		public static final int margin_11=2131427345;
		public static final int margin_14=2131427346;
		public static final int margin_15=2131427347;
		public static final int margin_18=2131427348;
		public static final int margin_20=2131427349;
		public static final int margin_25=2131427350;
		public static final int margin_30=2131427351;
		public static final int margin_40=2131427352;
		public static final int margin_5=2131427341;
		public static final int margin_50=2131427353;
		public static final int margin_6=2131427342;
		public static final int margin_60=2131427354;
		public static final int margin_70=2131427355;
		public static final int margin_8=2131427343;
		public static final int radiobutton_search_width=2131427357;
		public static final int radiobutton_width=2131427356;
		public static final int sp10=2131427340;
		public static final int text_size_14=2131427336;
		public static final int text_size_16=2131427335;
		public static final int text_size_9=2131427337;
	}
	public static final class drawable {
		public static final int abc=2130837504;
		public static final int ask_niming_bg_selector=2130837505;
		public static final int ask_niming_selector=2130837506;
		public static final int ask_number_bg=2130837507;
		public static final int ask_yuan_bt_bg_selector=2130837508;
		public static final int auth_follow_cb_chd=2130837509;
		public static final int auth_follow_cb_unc=2130837510;
		public static final int auth_title_back=2130837511;
		public static final int base_back_selector=2130837512;
		public static final int base_bg_button_l=2130837513;
		public static final int base_bg_button_n=2130837514;
		public static final int base_bg_button_selector=2130837515;
		public static final int base_bg_button_selector2=2130837516;
		public static final int base_layout_bottom_rabtn_center_selector=2130837517;
		public static final int base_layout_bottom_rabtn_message_selector=2130837518;
		public static final int base_layout_bottom_rabtn_qs_selector=2130837519;
		public static final int base_layout_bottom_rabtn_tag_selector=2130837520;
		public static final int base_layout_top_btn_back_selector=2130837521;
		public static final int base_small_button_bg_filter_l=2130837522;
		public static final int base_small_button_bg_filter_n=2130837523;
		public static final int base_small_button_bg_filter_selector=2130837524;
		public static final int base_view_dash_line_background=2130837525;
		public static final int btn_back_nor=2130837526;
		public static final int btn_cancel_back=2130837527;
		public static final int center_edit_sex_selector=2130837528;
		public static final int center_setting_button_selector=2130837529;
		public static final int center_setting_switch_selector=2130837530;
		public static final int chat_press_speak_btn=2130837531;
		public static final int chat_send_btn_selector=2130837532;
		public static final int chatfrom_voice_playing=2130837533;
		public static final int chatfrom_voice_playing_f1=2130837534;
		public static final int chatfrom_voice_playing_f2=2130837535;
		public static final int chatfrom_voice_playing_f3=2130837536;
		public static final int chatting_biaoqing_btn_enable=2130837537;
		public static final int chatting_biaoqing_btn_normal=2130837538;
		public static final int chatting_setmode_keyboard_btn=2130837539;
		public static final int chatting_setmode_keyboard_btn_normal=2130837540;
		public static final int chatting_setmode_keyboard_btn_pressed=2130837541;
		public static final int chatting_setmode_voice_btn=2130837542;
		public static final int chatting_setmode_voice_btn_normal=2130837543;
		public static final int chatting_setmode_voice_btn_pressed=2130837544;
		public static final int chatto_voice_playing=2130837545;
		public static final int chatto_voice_playing_f1=2130837546;
		public static final int chatto_voice_playing_f2=2130837547;
		public static final int chatto_voice_playing_f3=2130837548;
		public static final int comment_kuang=2130837549;
		public static final int comment_voice_button_bg_selector=2130837550;
		public static final int comment_voice_selector=2130837551;
		public static final int common_tab_bg=2130837552;
		public static final int default_ptr_flip=2130837553;
		public static final int default_ptr_rotate=2130837554;
		public static final int drafts_button_selector=2130837555;
		public static final int edit_bg_filter_l=2130837556;
		public static final int edit_bg_filter_n=2130837557;
		public static final int edittext_back=2130837558;
		public static final int feedback_small_button_bg_filter_l=2130837559;
		public static final int feedback_small_button_bg_filter_n=2130837560;
		public static final int feedback_small_button_bg_filter_selector=2130837561;
		public static final int gray_point=2130837562;
		public static final int ic_ask_delete=2130837563;
		public static final int ic_ask_drafts=2130837564;
		public static final int ic_ask_niming_bg_l=2130837565;
		public static final int ic_ask_niming_bg_n=2130837566;
		public static final int ic_ask_niming_l=2130837567;
		public static final int ic_ask_niming_n=2130837568;
		public static final int ic_ask_photo=2130837569;
		public static final int ic_ask_yaoqing=2130837570;
		public static final int ic_ask_yuan_bt_bg_l=2130837571;
		public static final int ic_ask_yuan_bt_bg_n=2130837572;
		public static final int ic_back_l=2130837573;
		public static final int ic_back_n=2130837574;
		public static final int ic_blacklist_bg=2130837575;
		public static final int ic_center_attention_bg=2130837576;
		public static final int ic_center_attention_fangdajing=2130837577;
		public static final int ic_center_hei=2130837578;
		public static final int ic_center_jubao=2130837579;
		public static final int ic_center_more=2130837580;
		public static final int ic_center_out_bt_l=2130837581;
		public static final int ic_center_out_bt_n=2130837582;
		public static final int ic_center_phone=2130837583;
		public static final int ic_center_qq=2130837584;
		public static final int ic_center_setting=2130837585;
		public static final int ic_center_setting_bg=2130837586;
		public static final int ic_center_setting_line=2130837587;
		public static final int ic_center_setting_message_social_add_off=2130837588;
		public static final int ic_center_setting_message_social_add_on=2130837589;
		public static final int ic_center_sina=2130837590;
		public static final int ic_center_touxiang=2130837591;
		public static final int ic_center_user_name=2130837592;
		public static final int ic_center_user_password=2130837593;
		public static final int ic_comment_bt_bg_l=2130837594;
		public static final int ic_comment_bt_bg_n=2130837595;
		public static final int ic_comment_yuyin_l=2130837596;
		public static final int ic_comment_yuyin_n=2130837597;
		public static final int ic_delete=2130837598;
		public static final int ic_drafts_l=2130837599;
		public static final int ic_drafts_n=2130837600;
		public static final int ic_drafts_number=2130837601;
		public static final int ic_drafts_shanchu=2130837602;
		public static final int ic_feedback_bg=2130837603;
		public static final int ic_launcher=2130837604;
		public static final int ic_line_xiao=2130837605;
		public static final int ic_listen_l=2130837606;
		public static final int ic_listen_n=2130837607;
		public static final int ic_new_password=2130837608;
		public static final int ic_niming=2130837609;
		public static final int ic_qs_answer=2130837610;
		public static final int ic_qs_detail_attention=2130837611;
		public static final int ic_qs_detail_huifu=2130837612;
		public static final int ic_qs_detail_img=2130837613;
		public static final int ic_qs_detail_invite=2130837614;
		public static final int ic_qs_detail_more=2130837615;
		public static final int ic_qs_detail_pull=2130837616;
		public static final int ic_qs_detail_red=2130837617;
		public static final int ic_qs_detail_self=2130837618;
		public static final int ic_qs_detail_white=2130837619;
		public static final int ic_qs_l=2130837620;
		public static final int ic_qs_n=2130837621;
		public static final int ic_qs_pop_more_bg=2130837622;
		public static final int ic_qs_pop_more_line=2130837623;
		public static final int ic_qs_praise=2130837624;
		public static final int ic_qs_praise_l=2130837625;
		public static final int ic_qs_reply=2130837626;
		public static final int ic_quan=2130837627;
		public static final int ic_search_guanzhu=2130837628;
		public static final int ic_search_huifu=2130837629;
		public static final int ic_search_jiantou=2130837630;
		public static final int ic_search_shurukuang=2130837631;
		public static final int ic_shanchu_l=2130837632;
		public static final int ic_shanchu_n=2130837633;
		public static final int ic_stop_l=2130837634;
		public static final int ic_stop_n=2130837635;
		public static final int ic_tag_fangdajing=2130837636;
		public static final int ic_tag_l=2130837637;
		public static final int ic_tag_n=2130837638;
		public static final int ic_tag_sousuo=2130837639;
		public static final int ic_user_l=2130837640;
		public static final int ic_user_n=2130837641;
		public static final int ic_weixuan_n=2130837642;
		public static final int ic_writecomment_voice_l=2130837643;
		public static final int ic_writecomment_voice_n=2130837644;
		public static final int ic_xinxi_l=2130837645;
		public static final int ic_xinxi_n=2130837646;
		public static final int ic_xuanding_l=2130837647;
		public static final int img_cancel=2130837648;
		/** Arrow **/
		public static final int indicator_arrow=2130837649;
		/** Backgrounds **/
		public static final int indicator_bg_bottom=2130837650;
		public static final int indicator_bg_top=2130837651;
		public static final int launch_yd1=2130837652;
		public static final int launch_yd2=2130837653;
		public static final int launch_yd3=2130837654;
		public static final int layout_bottom=2130837655;
		public static final int line_whitetoblue_search_selector=2130837656;
		public static final int line_whitetoblue_selector=2130837657;
		public static final int loading=2130837658;
		/**
		 * sharesdk 分享图标
		 */
		public static final int logo_bluetooth=2130837659;
		public static final int logo_douban=2130837660;
		public static final int logo_dropbox=2130837661;
		public static final int logo_email=2130837662;
		public static final int logo_evernote=2130837663;
		public static final int logo_facebook=2130837664;
		public static final int logo_facebookmessenger=2130837665;
		public static final int logo_flickr=2130837666;
		public static final int logo_foursquare=2130837667;
		public static final int logo_googleplus=2130837668;
		public static final int logo_instagram=2130837669;
		public static final int logo_instapaper=2130837670;
		public static final int logo_kaixin=2130837671;
		public static final int logo_kakaostory=2130837672;
		public static final int logo_kakaotalk=2130837673;
		public static final int logo_line=2130837674;
		public static final int logo_linkedin=2130837675;
		public static final int logo_mingdao=2130837676;
		public static final int logo_neteasemicroblog=2130837677;
		public static final int logo_pinterest=2130837678;
		public static final int logo_pocket=2130837679;
		public static final int logo_qq=2130837680;
		public static final int logo_qzone=2130837681;
		public static final int logo_renren=2130837682;
		public static final int logo_shortmessage=2130837683;
		public static final int logo_sinaweibo=2130837684;
		public static final int logo_sohumicroblog=2130837685;
		public static final int logo_sohusuishenkan=2130837686;
		public static final int logo_tencentweibo=2130837687;
		public static final int logo_tumblr=2130837688;
		public static final int logo_twitter=2130837689;
		public static final int logo_vkontakte=2130837690;
		public static final int logo_wechat=2130837691;
		public static final int logo_wechatfavorite=2130837692;
		public static final int logo_wechatmoments=2130837693;
		public static final int logo_whatsapp=2130837694;
		public static final int logo_yixin=2130837695;
		public static final int logo_yixinmoments=2130837696;
		public static final int logo_youdao=2130837697;
		public static final int mm_title_remove=2130837698;
		public static final int page_off=2130837699;
		public static final int page_on=2130837700;
		public static final int personal_arrow=2130837701;
		public static final int photo_1=2130837702;
		public static final int pin=2130837703;
		public static final int pulltorefresh=2130837704;
		public static final int qs_detail_tg_bg=2130837705;
		public static final int qs_detail_tg_bg_l=2130837706;
		public static final int qs_detail_tg_bg_selector=2130837707;
		public static final int rb_blue_line=2130837708;
		public static final int rb_blue_search_line=2130837709;
		public static final int rb_white_line=2130837710;
		public static final int rb_white_search_line=2130837711;
		public static final int record_animate_01=2130837712;
		public static final int record_animate_02=2130837713;
		public static final int record_animate_03=2130837714;
		public static final int record_animate_04=2130837715;
		public static final int record_animate_05=2130837716;
		public static final int record_animate_06=2130837717;
		public static final int record_animate_07=2130837718;
		public static final int record_animate_08=2130837719;
		public static final int record_animate_09=2130837720;
		public static final int record_animate_10=2130837721;
		public static final int record_animate_11=2130837722;
		public static final int record_animate_12=2130837723;
		public static final int record_animate_13=2130837724;
		public static final int record_animate_14=2130837725;
		public static final int recording_hint_bg=2130837726;
		public static final int recording_text_hint_bg=2130837727;
		public static final int register_line=2130837728;
		public static final int share_vp_back=2130837729;
		public static final int skyblue_actionbar_back_btn=2130837730;
		public static final int skyblue_actionbar_ok_btn=2130837731;
		public static final int skyblue_editpage_bg=2130837732;
		public static final int skyblue_editpage_close=2130837733;
		public static final int skyblue_editpage_divider=2130837734;
		public static final int skyblue_editpage_image_bg=2130837735;
		public static final int skyblue_editpage_image_remove=2130837736;
		public static final int skyblue_logo_bluetooth=2130837737;
		public static final int skyblue_logo_bluetooth_checked=2130837738;
		public static final int skyblue_logo_douban=2130837739;
		public static final int skyblue_logo_douban_checked=2130837740;
		public static final int skyblue_logo_dropbox=2130837741;
		public static final int skyblue_logo_dropbox_checked=2130837742;
		public static final int skyblue_logo_email=2130837743;
		public static final int skyblue_logo_email_checked=2130837744;
		public static final int skyblue_logo_evernote=2130837745;
		public static final int skyblue_logo_evernote_checked=2130837746;
		public static final int skyblue_logo_facebook=2130837747;
		public static final int skyblue_logo_facebook_checked=2130837748;
		public static final int skyblue_logo_facebookmessenger=2130837749;
		public static final int skyblue_logo_facebookmessenger_checked=2130837750;
		public static final int skyblue_logo_flickr=2130837751;
		public static final int skyblue_logo_flickr_checked=2130837752;
		public static final int skyblue_logo_foursquare=2130837753;
		public static final int skyblue_logo_foursquare_checked=2130837754;
		public static final int skyblue_logo_googleplus=2130837755;
		public static final int skyblue_logo_googleplus_checked=2130837756;
		public static final int skyblue_logo_instagram=2130837757;
		public static final int skyblue_logo_instagram_checked=2130837758;
		public static final int skyblue_logo_instapaper=2130837759;
		public static final int skyblue_logo_instapaper_checked=2130837760;
		public static final int skyblue_logo_kaixin=2130837761;
		public static final int skyblue_logo_kaixin_checked=2130837762;
		public static final int skyblue_logo_kakaostory=2130837763;
		public static final int skyblue_logo_kakaostory_checked=2130837764;
		public static final int skyblue_logo_kakaotalk=2130837765;
		public static final int skyblue_logo_kakaotalk_checked=2130837766;
		public static final int skyblue_logo_line=2130837767;
		public static final int skyblue_logo_line_checked=2130837768;
		public static final int skyblue_logo_linkedin=2130837769;
		public static final int skyblue_logo_linkedin_checked=2130837770;
		public static final int skyblue_logo_mingdao=2130837771;
		public static final int skyblue_logo_mingdao_checked=2130837772;
		public static final int skyblue_logo_neteasemicroblog=2130837773;
		public static final int skyblue_logo_neteasemicroblog_checked=2130837774;
		public static final int skyblue_logo_pinterest=2130837775;
		public static final int skyblue_logo_pinterest_checked=2130837776;
		public static final int skyblue_logo_pocket=2130837777;
		public static final int skyblue_logo_pocket_checked=2130837778;
		public static final int skyblue_logo_qq=2130837779;
		public static final int skyblue_logo_qq_checked=2130837780;
		public static final int skyblue_logo_qzone=2130837781;
		public static final int skyblue_logo_qzone_checked=2130837782;
		public static final int skyblue_logo_renren=2130837783;
		public static final int skyblue_logo_renren_checked=2130837784;
		public static final int skyblue_logo_shortmessage=2130837785;
		public static final int skyblue_logo_shortmessage_checked=2130837786;
		public static final int skyblue_logo_sinaweibo=2130837787;
		public static final int skyblue_logo_sinaweibo_checked=2130837788;
		public static final int skyblue_logo_sohumicroblog=2130837789;
		public static final int skyblue_logo_sohumicroblog_checked=2130837790;
		public static final int skyblue_logo_sohusuishenkan=2130837791;
		public static final int skyblue_logo_sohusuishenkan_checked=2130837792;
		public static final int skyblue_logo_tencentweibo=2130837793;
		public static final int skyblue_logo_tencentweibo_checked=2130837794;
		public static final int skyblue_logo_tumblr=2130837795;
		public static final int skyblue_logo_tumblr_checked=2130837796;
		public static final int skyblue_logo_twitter=2130837797;
		public static final int skyblue_logo_twitter_checked=2130837798;
		public static final int skyblue_logo_vkontakte=2130837799;
		public static final int skyblue_logo_vkontakte_checked=2130837800;
		public static final int skyblue_logo_wechat=2130837801;
		public static final int skyblue_logo_wechat_checked=2130837802;
		public static final int skyblue_logo_wechatfavorite=2130837803;
		public static final int skyblue_logo_wechatfavorite_checked=2130837804;
		public static final int skyblue_logo_wechatmoments=2130837805;
		public static final int skyblue_logo_wechatmoments_checked=2130837806;
		public static final int skyblue_logo_whatsapp=2130837807;
		public static final int skyblue_logo_whatsapp_checked=2130837808;
		public static final int skyblue_logo_yixin=2130837809;
		public static final int skyblue_logo_yixin_checked=2130837810;
		public static final int skyblue_logo_yixinmoments=2130837811;
		public static final int skyblue_logo_yixinmoments_checked=2130837812;
		public static final int skyblue_logo_youdao=2130837813;
		public static final int skyblue_logo_youdao_checked=2130837814;
		public static final int skyblue_platform_checked=2130837815;
		public static final int skyblue_platform_checked_disabled=2130837816;
		public static final int skyblue_platform_list_item=2130837817;
		public static final int skyblue_platform_list_item_selected=2130837818;
		public static final int skyblue_platform_list_selector=2130837819;
		public static final int slidetab_bg_press=2130837820;
		public static final int smssdk_back_arrow=2130837821;
		public static final int smssdk_back_arrow2=2130837822;
		public static final int smssdk_btn_disenable=2130837823;
		public static final int smssdk_btn_enable=2130837824;
		public static final int smssdk_cl_divider=2130837825;
		public static final int smssdk_clear_search=2130837826;
		public static final int smssdk_corners_bg=2130837827;
		public static final int smssdk_corners_bg_nor=2130837828;
		public static final int smssdk_corners_bg_pre=2130837829;
		public static final int smssdk_country_bg_selector=2130837830;
		public static final int smssdk_country_group_scroll_down=2130837831;
		public static final int smssdk_country_group_scroll_up=2130837832;
		public static final int smssdk_cp_default_avatar=2130837833;
		public static final int smssdk_default_avatar=2130837834;
		public static final int smssdk_dialog_back=2130837835;
		public static final int smssdk_dialog_bg=2130837836;
		public static final int smssdk_dialog_btn_back=2130837837;
		public static final int smssdk_dialog_btn_nor=2130837872;
		public static final int smssdk_dialog_btn_pre=2130837873;
		public static final int smssdk_edittext_bg_selector=2130837838;
		public static final int smssdk_input_bg_focus=2130837839;
		public static final int smssdk_input_bg_normal=2130837840;
		public static final int smssdk_input_bg_special_focus=2130837841;
		public static final int smssdk_input_bg_special_normal=2130837842;
		public static final int smssdk_search_icon=2130837843;
		public static final int smssdk_sharesdk_icon=2130837844;
		public static final int social_detial_talk_edit_bg=2130837845;
		public static final int ssdk_auth_title_back=2130837846;
		public static final int ssdk_back_arr=2130837847;
		public static final int ssdk_logo=2130837848;
		public static final int ssdk_oks_ptr_ptr=2130837849;
		public static final int ssdk_oks_shake_to_share_back=2130837850;
		public static final int ssdk_oks_yaoyiyao=2130837851;
		public static final int ssdk_title_div=2130837852;
		public static final int textcolor_blacktoblue_selector=2130837853;
		public static final int textcolor_blacktowhite_selector=2130837854;
		public static final int title_back=2130837855;
		public static final int title_shadow=2130837856;
		public static final int white_point=2130837857;
		public static final int write_comment_listen_selector=2130837858;
		public static final int write_comment_shanchu_selector=2130837859;
		public static final int write_comment_stop_selector=2130837860;
		public static final int write_comment_voice_selector=2130837861;
		public static final int write_comment_xuan_selector=2130837862;
		public static final int writecomment_bg__selector=2130837863;
		public static final int writecomment_bg_button_selector=2130837864;
		public static final int writecomment_bt_bg_l=2130837865;
		public static final int writecomment_bt_bg_n=2130837866;
		public static final int writecomment_voice_bg=2130837867;
		public static final int writecomment_weixuan_bg=2130837868;
		public static final int writecomment_xuanzhong_bg=2130837869;
		public static final int yaoqing_1=2130837870;
		public static final int yuyin=2130837871;
	}
	public static final class id {
		public static final int actionbarLayout=2131362045;
		public static final int advertview=2131361942;
		public static final int answer_button=2131361996;
		public static final int atDescTextView=2131362057;
		public static final int atLayout=2131362052;
		public static final int atTextView=2131362056;
		public static final int auth_code_bt=2131361860;
		public static final int auth_code_et=2131361861;
		public static final int backImageView=2131362060;
		public static final int back_bt=2131362001;
		public static final int bar_bottom=2131361916;
		public static final int base_layout_view=2131361830;
		public static final int base_ragroup_bottom=2131361832;
		public static final int blacklistLv=2131361914;
		public static final int both=2131361795;
		public static final int bottom_relativeLayout=2131361994;
		public static final int btn_add=2131362078;
		public static final int btn_attention=2131361892;
		public static final int btn_dialog_cancel=2131362068;
		public static final int btn_dialog_ok=2131362067;
		public static final int btn_invite=2131362073;
		public static final int btn_next=2131362089;
		public static final int btn_press_to_speak=2131361920;
		public static final int btn_send=2131361923;
		public static final int btn_set_mode_keyboard=2131361919;
		public static final int btn_set_mode_voice=2131361918;
		public static final int btn_submit=2131362005;
		public static final int button_edit=2131361880;
		public static final int button_letter=2131361891;
		public static final int cache_rl=2131361910;
		public static final int cb_daan=2131361931;
		public static final int cb_fandui=2131361930;
		public static final int cb_guanzhu=2131361928;
		public static final int cb_isopen=2131361821;
		public static final int cb_nm=2131362006;
		public static final int cb_sixin=2131361932;
		public static final int cb_yaoqing=2131361933;
		public static final int cb_zantong=2131361929;
		public static final int check_tag=2131361828;
		public static final int checkbox_change=2131361991;
		public static final int checkbox_formal=2131361990;
		public static final int checkbox_voice=2131361985;
		public static final int checkedImageView=2131362065;
		public static final int clContact=2131362074;
		public static final int clCountry=2131362079;
		public static final int closeImageView=2131362049;
		public static final int collect_bt=2131362043;
		public static final int comfirm_bt=2131361851;
		public static final int comment_tv=2131362022;
		public static final int complete_bt=2131361901;
		public static final int delete_tv=2131361987;
		public static final int disabled=2131361792;
		public static final int div_main=2131361805;
		public static final int divider=2131362050;
		public static final int drafts=2131361808;
		public static final int drafts_lv=2131361822;
		public static final int editText1=2131361995;
		public static final int editText_content=2131361859;
		public static final int editText_name=2131361854;
		public static final int editText_newPassword=2131361848;
		public static final int editText_oldPassword=2131361846;
		public static final int editText_search=2131362002;
		public static final int editText_surePassword=2131361850;
		public static final int edittext_age=2131361853;
		public static final int edittext_layout=2131361921;
		public static final int em=2131361971;
		public static final int et_comment=2131361983;
		public static final int et_content=2131361813;
		public static final int et_put_identify=2131362082;
		public static final int et_search=2131361842;
		public static final int et_sendmessage=2131361922;
		public static final int et_write_phone=2131362088;
		public static final int feedback_rl=2131361908;
		public static final int fl_inner=2131361978;
		public static final int flip=2131361800;
		public static final int footer_progress=2131361953;
		public static final int forget_password_bt=2131361873;
		public static final int gridView=2131362062;
		public static final int gridview=2131361801;
		public static final int hScrollView=2131362054;
		public static final int head_arrowImageView=2131361955;
		public static final int head_contentLayout=2131361954;
		public static final int head_lastUpdatedTextView=2131361958;
		public static final int head_progressBar=2131361956;
		public static final int head_tipsTextView=2131361957;
		public static final int hei_rl=2131361905;
		public static final int horizontalScrollView1=2131361814;
		public static final int imageRemoveBtn=2131362059;
		public static final int imageView=2131362058;
		public static final int imageView1=2131361845;
		public static final int imageView2=2131361847;
		public static final int imageView3=2131361849;
		public static final int imageView_head=2131361852;
		public static final int imageView_item_more=2131362018;
		public static final int imageView_more=2131362023;
		public static final int imagesLinearLayout=2131362055;
		public static final int ivSearch=2131362092;
		public static final int iv_clear=2131362083;
		public static final int iv_contact=2131362076;
		public static final int iv_contact_icon=2131362069;
		public static final int iv_content=2131362027;
		public static final int iv_del=2131361939;
		public static final int iv_head=2131361826;
		public static final int iv_head2=2131361947;
		public static final int iv_quan=2131361972;
		public static final int iv_voice=2131361946;
		public static final int iv_voice2=2131361949;
		public static final int jiantou_iv=2131361937;
		public static final int layout1=2131361984;
		public static final int layout_1=2131361902;
		public static final int layout_black=2131361898;
		public static final int layout_collect=2131362042;
		public static final int layout_detail_information=2131361881;
		public static final int layout_dots=2131361944;
		public static final int layout_his_detail=2131361893;
		public static final int layout_main=2131361804;
		public static final int layout_message_attention_item=2131361963;
		public static final int layout_message_mymessage_item=2131361970;
		public static final int layout_name=2131361816;
		public static final int layout_qs_item=2131361825;
		public static final int layout_report=2131361899;
		public static final int layout_share=2131362040;
		public static final int linearLayout=2131361897;
		public static final int linearLayout2=2131361907;
		public static final int linearLayout_all=2131361883;
		public static final int linearLayout_attention=2131361864;
		public static final int linearLayout_fanns=2131361866;
		public static final int linearLayout_his_all=2131361894;
		public static final int linearLayout_more=2131361997;
		public static final int linearLayout_search_ask=2131362031;
		public static final int linearLayout_tag=2131361998;
		public static final int linearLayout_zan=2131361868;
		public static final int list=2131361924;
		public static final int listView_all=2131361841;
		public static final int listView_attention=2131361843;
		public static final int listView_invitation=2131361940;
		public static final int listView_mycollection=2131361879;
		public static final int list_footview=2131361951;
		public static final int listview_comment=2131361993;
		public static final int listview_message=2131361962;
		public static final int listview_qs=2131361992;
		public static final int listview_qs_search=2131362003;
		public static final int listview_tag=2131362094;
		public static final int listview_tag_detail=2131362096;
		public static final int listview_tags=2131361823;
		public static final int llSearch=2131362093;
		public static final int llTitle=2131362091;
		public static final int ll_back=2131362090;
		public static final int login_bt=2131361874;
		public static final int logoImageView=2131362063;
		public static final int mainRelLayout=2131362046;
		public static final int manualOnly=2131361796;
		public static final int message_rg_type=2131361977;
		public static final int message_rl=2131361904;
		public static final int mic_image=2131361926;
		public static final int nameTextView=2131362064;
		public static final int new_rl=2131361909;
		public static final int okImageView=2131362061;
		public static final int out_button=2131361912;
		public static final int password_rl=2131361903;
		public static final int phone_et=2131361900;
		public static final int photo_delete_iv=2131361818;
		public static final int photo_iv=2131361817;
		public static final int photo_layout=2131361815;
		public static final int pullDownFromTop=2131361797;
		public static final int pullFromEnd=2131361794;
		public static final int pullFromStart=2131361793;
		public static final int pullUpFromBottom=2131361798;
		public static final int pull_to_refresh_image=2131361979;
		public static final int pull_to_refresh_progress=2131361980;
		public static final int pull_to_refresh_sub_text=2131361982;
		public static final int pull_to_refresh_text=2131361981;
		public static final int qs_detail_lv=2131362000;
		public static final int qs_rg_type=2131362038;
		public static final int qs_search_rg_type=2131362035;
		public static final int qs_writecomment_rg_type=2131362039;
		public static final int radio0=2131361833;
		public static final int radio1=2131361834;
		public static final int radio2=2131361835;
		public static final int radio3=2131361836;
		public static final int radio4=2131361837;
		public static final int radioGroup_sex=2131361855;
		public static final int radio_ask=2131362036;
		public static final int radio_man=2131361856;
		public static final int radio_user=2131362037;
		public static final int radio_woman=2131361857;
		public static final int recording_container=2131361925;
		public static final int recording_hint=2131361927;
		public static final int register_bt=2131361870;
		public static final int relativeLayout_drafts=2131361806;
		public static final int relativeLayout_his_answer=2131361895;
		public static final int relativeLayout_his_ask=2131361896;
		public static final int relativeLayout_myanswer=2131361885;
		public static final int relativeLayout_myask=2131361887;
		public static final int relativeLayout_mycollection=2131361889;
		public static final int relativeLayout_tags=2131361809;
		public static final int relativeLayout_user=2131361934;
		public static final int report_bt=2131362044;
		public static final int rg=2131361989;
		public static final int rl_bottom=2131361917;
		public static final int rl_country=2131362085;
		public static final int rl_lv_item_bg=2131362075;
		public static final int root_layout=2131361915;
		public static final int rotate=2131361799;
		public static final int scrollView1=2131361812;
		public static final int scrollview=2131361803;
		public static final int share_bt=2131362041;
		public static final int tag_rg_type=2131362095;
		public static final int tags=2131361811;
		public static final int textCounterTextView=2131362053;
		public static final int textEditText=2131362051;
		public static final int textView1=2131361844;
		public static final int textView2=2131361858;
		public static final int textView3=2131361906;
		public static final int textView4=2131361877;
		public static final int textView5=2131361878;
		public static final int textView6=2131361911;
		public static final int textView7=2131361913;
		public static final int textView_answer=2131362014;
		public static final int textView_black_name=2131361938;
		public static final int textView_comment_name=2131362007;
		public static final int textView_comment_time=2131362008;
		public static final int textView_drafts_content=2131361824;
		public static final int textView_guanzhu=2131362033;
		public static final int textView_huifu=2131362034;
		public static final int textView_invitation=2131361820;
		public static final int textView_invitation_name=2131361941;
		public static final int textView_message_content=2131361968;
		public static final int textView_message_name=2131361964;
		public static final int textView_message_time=2131361966;
		public static final int textView_message_type=2131361965;
		public static final int textView_myqs_name=2131361973;
		public static final int textView_myqs_time=2131361975;
		public static final int textView_myqs_type=2131361974;
		public static final int textView_name=2131362010;
		public static final int textView_number=2131361807;
		public static final int textView_photo=2131361819;
		public static final int textView_qs_detail_content=2131362026;
		public static final int textView_qs_detail_item_content=2131362019;
		public static final int textView_qs_detail_item_name=2131362016;
		public static final int textView_qs_detail_item_time=2131362017;
		public static final int textView_qs_detail_name=2131362024;
		public static final int textView_qs_detail_time=2131362025;
		public static final int textView_reply=2131362013;
		public static final int textView_search_ask_content=2131362032;
		public static final int textView_search_user_content=2131361936;
		public static final int textView_search_user_name=2131361935;
		public static final int textView_tag=2131361810;
		public static final int textView_tag_name=2131361827;
		public static final int textView_time=2131362011;
		public static final int text_view=2131361952;
		public static final int textview_comment_content=2131362009;
		public static final int textview_content=2131362012;
		public static final int textview_invitation=2131362030;
		public static final int textview_listen=2131361986;
		public static final int textview_message_title=2131361967;
		public static final int textview_myqs_title=2131361976;
		public static final int textview_qs_detail_attention=2131362028;
		public static final int textview_qs_detail_huifu=2131362029;
		public static final int textview_reply=2131362015;
		public static final int textview_tag_content=2131361829;
		public static final int time_tv=2131361988;
		public static final int titleEditText=2131362048;
		public static final int titleLayout=2131362047;
		public static final int tvFacebook=2131362097;
		public static final int tvTwitter=2131362098;
		public static final int tv_answer=2131361886;
		public static final int tv_anum=2131361959;
		public static final int tv_bad=2131362021;
		public static final int tv_collect=2131361890;
		public static final int tv_contact=2131362077;
		public static final int tv_contact_name=2131362070;
		public static final int tv_contact_phones=2131362071;
		public static final int tv_content=2131361945;
		public static final int tv_content2=2131361948;
		public static final int tv_country=2131362086;
		public static final int tv_country_num=2131362087;
		public static final int tv_dialog_hint=2131362066;
		public static final int tv_fensi=2131361867;
		public static final int tv_good=2131362020;
		public static final int tv_guanzhu=2131361865;
		public static final int tv_identify_notify=2131362080;
		public static final int tv_invite_hint=2131362072;
		public static final int tv_jianjie=2131361863;
		public static final int tv_left=2131361839;
		public static final int tv_mnum=2131361961;
		public static final int tv_name=2131361862;
		public static final int tv_num=2131361831;
		public static final int tv_num2=2131361950;
		public static final int tv_personal_collect=2131361882;
		public static final int tv_personal_comment=2131361884;
		public static final int tv_phone=2131362081;
		public static final int tv_qnum=2131361960;
		public static final int tv_qq=2131361875;
		public static final int tv_question=2131361888;
		public static final int tv_right=2131361840;
		public static final int tv_sina=2131361876;
		public static final int tv_title=2131361838;
		public static final int tv_unreceive_identify=2131362084;
		public static final int tv_voice=2131361969;
		public static final int tv_zan=2131361869;
		public static final int user_name_et=2131361871;
		public static final int user_password_et=2131361872;
		public static final int view_line=2131361999;
		public static final int viewpager=2131361943;
		public static final int webview=2131361802;
		public static final int writecomment_layout_view=2131362004;
	}
	public static final class layout {
		public static final int activity_imagedetail=2130903040;
		public static final int ask_activity_ask=2130903041;
		public static final int ask_activity_drafts=2130903042;
		public static final int ask_activity_tag=2130903043;
		public static final int ask_item_drafts=2130903044;
		public static final int ask_tag_item_tag=2130903045;
		public static final int base_activity_index=2130903046;
		public static final int base_layout_bottom=2130903047;
		public static final int base_layout_top=2130903048;
		public static final int center_activity_all=2130903049;
		public static final int center_activity_attention=2130903050;
		public static final int center_activity_center=2130903051;
		public static final int center_activity_change_password=2130903052;
		public static final int center_activity_edit_information=2130903053;
		public static final int center_activity_find_password=2130903054;
		public static final int center_activity_information_top=2130903055;
		public static final int center_activity_login=2130903056;
		public static final int center_activity_mycollection=2130903057;
		public static final int center_activity_myinformation=2130903058;
		public static final int center_activity_myquestion4list=2130903059;
		public static final int center_activity_othersinformation=2130903060;
		public static final int center_activity_register=2130903061;
		public static final int center_activity_reset_password=2130903062;
		public static final int center_activity_setting=2130903063;
		public static final int center_activity_setting_blacklist_manage=2130903064;
		public static final int center_activity_setting_feedback=2130903065;
		public static final int center_activity_setting_letter=2130903066;
		public static final int center_activity_setting_letter2=2130903067;
		public static final int center_activity_setting_message=2130903068;
		public static final int center_item_attention=2130903069;
		public static final int center_item_setting_blacklist_manage=2130903070;
		public static final int invitation_activity=2130903071;
		public static final int invitation_item=2130903072;
		public static final int launch_activity_guide=2130903073;
		public static final int launch_activity_launch=2130903074;
		public static final int layout_advert=2130903075;
		public static final int letter_item_letter=2130903076;
		public static final int letter_item_letter2=2130903077;
		public static final int listview_footview=2130903078;
		public static final int listview_headview=2130903079;
		public static final int message_activity_message=2130903080;
		public static final int message_myattention_item=2130903081;
		public static final int message_mymessage_item=2130903082;
		public static final int message_myqs_item=2130903083;
		public static final int message_radiogroup_top=2130903084;
		public static final int pull_to_refresh_header_horizontal=2130903085;
		public static final int pull_to_refresh_header_vertical=2130903086;
		public static final int qs_activity_comment_character=2130903087;
		public static final int qs_activity_comment_voice=2130903088;
		public static final int qs_activity_qs=2130903089;
		public static final int qs_activity_qs_comment=2130903090;
		public static final int qs_activity_qs_detail=2130903091;
		public static final int qs_activity_qs_search=2130903092;
		public static final int qs_activity_qs_writecomment=2130903093;
		public static final int qs_item_comment=2130903094;
		public static final int qs_item_qs=2130903095;
		public static final int qs_item_qs_detail=2130903096;
		public static final int qs_item_qs_detail_head_view=2130903097;
		public static final int qs_item_search_ask=2130903098;
		public static final int qs_item_search_user=2130903099;
		public static final int qs_radiogroup_search_top=2130903100;
		public static final int qs_radiogroup_top=2130903101;
		public static final int qs_radiogroup_writecomment_top=2130903102;
		public static final int right_button_more=2130903103;
		public static final int skyblue_editpage=2130903104;
		public static final int skyblue_editpage_at_layout=2130903105;
		public static final int skyblue_editpage_inc_image_layout=2130903106;
		public static final int skyblue_share_actionbar=2130903107;
		public static final int skyblue_share_platform_list=2130903108;
		public static final int skyblue_share_platform_list_item=2130903109;
		public static final int smssdk_back_verify_dialog=2130903110;
		public static final int smssdk_contact_detail_page=2130903111;
		public static final int smssdk_contact_list_page=2130903112;
		public static final int smssdk_contacts_listview_item=2130903113;
		public static final int smssdk_country_list_page=2130903114;
		public static final int smssdk_input_identify_num_page=2130903115;
		public static final int smssdk_listview_title_layout=2130903116;
		public static final int smssdk_progress_dialog=2130903117;
		public static final int smssdk_regist_page=2130903118;
		public static final int smssdk_search_title_layout=2130903119;
		public static final int smssdk_send_msg_dialog=2130903120;
		public static final int smssdk_title_layout=2130903121;
		public static final int tag_activity_tag=2130903122;
		public static final int tag_activity_tag_detail=2130903123;
		public static final int tag_item_tag=2130903124;
		public static final int tpl_other_plat_dialog=2130903125;
	}
	public static final class raw {
		public static final int smssdk_pydb=2131034112;
	}
	public static final class string {
		public static final int action_settings=2131230879;
		public static final int app_name=2131230878;
		public static final int auth_cancel=2131230916;
		public static final int auth_complete=2131230918;
		public static final int auth_error=2131230917;
		public static final int bluetooth=2131230840;
		public static final int button_pushtotalk=2131230915;
		public static final int button_send=2131230914;
		public static final int cancel=2131230856;
		public static final int center_setting_black_title_str=2131230900;
		public static final int center_setting_feedback_title_str=2131230899;
		public static final int center_setting_reset_password=2131230901;
		public static final int daan_str=2131230908;
		public static final int douban=2131230821;
		public static final int drafts_str=2131230904;
		public static final int dropbox=2131230831;
		public static final int email=2131230816;
		public static final int evernote=2131230823;
		public static final int facebook=2131230812;
		public static final int facebookmessenger=2131230849;
		public static final int fandui_str=2131230907;
		public static final int finish=2131230857;
		public static final int flickr=2131230829;
		public static final int foursquare=2131230826;
		public static final int get_more=2131230882;
		public static final int google_plus_client_inavailable=2131230797;
		public static final int googleplus=2131230825;
		public static final int guanzhu_str=2131230902;
		public static final int hello_world=2131230880;
		public static final int huifu_str=2131230903;
		public static final int index_ask_str=2131230889;
		public static final int index_ask_title_str=2131230890;
		public static final int index_center_find_password_str=2131230896;
		public static final int index_center_register_str=2131230895;
		public static final int index_center_setting_message_title_str=2131230898;
		public static final int index_center_setting_title_str=2131230897;
		public static final int index_center_str=2131230893;
		public static final int index_center_title_str=2131230894;
		public static final int index_message_str=2131230891;
		public static final int index_message_title_str=2131230892;
		public static final int index_qa_str=2131230884;
		public static final int index_qa_title_str=2131230885;
		public static final int index_tag_str=2131230886;
		public static final int index_tag_title_detail_str=2131230888;
		public static final int index_tag_title_str=2131230887;
		public static final int instagram=2131230833;
		public static final int instagram_client_inavailable=2131230800;
		public static final int instapager_email_or_password_incorrect=2131230848;
		public static final int instapager_login_html=2131230792;
		public static final int instapaper=2131230843;
		public static final int instapaper_email=2131230844;
		public static final int instapaper_login=2131230846;
		public static final int instapaper_logining=2131230847;
		public static final int instapaper_pwd=2131230845;
		public static final int kaixin=2131230815;
		public static final int kakaostory=2131230838;
		public static final int kakaostory_client_inavailable=2131230804;
		public static final int kakaotalk=2131230837;
		public static final int kakaotalk_client_inavailable=2131230803;
		public static final int line=2131230839;
		public static final int line_client_inavailable=2131230802;
		public static final int linkedin=2131230824;
		public static final int list_friends=2131230865;
		public static final int mingdao=2131230836;
		public static final int mingdao_share_content=2131230852;
		public static final int move_up_to_cancel=2131230913;
		public static final int multi_share=2131230861;
		public static final int neteasemicroblog=2131230820;
		public static final int pinterest=2131230828;
		public static final int pinterest_client_inavailable=2131230799;
		public static final int please_wait_str=2131230881;
		public static final int pocket=2131230842;
		public static final int pull_to_refresh=2131230867;
		public static final int pull_to_refresh_from_bottom_pull_label=2131230875;
		public static final int pull_to_refresh_from_bottom_refreshing_label=2131230877;
		public static final int pull_to_refresh_from_bottom_release_label=2131230876;
		public static final int pull_to_refresh_pull_label=2131230872;
		public static final int pull_to_refresh_refreshing_label=2131230874;
		public static final int pull_to_refresh_release_label=2131230873;
		public static final int qq=2131230827;
		public static final int qq_client_inavailable=2131230798;
		public static final int qzone=2131230808;
		public static final int recoding_fail=2131230912;
		public static final int refreshing=2131230869;
		public static final int release_to_cancel=2131230911;
		public static final int release_to_refresh=2131230868;
		public static final int renren=2131230814;
		public static final int search_hint_str=2131230905;
		public static final int select_a_friend=2131230871;
		public static final int select_one_plat_at_least=2131230864;
		public static final int shake2share=2131230870;
		public static final int share=2131230860;
		public static final int share_canceled=2131230863;
		public static final int share_completed=2131230862;
		public static final int share_failed=2131230866;
		public static final int share_to=2131230859;
		public static final int share_to_mingdao=2131230853;
		public static final int share_to_qq=2131230851;
		public static final int share_to_qzone=2131230850;
		public static final int share_to_qzone_default=2131230854;
		public static final int sharing=2131230858;
		public static final int shortmessage=2131230817;
		public static final int sinaweibo=2131230806;
		public static final int sixin_str=2131230909;
		public static final int smssdk_add_contact=2131230789;
		public static final int smssdk_back=2131230751;
		public static final int smssdk_cancel=2131230757;
		public static final int smssdk_choice_invite_phones=2131230785;
		public static final int smssdk_choose_country=2131230769;
		public static final int smssdk_close_identify_page_dialog=2131230787;
		public static final int smssdk_contacts_detail=2131230783;
		public static final int smssdk_contacts_in_app=2131230778;
		public static final int smssdk_contacts_out_app=2131230779;
		public static final int smssdk_contacts_phones=2131230784;
		public static final int smssdk_country=2131230754;
		public static final int smssdk_country_not_support_currently=2131230771;
		public static final int smssdk_error_desc_511=2131230721;
		public static final int smssdk_error_desc_512=2131230722;
		public static final int smssdk_error_desc_513=2131230723;
		public static final int smssdk_error_desc_514=2131230724;
		public static final int smssdk_error_desc_515=2131230725;
		public static final int smssdk_error_desc_516=2131230726;
		public static final int smssdk_error_desc_517=2131230727;
		public static final int smssdk_error_desc_518=2131230728;
		public static final int smssdk_error_desc_519=2131230729;
		public static final int smssdk_error_desc_520=2131230730;
		public static final int smssdk_error_desc_521=2131230731;
		public static final int smssdk_error_desc_522=2131230732;
		public static final int smssdk_error_desc_523=2131230733;
		public static final int smssdk_error_desc_524=2131230734;
		public static final int smssdk_error_desc_525=2131230735;
		public static final int smssdk_error_desc_server_busy=2131230720;
		public static final int smssdk_error_detail_511=2131230736;
		public static final int smssdk_error_detail_512=2131230737;
		public static final int smssdk_error_detail_513=2131230738;
		public static final int smssdk_error_detail_514=2131230739;
		public static final int smssdk_error_detail_515=2131230740;
		public static final int smssdk_error_detail_516=2131230741;
		public static final int smssdk_error_detail_517=2131230742;
		public static final int smssdk_error_detail_518=2131230743;
		public static final int smssdk_error_detail_519=2131230744;
		public static final int smssdk_error_detail_520=2131230745;
		public static final int smssdk_error_detail_521=2131230746;
		public static final int smssdk_error_detail_522=2131230747;
		public static final int smssdk_error_detail_523=2131230748;
		public static final int smssdk_error_detail_524=2131230749;
		public static final int smssdk_error_detail_525=2131230750;
		public static final int smssdk_get_phone_verifycode_today_frequentlly=2131230791;
		public static final int smssdk_get_verifycode_frequentlly=2131230790;
		public static final int smssdk_identify_code=2131230766;
		public static final int smssdk_invite=2131230780;
		public static final int smssdk_invite_content=2131230786;
		public static final int smssdk_make_sure_country_mobile=2131230753;
		public static final int smssdk_make_sure_mobile_detail=2131230759;
		public static final int smssdk_make_sure_mobile_num=2131230756;
		public static final int smssdk_network_error=2131230770;
		public static final int smssdk_next=2131230755;
		public static final int smssdk_not_invite=2131230782;
		public static final int smssdk_ok=2131230758;
		public static final int smssdk_receive_msg=2131230767;
		public static final int smssdk_regist=2131230752;
		public static final int smssdk_resend_identify_code=2131230768;
		public static final int smssdk_search=2131230772;
		public static final int smssdk_search_contact=2131230773;
		public static final int smssdk_send_invitation=2131230781;
		public static final int smssdk_send_mobile_detail=2131230763;
		public static final int smssdk_submit=2131230765;
		public static final int smssdk_unreceive_identify_code=2131230764;
		public static final int smssdk_user_info_submited=2131230777;
		public static final int smssdk_virificaition_code_sent=2131230774;
		public static final int smssdk_virificaition_code_wrong=2131230775;
		public static final int smssdk_wait=2131230788;
		public static final int smssdk_write_identify_code=2131230762;
		public static final int smssdk_write_mobile_phone=2131230760;
		public static final int smssdk_write_right_mobile_phone=2131230761;
		public static final int smssdk_your_ccount_is_verified=2131230776;
		public static final int sohumicroblog=2131230818;
		public static final int sohusuishenkan=2131230819;
		public static final int tencentweibo=2131230807;
		public static final int tumblr=2131230830;
		public static final int twitter=2131230813;
		public static final int updating=2131230883;
		public static final int use_login_button=2131230855;
		public static final int vkontakte=2131230832;
		public static final int website=2131230794;
		public static final int wechat=2131230809;
		public static final int wechat_client_inavailable=2131230796;
		public static final int wechatfavorite=2131230811;
		public static final int wechatmoments=2131230810;
		public static final int weibo_oauth_regiseter=2131230793;
		public static final int weibo_upload_content=2131230795;
		public static final int whatsapp=2131230841;
		public static final int whatsapp_client_inavailable=2131230805;
		public static final int yaoqing_str=2131230910;
		public static final int yixin=2131230834;
		public static final int yixin_client_inavailable=2131230801;
		public static final int yixinmoments=2131230835;
		public static final int youdao=2131230822;
		public static final int zantong_str=2131230906;
	}
	public static final class style {
		public static final int Animation=2131296260;
		public static final int AppBaseTheme=2131296258;
		/**
		 * Application theme.
		 */
		public static final int AppTheme=2131296256;
		public static final int CommonDialog=2131296257;
		public static final int Theme=2131296259;
		public static final int WhiteDialog=2131296267;
		public static final int ask_number_style=2131296266;
		public static final int base_bottom_btn_style=2131296261;
		public static final int base_top_btn_style=2131296263;
		public static final int base_view_dash_line_style=2131296262;
		public static final int edittext_style=2131296264;
		public static final int title_button_style=2131296265;
	}
	public static final class styleable {
		/**
		 * Attributes that can be used with a PullToRefresh.
            <p>Includes the following attributes:</p>
            <table>
          <colgroup align="left" />
          	         *
		 * @attr ref com.ellafen.wuhuiliao.android.phone.R.styleable#PullToRefresh_ptrAdapterViewBackground
		 * @attr ref com.ellafen.wuhuiliao.android.phone.R.styleable#PullToRefresh_ptrAnimationStyle
		 * @attr ref com.ellafen.wuhuiliao.android.phone.R.styleable#PullToRefresh_ptrDrawable
		 * @attr ref com.ellafen.wuhuiliao.android.phone.R.styleable#PullToRefresh_ptrDrawableBottom
		 * @attr ref com.ellafen.wuhuiliao.android.phone.R.styleable#PullToRefresh_ptrDrawableEnd
		 * @attr ref com.ellafen.wuhuiliao.android.phone.R.styleable#PullToRefresh_ptrDrawableStart
		 * @attr ref com.ellafen.wuhuiliao.android.phone.R.styleable#PullToRefresh_ptrDrawableTop
		 * @attr ref com.ellafen.wuhuiliao.android.phone.R.styleable#PullToRefresh_ptrHeaderBackground
		 * @attr ref com.ellafen.wuhuiliao.android.phone.R.styleable#PullToRefresh_ptrHeaderSubTextColor
		 * @attr ref com.ellafen.wuhuiliao.android.phone.R.styleable#PullToRefresh_ptrHeaderTextAppearance
		 * @attr ref com.ellafen.wuhuiliao.android.phone.R.styleable#PullToRefresh_ptrHeaderTextColor
		 * @attr ref com.ellafen.wuhuiliao.android.phone.R.styleable#PullToRefresh_ptrListViewExtrasEnabled
		 * @attr ref com.ellafen.wuhuiliao.android.phone.R.styleable#PullToRefresh_ptrMode
		 * @attr ref com.ellafen.wuhuiliao.android.phone.R.styleable#PullToRefresh_ptrOverScroll
		 * @attr ref com.ellafen.wuhuiliao.android.phone.R.styleable#PullToRefresh_ptrRefreshableViewBackground
		 * @attr ref com.ellafen.wuhuiliao.android.phone.R.styleable#PullToRefresh_ptrRotateDrawableWhilePulling
		 * @attr ref com.ellafen.wuhuiliao.android.phone.R.styleable#PullToRefresh_ptrScrollingWhileRefreshingEnabled
		 * @attr ref com.ellafen.wuhuiliao.android.phone.R.styleable#PullToRefresh_ptrShowIndicator
		 * @attr ref com.ellafen.wuhuiliao.android.phone.R.styleable#PullToRefresh_ptrSubHeaderTextAppearance
		 */
		public static final int[] PullToRefresh={
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
			0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
			0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
			0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
			0x7f010010, 0x7f010011, 0x7f010012
		};
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#ptrAdapterViewBackground}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:ptrAdapterViewBackground
		 */
		public static final int PullToRefresh_ptrAdapterViewBackground=16;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#ptrAnimationStyle}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:ptrAnimationStyle
		 */
		public static final int PullToRefresh_ptrAnimationStyle=12;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#ptrDrawable}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:ptrDrawable
		 */
		public static final int PullToRefresh_ptrDrawable=6;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#ptrDrawableBottom}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:ptrDrawableBottom
		 */
		public static final int PullToRefresh_ptrDrawableBottom=18;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#ptrDrawableEnd}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:ptrDrawableEnd
		 */
		public static final int PullToRefresh_ptrDrawableEnd=8;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#ptrDrawableStart}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:ptrDrawableStart
		 */
		public static final int PullToRefresh_ptrDrawableStart=7;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#ptrDrawableTop}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:ptrDrawableTop
		 */
		public static final int PullToRefresh_ptrDrawableTop=17;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#ptrHeaderBackground}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:ptrHeaderBackground
		 */
		public static final int PullToRefresh_ptrHeaderBackground=1;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#ptrHeaderSubTextColor}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:ptrHeaderSubTextColor
		 */
		public static final int PullToRefresh_ptrHeaderSubTextColor=3;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#ptrHeaderTextAppearance}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:ptrHeaderTextAppearance
		 */
		public static final int PullToRefresh_ptrHeaderTextAppearance=10;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#ptrHeaderTextColor}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:ptrHeaderTextColor
		 */
		public static final int PullToRefresh_ptrHeaderTextColor=2;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#ptrListViewExtrasEnabled}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:ptrListViewExtrasEnabled
		 */
		public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#ptrMode}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:ptrMode
		 */
		public static final int PullToRefresh_ptrMode=4;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#ptrOverScroll}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:ptrOverScroll
		 */
		public static final int PullToRefresh_ptrOverScroll=9;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#ptrRefreshableViewBackground}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:ptrRefreshableViewBackground
		 */
		public static final int PullToRefresh_ptrRefreshableViewBackground=0;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#ptrRotateDrawableWhilePulling}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:ptrRotateDrawableWhilePulling
		 */
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#ptrScrollingWhileRefreshingEnabled}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:ptrScrollingWhileRefreshingEnabled
		 */
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#ptrShowIndicator}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:ptrShowIndicator
		 */
		public static final int PullToRefresh_ptrShowIndicator=5;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#ptrSubHeaderTextAppearance}
		 * attribute's value can be found in the {@link #PullToRefresh} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:ptrSubHeaderTextAppearance
		 */
		public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
		/**
		 * Attributes that can be used with a RoundedImageView.
            <p>Includes the following attributes:</p>
            <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #RoundedImageView_android_scaleType com.ellafen.wuhuiliao.android.phone:android_scaleType}</code></td><td></td></tr>
          <tr><td><code>{@link #RoundedImageView_border_color com.ellafen.wuhuiliao.android.phone:border_color}</code></td><td></td></tr>
          <tr><td><code>{@link #RoundedImageView_border_width com.ellafen.wuhuiliao.android.phone:border_width}</code></td><td></td></tr>
          <tr><td><code>{@link #RoundedImageView_corner_radius com.ellafen.wuhuiliao.android.phone:corner_radius}</code></td><td></td></tr>
          <tr><td><code>{@link #RoundedImageView_mutate_background com.ellafen.wuhuiliao.android.phone:mutate_background}</code></td><td></td></tr>
          <tr><td><code>{@link #RoundedImageView_oval com.ellafen.wuhuiliao.android.phone:oval}</code></td><td></td></tr>
          </table>
          	          @see #RoundedImageView_android_scaleType
		 * @see #RoundedImageView_border_color
		 * @see #RoundedImageView_border_width
		 * @see #RoundedImageView_corner_radius
		 * @see #RoundedImageView_mutate_background
		 * @see #RoundedImageView_oval
		 */
		public static final int[] RoundedImageView={
			0x0101011d, 0x7f010013, 0x7f010014, 0x7f010015,
			0x7f010016, 0x7f010017
		};
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#scaleType}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 * 
		 *
		 * @attr name android:scaleType
		 */
		public static final int RoundedImageView_android_scaleType=0;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#border_color}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:border_color
		 */
		public static final int RoundedImageView_border_color=3;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#border_width}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:border_width
		 */
		public static final int RoundedImageView_border_width=2;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#corner_radius}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:corner_radius
		 */
		public static final int RoundedImageView_corner_radius=1;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#mutate_background}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:mutate_background
		 */
		public static final int RoundedImageView_mutate_background=4;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.ellafen.wuhuiliao.android.phone.R.attr#oval}
		 * attribute's value can be found in the {@link #RoundedImageView} array.
		 * 
		 *
		 * @attr name com.ellafen.wuhuiliao.android.phone:oval
		 */
		public static final int RoundedImageView_oval=5;
	}
}
