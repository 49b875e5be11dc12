/*
 * Keeps a flat table of named int constants, grouped by a shared name prefix and listed in
 * ascending name order. The values rise strictly in that same order, so no two fields share a
 * value. Most fields get their value inline and are compile-time constants. Thirty-five are
 * declared without a value and receive it in the static block at the end, which makes them
 * ordinary runtime reads. Nothing else lives here: no methods and no instance state, so the rules
 * that matter are the values themselves and how each kind of field behaves when another class uses
 * it.
 */
package app.boot;

/**
 * Declared final, so nothing can subclass it. It has no declared constructor, so Java supplies a
 * public no-argument one, but an instance would carry nothing because every member is static. Each
 * field is public static final int and falls into one of two kinds. The kind decides whether other
 * classes copy the number into their own bytecode or read it at runtime.
 */
public final class ViewIds {

    /**
     * A field like this, with a literal initializer, is a constant variable. Other classes
     * compiled against it copy 2131296274 into their own bytecode, so changing the value here only
     * reaches them after they are recompiled too. The eight aar_ fields run consecutively from
     * 2131296274 to 2131296281.
     */
    public static final int aar_cb_agree = 2131296274;
    public static final int aar_et_account = 2131296275;
    public static final int aar_et_pwd = 2131296276;
    public static final int aar_et_pwd_ag = 2131296277;
    public static final int aar_iv_account_clz = 2131296278;
    public static final int aar_iv_pwd_ag_clz = 2131296279;
    public static final int aar_iv_pwd_clz = 2131296280;
    public static final int aar_tv_reg = 2131296281;
    /**
     * A blank final: it gets 2131296282 in the static block, not here. That keeps it out of
     * constant expressions, so it cannot be a switch case label, and reading it initializes
     * ViewIds first. Java requires exactly one assignment in the static block, so deleting that
     * line is a compile error. The value still sits between aar_tv_reg (2131296281) and
     * aau_copy_right (2131296283), which keeps the ascending order.
     */
    public static final int aau_cid;
    public static final int aau_copy_right = 2131296283;
    /**
     * Three more blank finals in a row. The static block gives them 2131296284, 2131296285 and
     * 2131296286, filling the slots between aau_copy_right (2131296283) and aau_icp_record_number
     * (2131296287).
     */
    public static final int aau_fl_check_update;
    public static final int aau_fl_pa;
    public static final int aau_fl_up;
    /**
     * Both kinds of field mix inside one prefix group. This one is inline at 2131296287, while
     * aau_icp_record_number_layout on the next line is a blank final set to 2131296288. So within
     * the aau_ group only some names can be used as case labels: the five inline ones, not the
     * seven blank finals.
     */
    public static final int aau_icp_record_number = 2131296287;
    public static final int aau_icp_record_number_layout;
    /**
     * aau_iv_logo and aau_iv_test get 2131296289 and 2131296290 in the static block. The inline
     * aau_tv_qq then picks up at 2131296291, so the twelve aau_ fields cover 2131296282 through
     * 2131296293 with no gap.
     */
    public static final int aau_iv_logo;
    public static final int aau_iv_test;
    public static final int aau_tv_qq = 2131296291;
    public static final int aau_tv_tips = 2131296292;
    public static final int aau_tv_version = 2131296293;
    /**
     * The five ab_ fields take 2131296294 to 2131296298 consecutively, starting one past
     * aau_tv_version.
     */
    public static final int ab_fl_container = 2131296294;
    public static final int ab_fl_title_content = 2131296295;
    public static final int ab_iv_back = 2131296296;
    public static final int ab_tv_action = 2131296297;
    public static final int ab_tv_title = 2131296298;
    /**
     * The seven abp_ fields continue the run at 2131296299 through 2131296305 with no skipped
     * value.
     */
    public static final int abp_et_code = 2131296299;
    public static final int abp_et_phone = 2131296300;
    public static final int abp_iv_et_code_clear = 2131296301;
    public static final int abp_iv_et_phone_clear = 2131296302;
    public static final int abp_tv_bind = 2131296303;
    public static final int abp_tv_get_code = 2131296304;
    public static final int abp_tv_tips = 2131296305;
    /**
     * The ac_ group splits by kind. The three ac_category_ fields are inline at 2131296306 to
     * 2131296308. The five fields from ac_rv down to ac_tv_title are blank finals, assigned
     * 2131296309 to 2131296313 in the static block.
     */
    public static final int ac_category_layout_container = 2131296306;
    public static final int ac_category_left_tab = 2131296307;
    public static final int ac_category_tab_container = 2131296308;
    public static final int ac_rv;
    public static final int ac_tsv;
    public static final int ac_tv_connect_service;
    public static final int ac_tv_des;
    public static final int ac_tv_title;
    /**
     * The sequence jumps here from 2131296313 (ac_tv_title) to 2131296348. The numbers are not
     * dense counters, so a field's value cannot be worked out from its position in the list.
     */
    public static final int account_mid = 2131296348;
    public static final int account_name = 2131296349;
    /**
     * The ten acd_ fields run consecutively from 2131296350 to 2131296359, and acq_rv_list follows
     * at 2131296360.
     */
    public static final int acd_iv_icon = 2131296350;
    public static final int acd_tv_coin_cut = 2131296351;
    public static final int acd_tv_game_charge = 2131296352;
    public static final int acd_tv_game_discount = 2131296353;
    public static final int acd_tv_name = 2131296354;
    public static final int acd_tv_order_id = 2131296355;
    public static final int acd_tv_order_pay = 2131296356;
    public static final int acd_tv_order_time = 2131296357;
    public static final int acd_tv_pay = 2131296358;
    public static final int acd_tv_pay_way = 2131296359;
    public static final int acq_rv_list = 2131296360;
    /**
     * A blank final set to 2131296399 in the static block. Its neighbours are inline at 2131296360
     * above and 2131296400 below, so it sits at the top of a 38-value gap.
     */
    public static final int adt_ll_text_sprite;
    /**
     * The af_ group runs from 2131296400 (af_acs_way) to 2131296409 (af_rb_other). It then skips
     * 2131296410 and ends with af_tv_submit at 2131296411, another sign that values are assigned,
     * not counted.
     */
    public static final int af_acs_way = 2131296400;
    public static final int af_et_feedback_content = 2131296401;
    public static final int af_et_feedback_way = 2131296402;
    public static final int af_iv_add = 2131296403;
    public static final int af_ll_imgs = 2131296404;
    public static final int af_rb_account = 2131296405;
    public static final int af_rb_charge = 2131296406;
    public static final int af_rb_game = 2131296407;
    public static final int af_rb_gift = 2131296408;
    public static final int af_rb_other = 2131296409;
    public static final int af_tv_submit = 2131296411;
    /**
     * The ten afd_ fields take 2131296412 through 2131296421 without a gap.
     */
    public static final int afd_fl_fix = 2131296412;
    public static final int afd_fl_p_ex = 2131296413;
    public static final int afd_fl_p_un_ex = 2131296414;
    public static final int afd_ll_imgs = 2131296415;
    public static final int afd_tv_call_help = 2131296416;
    public static final int afd_tv_content = 2131296417;
    public static final int afd_tv_fix = 2131296418;
    public static final int afd_tv_reply = 2131296419;
    public static final int afd_tv_reply_title = 2131296420;
    public static final int afd_tv_type = 2131296421;
    /**
     * ag_vp is 2131296422, and the twelve agd_ fields continue at 2131296423 to 2131296434.
     */
    public static final int ag_vp = 2131296422;
    public static final int agd_iv_charge_gift = 2131296423;
    public static final int agd_iv_game_icon = 2131296424;
    public static final int agd_iv_qs = 2131296425;
    public static final int agd_ll_divider = 2131296426;
    public static final int agd_tv_game_name = 2131296427;
    public static final int agd_tv_get_tips = 2131296428;
    public static final int agd_tv_gift_content = 2131296429;
    public static final int agd_tv_gift_get = 2131296430;
    public static final int agd_tv_gift_name = 2131296431;
    public static final int agd_tv_gift_remain = 2131296432;
    public static final int agd_tv_gift_valid_day = 2131296433;
    public static final int agd_tv_order = 2131296434;
    /**
     * The aia_ fields (2131296435 to 2131296440) and the al_ fields (2131296441 to 2131296449)
     * form one unbroken run of fifteen values.
     */
    public static final int aia_et_id = 2131296435;
    public static final int aia_et_name = 2131296436;
    public static final int aia_iv_et_id_clear = 2131296437;
    public static final int aia_iv_et_name_clear = 2131296438;
    public static final int aia_tv_submit = 2131296439;
    public static final int aia_tv_tips = 2131296440;
    public static final int al_cb_agree_protcol = 2131296441;
    public static final int al_et_account = 2131296442;
    public static final int al_et_pwd = 2131296443;
    public static final int al_iv_et_account_clear = 2131296444;
    public static final int al_iv_et_account_more = 2131296445;
    public static final int al_iv_et_pwd_clear = 2131296446;
    public static final int al_tv_account_reg = 2131296447;
    public static final int al_tv_forget_pwd = 2131296448;
    public static final int al_tv_login = 2131296449;
    public static final int al_tv_phone_login = 2131296450;
    /**
     * After al_tv_phone_login at 2131296449 the values skip to 2131296456. The am_ fields hold
     * 2131296456 to 2131296459 and the amp_ fields 2131296460 to 2131296464.
     */
    public static final int am_btl_tabs = 2131296456;
    public static final int am_fl_container = 2131296457;
    public static final int am_tab_title = 2131296458;
    public static final int am_vp_money = 2131296459;
    public static final int amp_et_pwd = 2131296460;
    public static final int amp_et_pwd_again = 2131296461;
    public static final int amp_iv_clear_pwd = 2131296462;
    public static final int amp_iv_clear_pwd_again = 2131296463;
    public static final int amp_tv_confirm = 2131296464;
    /**
     * aost_ takes 2131296469 and 2131296470. The eleven apl_ fields then hold 2131296473 to
     * 2131296483, skipping 2131296471 and 2131296472.
     */
    public static final int aost_tab_title = 2131296469;
    public static final int aost_vp_money = 2131296470;
    public static final int apl_cb_agree_protcol = 2131296473;
    public static final int apl_et_code = 2131296474;
    public static final int apl_et_phone = 2131296475;
    public static final int apl_iv_et_code_clear = 2131296476;
    public static final int apl_iv_et_phone_clear = 2131296477;
    public static final int apl_tv_get_code = 2131296478;
    public static final int apl_tv_login = 2131296479;
    public static final int apl_tv_pwd_login = 2131296480;
    public static final int apl_tv_qq = 2131296481;
    public static final int apl_tv_wechat = 2131296482;
    public static final int apl_view = 2131296483;
    /**
     * app_bar_layout has no short prefix but still fits the ascending order at 2131296484. The aq_
     * fields follow at 2131296489 to 2131296491.
     */
    public static final int app_bar_layout = 2131296484;
    public static final int aq_fl_qs = 2131296489;
    public static final int aq_fl_sign = 2131296490;
    public static final int aq_tv_title = 2131296491;
    /**
     * A blank final, set to 2131296492 in the static block. That puts it right after aq_tv_title
     * (2131296491) and before as_iv_logo (2131296495).
     */
    public static final int ar_tv_dead_line;
    /**
     * The ten as_ fields run from 2131296495 to 2131296504.
     */
    public static final int as_iv_logo = 2131296495;
    public static final int as_ll_about_us = 2131296496;
    public static final int as_ll_clear_cache = 2131296497;
    public static final int as_ll_permission = 2131296498;
    public static final int as_sc_auto_delete = 2131296499;
    public static final int as_sc_auto_install = 2131296500;
    public static final int as_tv_cache = 2131296501;
    public static final int as_tv_install_path = 2131296502;
    public static final int as_tv_jump = 2131296503;
    public static final int as_tv_logout = 2131296504;
    /**
     * atl_ takes 2131296506 to 2131296508. The sixteen aui_ fields follow consecutively from
     * 2131296509 (aui_iv_avatar) to 2131296524 (aui_tv_wx_nickname).
     */
    public static final int atl_iv_icon = 2131296506;
    public static final int atl_rv = 2131296507;
    public static final int atl_tv_name = 2131296508;
    public static final int aui_iv_avatar = 2131296509;
    public static final int aui_ll_bind_qq = 2131296510;
    public static final int aui_ll_bind_wx = 2131296511;
    public static final int aui_ll_change_pwd = 2131296512;
    public static final int aui_ll_id_auth = 2131296513;
    public static final int aui_ll_phone = 2131296514;
    public static final int aui_tv_account = 2131296515;
    public static final int aui_tv_account_name = 2131296516;
    public static final int aui_tv_auth = 2131296517;
    public static final int aui_tv_change_pwd = 2131296518;
    public static final int aui_tv_nickname = 2131296519;
    public static final int aui_tv_phone_num = 2131296520;
    public static final int aui_tv_qq_bind = 2131296521;
    public static final int aui_tv_qq_nickname = 2131296522;
    public static final int aui_tv_wx_bind = 2131296523;
    public static final int aui_tv_wx_nickname = 2131296524;
    /**
     * Short unprefixed names such as auto, height and width are still placed by alphabetical
     * order. auto is 2131296528, and the btn_ fields after it start at 2131296557.
     */
    public static final int auto = 2131296528;
    /**
     * The btn_ fields hold 2131296557 to 2131296565. Two of them carry their own comments and sit
     * between btn_download (2131296558) and btn_pause (2131296563).
     */
    public static final int btn_delete = 2131296557;
    public static final int btn_download = 2131296558;
    /**
     * 下载
     */
    public static final int btn_download1 = 2131296559;
    /**
     * 下载状态
     */
    public static final int btn_download_status = 2131296560;
    public static final int btn_pause = 2131296563;
    public static final int btn_recharge = 2131296564;
    public static final int btn_request = 2131296565;
    /**
     * caller_icon (2131296571), cancel (2131296572), cb_use_happy_coin (2131296580) and confirm
     * (2131296608) are spread out, with uneven gaps between consecutive names.
     */
    public static final int caller_icon = 2131296571;
    public static final int cancel = 2131296572;
    public static final int cb_use_happy_coin = 2131296580;
    public static final int confirm = 2131296608;
    /**
     * The five da_ fields run consecutively from 2131296629 to 2131296633.
     */
    public static final int da_iv_close = 2131296629;
    public static final int da_iv_img = 2131296630;
    public static final int da_tv_reward = 2131296631;
    public static final int da_tv_reward_7_day = 2131296632;
    public static final int da_tv_title = 2131296633;
    /**
     * All three dcfg_ fields are blank finals, assigned 2131296635, 2131296636 and 2131296637 in
     * the static block. So no member of this group is a compile-time constant: switch statements
     * cannot use them as case labels.
     */
    public static final int dcfg_et_game_name;
    public static final int dcfg_et_other_info;
    public static final int dcfg_tv_submit;
    /**
     * ddt_ is 2131296638 and 2131296639. The six dgc_ fields jump ahead to 2131296661 through
     * 2131296666.
     */
    public static final int ddt_tv_content = 2131296638;
    public static final int ddt_tv_title = 2131296639;
    public static final int dgc_iv_close = 2131296661;
    public static final int dgc_tv_code = 2131296662;
    public static final int dgc_tv_get = 2131296663;
    public static final int dgc_tv_gift_loc = 2131296664;
    public static final int dgc_tv_time = 2131296665;
    public static final int dgc_tv_title = 2131296666;
    /**
     * The four dgg_ fields run from 2131296667 to 2131296670.
     */
    public static final int dgg_iv_gift_charge = 2131296667;
    public static final int dgg_tv_gift = 2131296668;
    public static final int dgg_tv_gift_charge = 2131296669;
    public static final int dgg_tv_line = 2131296670;
    /**
     * The six dialog_ad_mini_game_ fields take 2131296684 to 2131296689 in name order.
     * dialog_close and dialog_game_recycler follow at 2131296691 and 2131296695.
     */
    public static final int dialog_ad_mini_game_btn = 2131296684;
    public static final int dialog_ad_mini_game_close = 2131296685;
    public static final int dialog_ad_mini_game_desc = 2131296686;
    public static final int dialog_ad_mini_game_img = 2131296687;
    public static final int dialog_ad_mini_game_name = 2131296688;
    public static final int dialog_ad_mini_game_recycler = 2131296689;
    public static final int dialog_close = 2131296691;
    public static final int dialog_game_recycler = 2131296695;
    /**
     * 标题
     */
    public static final int dialog_title = 2131296698;
    /**
     * dl_tv_msg (2131296706) and the four dm_ fields (2131296707 to 2131296710) are consecutive.
     * The names are used exactly as written, since each field is referenced by its spelling.
     */
    public static final int dl_tv_msg = 2131296706;
    public static final int dm_cancel = 2131296707;
    public static final int dm_comfirm = 2131296708;
    public static final int dm_msg = 2131296709;
    public static final int dm_title = 2131296710;
    /**
     * dmg_ takes 2131296711 to 2131296713 and dmp_ continues at 2131296714 to 2131296716.
     */
    public static final int dmg_login_agree_protcol = 2131296711;
    public static final int dmg_login_qq = 2131296712;
    public static final int dmg_login_wechat = 2131296713;
    public static final int dmp_tv_download = 2131296714;
    /**
     * 快速下载
     */
    public static final int dmp_tv_fast_download = 2131296715;
    public static final int dmp_tv_feedback = 2131296716;
    /**
     * download_btn (2131296717) and the dp_, dpc_ and dq_ fields form an unbroken run up to
     * dq_temp at 2131296727.
     */
    public static final int download_btn = 2131296717;
    public static final int dp_tv_agree = 2131296718;
    public static final int dp_tv_agree_tips = 2131296719;
    public static final int dpc_ll_info = 2131296720;
    public static final int dpc_tv_ac_pay = 2131296721;
    public static final int dpc_tv_pay = 2131296722;
    public static final int dpc_tv_tips = 2131296723;
    public static final int dq_fl_account = 2131296724;
    public static final int dq_fl_qs = 2131296725;
    public static final int dq_iv_bg = 2131296726;
    public static final int dq_temp = 2131296727;
    /**
     * 下拉箭头
     */
    public static final int drop_arrow = 2131296736;
    /**
     * drop_content is 2131296737, one past drop_arrow above it.
     */
    public static final int drop_content = 2131296737;
    /**
     * 取消
     */
    public static final int drt_cancel = 2131296741;
    /**
     * The drt_ fields hold 2131296741 to 2131296744, starting with drt_cancel, which has its own
     * comment.
     */
    public static final int drt_download_btn = 2131296742;
    public static final int drt_msg = 2131296743;
    public static final int drt_title = 2131296744;
    /**
     * The ds_ group shows the mix most clearly. ds_iv_link through ds_pb_loading are blank finals
     * at 2131296745 to 2131296750. ds_tv_1 to ds_tv_close are inline at 2131296751 to 2131296755.
     * ds_tv_done is a blank final at 2131296756, and ds_tv_open is inline at 2131296757.
     */
    public static final int ds_iv_link;
    public static final int ds_iv_qq;
    public static final int ds_iv_share_img;
    public static final int ds_iv_store;
    public static final int ds_iv_wechat;
    public static final int ds_pb_loading;
    public static final int ds_tv_1 = 2131296751;
    public static final int ds_tv_2 = 2131296752;
    public static final int ds_tv_3 = 2131296753;
    public static final int ds_tv_4 = 2131296754;
    public static final int ds_tv_close = 2131296755;
    /**
     * Blank final, set to 2131296756 in the static block. It is the only runtime-assigned field
     * between two inline neighbours in the ds_ group.
     */
    public static final int ds_tv_done;
    public static final int ds_tv_open = 2131296757;
    /**
     * The four dscd_ fields are all blank finals. The static block gives them 2131296758 to
     * 2131296761, continuing straight after ds_tv_open.
     */
    public static final int dscd_fl_share;
    public static final int dscd_tv_discount;
    public static final int dscd_tv_ignore;
    public static final int dscd_tv_low;
    /**
     * dti_ takes 2131296762 to 2131296764 and du_ 2131296765 to 2131296767. The dwr_ fields then
     * skip to 2131296772 through 2131296774.
     */
    public static final int dti_tv_task_content = 2131296762;
    public static final int dti_tv_task_progress = 2131296763;
    public static final int dti_tv_task_time = 2131296764;
    public static final int du_db_download = 2131296765;
    public static final int du_tv_update_content = 2131296766;
    public static final int du_tv_version = 2131296767;
    public static final int dwr_ok = 2131296772;
    public static final int dwr_request_content = 2131296773;
    public static final int dwr_request_title = 2131296774;
    /**
     * webview加载的布局
     */
    public static final int dwv_loading_layout = 2131296775;
    /**
     * The three ed_ fields mix kinds in sequence. ed_custom_money is inline at 2131296780,
     * ed_recharge_search is a blank final at 2131296781, and ed_search is inline at 2131296782.
     */
    public static final int ed_custom_money = 2131296780;
    public static final int ed_recharge_search;
    public static final int ed_search = 2131296782;
    /**
     * et_request_desc is 2131296792 and fbn_ holds 2131296800 and 2131296801. The thirteen fgd_
     * fields run from 2131296802 to 2131296814.
     */
    public static final int et_request_desc = 2131296792;
    public static final int fbn_ll_game_reservation = 2131296800;
    public static final int fbn_wrl = 2131296801;
    public static final int fgd_age_grade_layout = 2131296802;
    public static final int fgd_age_grade_tv = 2131296803;
    public static final int fgd_app_info_layout = 2131296804;
    public static final int fgd_app_info_permission = 2131296805;
    public static final int fgd_app_info_privacy = 2131296806;
    public static final int fgd_cp_name_layout = 2131296807;
    public static final int fgd_cp_name_tv = 2131296808;
    public static final int fgd_icp_no_layout = 2131296809;
    public static final int fgd_icp_no_tv = 2131296810;
    public static final int fgd_soft_version_date = 2131296811;
    public static final int fgd_soft_version_layout = 2131296812;
    public static final int fgd_soft_version_line = 2131296813;
    public static final int fgd_soft_version_tv = 2131296814;
    /**
     * These three fl_ fields take every other value: 2131296826, 2131296828 and 2131296830, with
     * the odd values between them unused.
     */
    public static final int fl_game_detail_welfare_request = 2131296826;
    public static final int fl_qs_container = 2131296828;
    public static final int fl_welfare_has_request_container = 2131296830;
    /**
     * fq_ holds 2131296837 to 2131296841. The eighteen fr_ fields continue without a gap from
     * 2131296842 (fr_auto_match_list) to 2131296859 (fr_tv_role).
     */
    public static final int fq_ll_qs = 2131296837;
    public static final int fq_tv_qs_num = 2131296838;
    public static final int fq_tv_qs_submit = 2131296839;
    public static final int fq_tv_qs_tips = 2131296840;
    public static final int fq_tv_qs_title = 2131296841;
    public static final int fr_auto_match_list = 2131296842;
    public static final int fr_ll_role_info = 2131296843;
    public static final int fr_mini_game_iv_back = 2131296844;
    public static final int fr_mini_game_iv_refresh = 2131296845;
    public static final int fr_mini_game_swipe_refresh_view = 2131296846;
    public static final int fr_mini_game_tv_title = 2131296847;
    public static final int fr_mini_game_webview = 2131296848;
    /**
     * The four fr_qqmini_game_ fields sort after the fr_mini_game_ ones and hold 2131296849 to
     * 2131296852. Alphabetical placement, not any grouping by meaning, decides where each name
     * lands.
     */
    public static final int fr_qqmini_game_iv_back = 2131296849;
    public static final int fr_qqmini_game_tv_action = 2131296850;
    public static final int fr_qqmini_game_tv_title = 2131296851;
    public static final int fr_qqmini_game_webview = 2131296852;
    public static final int fr_recommend_game_download_red = 2131296853;
    public static final int fr_recommend_game_iv_back = 2131296854;
    public static final int fr_recommend_game_iv_download = 2131296855;
    public static final int fr_recommend_game_swipe_refresh_view = 2131296856;
    public static final int fr_recommend_game_tv_title = 2131296857;
    public static final int fr_recommend_game_webview = 2131296858;
    public static final int fr_tv_role = 2131296859;
    /**
     * fs_ takes 2131296866 to 2131296868. The nineteen fu_ fields run from 2131296869
     * (fu_fl_my_games) to 2131296887 (fu_view_dot).
     */
    public static final int fs_rv = 2131296866;
    public static final int fs_tv_qs_rule = 2131296867;
    public static final int fs_tv_sign_day = 2131296868;
    public static final int fu_fl_my_games = 2131296869;
    public static final int fu_fl_root = 2131296870;
    public static final int fu_iv_qs = 2131296871;
    public static final int fu_iv_setting = 2131296872;
    public static final int fu_iv_user_avatar = 2131296873;
    public static final int fu_ll_content = 2131296874;
    public static final int fu_ll_user_charge_list = 2131296875;
    public static final int fu_ll_user_coupon = 2131296876;
    public static final int fu_ll_user_dcn_coin = 2131296877;
    public static final int fu_ll_user_game_balance = 2131296878;
    public static final int fu_ll_user_gift = 2131296879;
    public static final int fu_ll_user_help = 2131296880;
    public static final int fu_ll_user_info = 2131296881;
    public static final int fu_ll_user_msg = 2131296882;
    public static final int fu_tv_user_coupon = 2131296883;
    public static final int fu_tv_user_dcn_coin = 2131296884;
    public static final int fu_tv_user_game_balance = 2131296885;
    public static final int fu_tv_user_name = 2131296886;
    public static final int fu_view_dot = 2131296887;
    /**
     * Unprefixed names spread widely: game_name_layout is 2131296895, guideline 2131296925 and
     * height 2131296933.
     */
    public static final int game_name_layout = 2131296895;
    public static final int guideline = 2131296925;
    public static final int height = 2131296933;
    /**
     * hgb_, hgc_, ibt_, icg_ and icl_ form one run from 2131296934 to 2131296951.
     */
    public static final int hgb_tv_charge_list = 2131296934;
    public static final int hgb_tv_money = 2131296935;
    public static final int hgc_tv_amount = 2131296936;
    public static final int ibt_rv = 2131296942;
    public static final int ibt_tv_des = 2131296943;
    public static final int ibt_tv_title = 2131296944;
    public static final int icg_gdv_layout = 2131296945;
    public static final int icl_iv_icon = 2131296946;
    public static final int icl_tv_num = 2131296947;
    public static final int icl_tv_state = 2131296948;
    public static final int icl_tv_time = 2131296949;
    public static final int icl_tv_title = 2131296950;
    public static final int icl_tv_way = 2131296951;
    /**
     * ico_ holds 2131296952 to 2131296955. ifl_, igb_ and igc_ then continue from 2131296959 to
     * 2131296977, skipping 2131296956 to 2131296958.
     */
    public static final int ico_iv_arr = 2131296952;
    public static final int ico_tv_content = 2131296953;
    public static final int ico_tv_num = 2131296954;
    public static final int ico_tv_title = 2131296955;
    public static final int ifl_tv_content = 2131296959;
    public static final int ifl_tv_reply = 2131296960;
    public static final int ifl_tv_time = 2131296961;
    public static final int ifl_tv_title = 2131296962;
    public static final int igb_iv_icon = 2131296963;
    public static final int igb_tv_balance = 2131296964;
    public static final int igb_tv_name = 2131296965;
    public static final int igb_tv_time_limit = 2131296966;
    public static final int igc_iv_badage = 2131296967;
    public static final int igc_ll_bg_body = 2131296968;
    public static final int igc_ll_bg_header = 2131296969;
    public static final int igc_tv_account_amount = 2131296970;
    public static final int igc_tv_amount = 2131296971;
    public static final int igc_tv_get = 2131296972;
    public static final int igc_tv_off_price = 2131296973;
    public static final int igc_tv_rule = 2131296974;
    public static final int igc_tv_suit_games = 2131296975;
    public static final int igc_tv_time = 2131296976;
    public static final int igc_tv_title = 2131296977;
    /**
     * The four igcp_ fields take 2131296978 to 2131296981. igdt_tv_task_type, with its own
     * comment, follows at 2131296982.
     */
    public static final int igcp_iv_game_icon = 2131296978;
    public static final int igcp_tv_deadline = 2131296979;
    public static final int igcp_tv_game_discount = 2131296980;
    public static final int igcp_tv_game_name = 2131296981;
    /**
     * 任务类型
     */
    public static final int igdt_tv_task_type = 2131296982;
    /**
     * igr_ holds 2131296985 to 2131296988 and igt_ 2131296989 to 2131296993. That gives igt_ one
     * more field, igt_tv_task_type, than the parallel igr_ set.
     */
    public static final int igr_iv_icon = 2131296985;
    public static final int igr_tv_action = 2131296986;
    public static final int igr_tv_des = 2131296987;
    public static final int igr_tv_game_name = 2131296988;
    public static final int igt_iv_icon = 2131296989;
    public static final int igt_tv_action = 2131296990;
    public static final int igt_tv_des = 2131296991;
    public static final int igt_tv_game_name = 2131296992;
    public static final int igt_tv_task_type = 2131296993;
    /**
     * The run from ihgr_rv_game_reservation (2131296994) to iiig_fl_bg (2131297000) crosses from
     * 2131296999 to 2131297000 in sequence, so ordering holds across the change in leading digits.
     */
    public static final int ihgr_rv_game_reservation = 2131296994;
    public static final int iid_iv_delete = 2131296995;
    public static final int iid_iv_img = 2131296996;
    public static final int iigs_ll_games_content = 2131296997;
    public static final int iigs_tv_more_game = 2131296998;
    public static final int iii_fl_bg = 2131296999;
    public static final int iiig_fl_bg = 2131297000;
    /**
     * ile_, im_ and the first img_ fields take 2131297001 to 2131297011. Only 2131297006 is
     * skipped, between im_tv_title and img_arrow.
     */
    public static final int ile_tv_more = 2131297001;
    public static final int im_iv_icon_read = 2131297002;
    public static final int im_tv_content = 2131297003;
    public static final int im_tv_time = 2131297004;
    public static final int im_tv_title = 2131297005;
    public static final int img_arrow = 2131297007;
    public static final int img_back = 2131297008;
    public static final int img_content = 2131297009;
    public static final int img_delete_download = 2131297010;
    public static final int img_download_manager = 2131297011;
    /**
     * Blank final, set to 2131297012 in the static block. img_search_game four lines below is also
     * a blank final, at 2131297016. The other img_ fields stay inline constants.
     */
    public static final int img_game_icon;
    public static final int img_iv_game_icon = 2131297013;
    public static final int img_ll_root = 2131297014;
    public static final int img_pic = 2131297015;
    public static final int img_search_game;
    public static final int img_splash = 2131297017;
    public static final int img_tv_charge = 2131297018;
    public static final int img_tv_game_name = 2131297019;
    /**
     * io_tv_name is 2131297025, followed by the six iqs_ and four irt_ fields at 2131297026 to
     * 2131297035.
     */
    public static final int io_tv_name = 2131297025;
    public static final int iqs_iv_badge = 2131297026;
    public static final int iqs_iv_flag = 2131297027;
    public static final int iqs_iv_reward = 2131297028;
    public static final int iqs_ll_bg = 2131297029;
    public static final int iqs_tv_day = 2131297030;
    public static final int iqs_tv_reward = 2131297031;
    public static final int irt_iv_icon = 2131297032;
    public static final int irt_iv_select = 2131297033;
    public static final int irt_tv_name = 2131297034;
    public static final int irt_underline = 2131297035;
    /**
     * The item_ fields run from 2131297041 to 2131297142 without a gap, then skip to 2131297146
     * for item_vocher_bg_image. They end at 2131297151 with item_welfare_request_container.
     */
    public static final int item_ad_mini_game_img = 2131297041;
    public static final int item_ad_mini_game_name = 2131297042;
    public static final int item_category_game_discount = 2131297043;
    public static final int item_category_game_game_info_open_server_time = 2131297044;
    public static final int item_category_game_game_info_server = 2131297045;
    public static final int item_category_game_gift_tags = 2131297046;
    public static final int item_category_game_icon = 2131297047;
    public static final int item_category_game_name = 2131297048;
    public static final int item_category_game_tag = 2131297049;
    public static final int item_category_tab_title_name = 2131297050;
    public static final int item_category_title_name = 2131297051;
    public static final int item_index_cooperation = 2131297052;
    public static final int item_index_fix_daily_talk = 2131297053;
    public static final int item_index_fix_open_server_table = 2131297054;
    public static final int item_index_fix_quickly_recharge = 2131297055;
    public static final int item_index_game_discount = 2131297056;
    public static final int item_index_game_game_info_open_server_time = 2131297057;
    public static final int item_index_game_game_info_server = 2131297058;
    public static final int item_index_game_gift_tags = 2131297059;
    public static final int item_index_game_icon = 2131297060;
    public static final int item_index_game_list_item_game_discount = 2131297061;
    public static final int item_index_game_list_item_game_gift_tags = 2131297062;
    public static final int item_index_game_list_item_game_icon = 2131297063;
    public static final int item_index_game_list_item_game_info_open_server_time = 2131297064;
    public static final int item_index_game_list_item_game_info_server = 2131297065;
    public static final int item_index_game_list_item_game_name = 2131297066;
    public static final int item_index_game_list_item_game_tag = 2131297067;
    public static final int item_index_game_list_recycler_games = 2131297068;
    public static final int item_index_game_list_title_more = 2131297069;
    public static final int item_index_game_list_title_name = 2131297070;
    public static final int item_index_game_list_title_type = 2131297071;
    public static final int item_index_game_name = 2131297072;
    public static final int item_index_game_special_game_discount = 2131297073;
    public static final int item_index_game_special_game_gift_tags = 2131297074;
    public static final int item_index_game_special_game_icon = 2131297075;
    public static final int item_index_game_special_game_info_open_server_time = 2131297076;
    public static final int item_index_game_special_game_info_server = 2131297077;
    public static final int item_index_game_special_game_name = 2131297078;
    public static final int item_index_game_special_game_tag = 2131297079;
    public static final int item_index_game_special_image = 2131297080;
    public static final int item_index_game_special_layout_game = 2131297081;
    public static final int item_index_game_special_layout_games = 2131297082;
    public static final int item_index_game_special_title_name = 2131297083;
    public static final int item_index_game_special_title_type = 2131297084;
    public static final int item_index_game_tag = 2131297085;
    /**
     * The numbered item_index_h_game_ fields are ordered by kind, not by number. discount_1 to
     * discount_3 are 2131297086 to 2131297088, icon_1 to icon_3 are 2131297089 to 2131297091, and
     * name_1 to name_3 are 2131297092 to 2131297094. So icon_2 = 2131297090 is three past
     * discount_2, not next to it.
     */
    public static final int item_index_h_game_discount_1 = 2131297086;
    public static final int item_index_h_game_discount_2 = 2131297087;
    public static final int item_index_h_game_discount_3 = 2131297088;
    public static final int item_index_h_game_icon_1 = 2131297089;
    public static final int item_index_h_game_icon_2 = 2131297090;
    public static final int item_index_h_game_icon_3 = 2131297091;
    public static final int item_index_h_game_name_1 = 2131297092;
    public static final int item_index_h_game_name_2 = 2131297093;
    public static final int item_index_h_game_name_3 = 2131297094;
    public static final int item_index_image = 2131297095;
    public static final int item_index_image_game_discount = 2131297096;
    public static final int item_index_image_game_game_info_open_server_time = 2131297097;
    public static final int item_index_image_game_game_info_server = 2131297098;
    public static final int item_index_image_game_gift_tags = 2131297099;
    public static final int item_index_image_game_icon = 2131297100;
    public static final int item_index_image_game_image = 2131297101;
    public static final int item_index_image_game_name = 2131297102;
    public static final int item_index_image_game_tag = 2131297103;
    public static final int item_index_title_more = 2131297104;
    public static final int item_index_title_name = 2131297105;
    public static final int item_index_title_type = 2131297106;
    public static final int item_mini_game_app_info_icon = 2131297107;
    public static final int item_mini_game_app_info_name = 2131297108;
    public static final int item_mini_game_app_info_to_play = 2131297109;
    public static final int item_mini_game_list_recycler_view = 2131297110;
    public static final int item_mini_game_list_title_more = 2131297111;
    public static final int item_mini_game_list_title_name = 2131297112;
    public static final int item_mini_game_list_title_type = 2131297113;
    public static final int item_open_server_table_game_discount = 2131297114;
    public static final int item_open_server_table_game_game_info_open_server_time = 2131297115;
    public static final int item_open_server_table_game_game_info_server = 2131297116;
    public static final int item_open_server_table_game_gift_tags = 2131297117;
    public static final int item_open_server_table_game_icon = 2131297118;
    public static final int item_open_server_table_game_name = 2131297119;
    public static final int item_open_server_table_game_tag = 2131297120;
    public static final int item_open_server_table_title_name = 2131297121;
    public static final int item_recommend_category_tag_tv = 2131297122;
    public static final int item_recommend_categroy_tag_cflow_layout = 2131297123;
    public static final int item_recommend_categroy_tag_title_more = 2131297124;
    public static final int item_recommend_categroy_tag_title_name = 2131297125;
    public static final int item_recommend_categroy_tag_title_type = 2131297126;
    public static final int item_requested_discount = 2131297127;
    public static final int item_search_result_game_1 = 2131297128;
    public static final int item_search_result_game_discount = 2131297129;
    public static final int item_search_result_game_game_info_open_server_time = 2131297130;
    public static final int item_search_result_game_game_info_server = 2131297131;
    public static final int item_search_result_game_gift_container = 2131297132;
    public static final int item_search_result_game_gift_count = 2131297133;
    public static final int item_search_result_game_gift_receive = 2131297134;
    public static final int item_search_result_game_gift_tags = 2131297135;
    public static final int item_search_result_game_icon = 2131297136;
    public static final int item_search_result_game_info_container = 2131297137;
    public static final int item_search_result_game_name = 2131297138;
    public static final int item_search_result_game_tag = 2131297139;
    public static final int item_search_result_game_voucher_container = 2131297140;
    public static final int item_search_result_game_voucher_count = 2131297141;
    public static final int item_search_result_game_voucher_receive = 2131297142;
    /**
     * The item_vocher_ fields hold 2131297146 to 2131297149, after the skipped values 2131297143
     * to 2131297145.
     */
    public static final int item_vocher_bg_image = 2131297146;
    public static final int item_vocher_moeny = 2131297147;
    public static final int item_vocher_receive = 2131297148;
    public static final int item_vocher_valid_time = 2131297149;
    public static final int item_welfare_has_request_container = 2131297150;
    public static final int item_welfare_request_container = 2131297151;
    /**
     * itst_ and iu_ hold 2131297152 to 2131297154. The iv_ fields then jump to 2131297174 and skip
     * several values, ending at iv_voucher_game_icon 2131297184.
     */
    public static final int itst_tv_title = 2131297152;
    public static final int iu_iv_close = 2131297153;
    public static final int iu_tv_username = 2131297154;
    public static final int iv_part_game_icon = 2131297174;
    public static final int iv_part_game_name = 2131297175;
    public static final int iv_request_game_icon = 2131297179;
    public static final int iv_request_game_name = 2131297180;
    public static final int iv_tab_item = 2131297182;
    public static final int iv_voucher_game_icon = 2131297184;
    /**
     * The layout_ group spans 2131297200 to 2131297223. Two of its fields are blank finals:
     * layout_game_info at 2131297203 and layout_search at 2131297215.
     */
    public static final int layout_flow = 2131297200;
    public static final int layout_flow_history_games = 2131297201;
    public static final int layout_flow_hot_games = 2131297202;
    public static final int layout_game_info;
    public static final int layout_gift = 2131297204;
    public static final int layout_gift_kaquan = 2131297205;
    public static final int layout_h_game_1 = 2131297206;
    public static final int layout_h_game_2 = 2131297207;
    public static final int layout_h_game_3 = 2131297208;
    public static final int layout_home_header = 2131297209;
    public static final int layout_kaquan = 2131297210;
    public static final int layout_notice = 2131297211;
    public static final int layout_open_server_table = 2131297212;
    public static final int layout_recharge = 2131297213;
    public static final int layout_recharge_money = 2131297214;
    public static final int layout_search;
    public static final int layout_search_content = 2131297216;
    public static final int layout_search_game_info = 2131297217;
    public static final int layout_search_header = 2131297218;
    public static final int layout_splash = 2131297219;
    public static final int layout_vip_table_title = 2131297222;
    public static final int layout_welfare = 2131297223;
    /**
     * le_tv_tips is 2131297224. lgd_ and lgds_ continue from 2131297229 to 2131297235.
     */
    public static final int le_tv_tips = 2131297224;
    public static final int lgd_fl_content = 2131297229;
    public static final int lgd_tv_game_detail = 2131297230;
    public static final int lgds_ll_root = 2131297231;
    public static final int lgds_tv_action = 2131297232;
    public static final int lgds_tv_des = 2131297233;
    public static final int lgds_tv_reward = 2131297234;
    public static final int lgds_tv_title = 2131297235;
    /**
     * The nine ll_ fields run consecutively from 2131297247 to 2131297255.
     */
    public static final int ll_daily_task_container = 2131297247;
    public static final int ll_daily_task_title_container = 2131297248;
    public static final int ll_data_container = 2131297249;
    public static final int ll_game_task_container = 2131297250;
    public static final int ll_game_title_container = 2131297251;
    public static final int ll_game_voucher_item_container = 2131297252;
    public static final int ll_gourp_all_game_voucher_container = 2131297253;
    public static final int ll_group_part_game_voucher_container = 2131297254;
    public static final int ll_group_specific_game_voucher_container = 2131297255;
    /**
     * login_other is 2131297272, and lrs_ holds 2131297277 and 2131297278. The next field,
     * my_icon, then jumps to 2131297508, the largest gap in the list.
     */
    public static final int login_other = 2131297272;
    public static final int lrs_rv_list = 2131297277;
    public static final int lrs_sw_refresh = 2131297278;
    public static final int my_icon = 2131297508;
    public static final int name_layout = 2131297509;
    /**
     * The notification_download_ fields run from 2131297528 to 2131297534: the three _complete_
     * fields first, then the four _remote_ ones.
     */
    public static final int notification_download_complete_icon = 2131297528;
    public static final int notification_download_complete_time = 2131297529;
    public static final int notification_download_complete_title = 2131297530;
    public static final int notification_download_remote_icon = 2131297531;
    public static final int notification_download_remote_progress = 2131297532;
    public static final int notification_download_remote_time = 2131297533;
    public static final int notification_download_remote_title = 2131297534;
    /**
     * pager_ holds 2131297546 and 2131297547. The permission_ fields take 2131297559, 2131297560
     * and 2131297563, skipping two values.
     */
    public static final int pager_game_info = 2131297546;
    public static final int pager_home = 2131297547;
    public static final int permission_device_info = 2131297559;
    public static final int permission_item_tv_title = 2131297560;
    public static final int permission_storage = 2131297563;
    public static final int progress = 2131297571;
    /**
     * 进度条
     */
    public static final int progressBar = 2131297572;
    /**
     * progress_download is 2131297574. The six recycler_ and refresh_ fields run from 2131297596
     * to 2131297601.
     */
    public static final int progress_download = 2131297574;
    public static final int recycler_daily_task = 2131297596;
    public static final int recycler_game_task = 2131297597;
    public static final int recycler_pay_type = 2131297598;
    public static final int recycler_recharge_money = 2131297599;
    public static final int recycler_view = 2131297600;
    public static final int refresh_layout = 2131297601;
    /**
     * spinner (2131297707) through title (2131297794) are widely spaced. textView through
     * textView5 are consecutive at 2131297776 to 2131297779.
     */
    public static final int spinner = 2131297707;
    public static final int stub_status_bar = 2131297733;
    public static final int tab_game_detail = 2131297748;
    public static final int tab_layout = 2131297749;
    public static final int text = 2131297769;
    public static final int textView = 2131297776;
    public static final int textView3 = 2131297777;
    public static final int textView4 = 2131297778;
    public static final int textView5 = 2131297779;
    public static final int title = 2131297794;
    /**
     * The tv_ group spans 2131297816 to 2131297916. It holds three blank finals: tv_change_game,
     * tv_game_discount and tv_game_name.
     */
    public static final int tv_1 = 2131297816;
    public static final int tv_account = 2131297817;
    public static final int tv_balance_price = 2131297823;
    public static final int tv_cancel = 2131297824;
    /**
     * Blank final, set to 2131297825 in the static block, between tv_cancel (2131297824) and
     * tv_clear_search_history (2131297826).
     */
    public static final int tv_change_game;
    public static final int tv_clear_search_history = 2131297826;
    public static final int tv_content = 2131297828;
    public static final int tv_copy_code = 2131297829;
    /**
     * 复制订单号
     */
    public static final int tv_copy_order_num = 2131297830;
    public static final int tv_daily_task_name = 2131297832;
    public static final int tv_daily_task_rewards = 2131297833;
    public static final int tv_daily_task_status = 2131297834;
    public static final int tv_daily_task_time_limit = 2131297835;
    public static final int tv_download_progress_info = 2131297838;
    public static final int tv_download_speed = 2131297839;
    /**
     * 确认按钮
     */
    public static final int tv_ensure = 2131297841;
    public static final int tv_game = 2131297842;
    public static final int tv_game_all_notice = 2131297843;
    public static final int tv_game_desc = 2131297844;
    /**
     * Blank final, assigned 2131297845 at runtime, which fills the slot between tv_game_desc
     * (2131297844) and tv_game_discount_end_tips (2131297846).
     */
    public static final int tv_game_discount;
    public static final int tv_game_discount_end_tips = 2131297846;
    public static final int tv_game_gift_code = 2131297847;
    public static final int tv_game_gift_count = 2131297848;
    public static final int tv_game_gifts = 2131297849;
    public static final int tv_game_kaquan_count = 2131297850;
    /**
     * Blank final, set to 2131297851 in the static block, between tv_game_kaquan_count
     * (2131297850) and tv_game_notice (2131297852).
     */
    public static final int tv_game_name;
    public static final int tv_game_notice = 2131297852;
    public static final int tv_game_price_off = 2131297853;
    public static final int tv_game_size = 2131297854;
    public static final int tv_game_tags = 2131297855;
    public static final int tv_game_task_name = 2131297856;
    public static final int tv_game_task_rewards = 2131297857;
    public static final int tv_game_task_status = 2131297858;
    public static final int tv_game_task_time_limit = 2131297859;
    public static final int tv_game_task_title = 2131297860;
    public static final int tv_game_welfare = 2131297861;
    public static final int tv_gift_content = 2131297862;
    public static final int tv_gift_count = 2131297863;
    public static final int tv_gift_expire_time = 2131297864;
    public static final int tv_gift_name = 2131297865;
    public static final int tv_gift_time_limit = 2131297866;
    /**
     * 历史记录提示文字
     */
    public static final int tv_history_search_hint = 2131297867;
    /**
     * 热搜提示文字
     */
    public static final int tv_hot_search_hint = 2131297868;
    /**
     * The search-history, open-server, order and recharge tv_ fields continue in name order from
     * 2131297870 to 2131297892.
     */
    public static final int tv_match_game_name = 2131297870;
    public static final int tv_no_history = 2131297871;
    public static final int tv_open_server_name = 2131297875;
    public static final int tv_open_server_table_hint = 2131297876;
    public static final int tv_open_server_time = 2131297877;
    public static final int tv_order_create_time = 2131297878;
    public static final int tv_order_happy_coin_discount = 2131297879;
    public static final int tv_order_num = 2131297880;
    public static final int tv_price = 2131297881;
    public static final int tv_quit = 2131297883;
    public static final int tv_receive_gift = 2131297884;
    public static final int tv_recharge = 2131297885;
    public static final int tv_recharge_default_account = 2131297886;
    public static final int tv_recharge_desc = 2131297887;
    public static final int tv_recharge_history = 2131297888;
    public static final int tv_recharge_money = 2131297889;
    public static final int tv_recharge_price = 2131297890;
    public static final int tv_recharge_right_now = 2131297891;
    public static final int tv_recharge_user = 2131297892;
    /**
     * tv_request_rule is 2131297896. The remaining tv_ fields carry on to tv_voucher_title at
     * 2131297916, including tv_submit_request, which has its own comment.
     */
    public static final int tv_request_rule = 2131297896;
    public static final int tv_requested_discount = 2131297897;
    public static final int tv_result = 2131297898;
    public static final int tv_search = 2131297899;
    /**
     * submit
     */
    public static final int tv_submit_request = 2131297900;
    public static final int tv_tab_item = 2131297901;
    public static final int tv_time = 2131297905;
    public static final int tv_title = 2131297907;
    public static final int tv_unbind = 2131297909;
    public static final int tv_vip_level = 2131297910;
    public static final int tv_vip_level_discount_price = 2131297911;
    public static final int tv_vip_level_price = 2131297912;
    public static final int tv_voucher_empty = 2131297913;
    public static final int tv_voucher_game_name = 2131297914;
    public static final int tv_voucher_sub_desc = 2131297915;
    public static final int tv_voucher_title = 2131297916;
    /**
     * txt_permission_granted is 2131297919. The ten v_ fields then take 2131297932 to 2131297941
     * consecutively.
     */
    public static final int txt_permission_granted = 2131297919;
    public static final int v_category_divider = 2131297932;
    public static final int v_divider = 2131297933;
    public static final int v_has_download_task = 2131297934;
    public static final int v_home_divider = 2131297935;
    public static final int v_indicator = 2131297936;
    public static final int v_open_server_divider = 2131297937;
    public static final int v_open_server_divider_circle = 2131297938;
    public static final int v_open_server_divider_left = 2131297939;
    public static final int v_open_server_divider_right = 2131297940;
    public static final int v_open_server_table_divider = 2131297941;
    /**
     * The last fields keep the ascending order up to width at 2131297980, the largest value in the
     * list.
     */
    public static final int video_player_layout = 2131297949;
    public static final int view_pager = 2131297966;
    public static final int web = 2131297974;
    public static final int web_view = 2131297975;
    public static final int width = 2131297980;

    static {
        // The static initializer runs once, when ViewIds is first initialized. It gives each blank
        // final field its only value: 35 assignments, one per field declared without an
        // initializer. Each value here fills the gap its field left in the ascending sequence.
        // Code that reads only the inline constants does not trigger this initialization, because
        // those reads are resolved at compile time.
        aau_cid = 2131296282;
        aau_fl_check_update = 2131296284;
        aau_fl_pa = 2131296285;
        aau_fl_up = 2131296286;
        aau_icp_record_number_layout = 2131296288;
        aau_iv_logo = 2131296289;
        aau_iv_test = 2131296290;
        ac_rv = 2131296309;
        ac_tsv = 2131296310;
        ac_tv_connect_service = 2131296311;
        ac_tv_des = 2131296312;
        ac_tv_title = 2131296313;
        adt_ll_text_sprite = 2131296399;
        ar_tv_dead_line = 2131296492;
        // The three dcfg_ values, 2131296635 to 2131296637, land right after da_tv_title
        // (2131296633) and before ddt_tv_content (2131296638).
        dcfg_et_game_name = 2131296635;
        dcfg_et_other_info = 2131296636;
        dcfg_tv_submit = 2131296637;
        // The six ds_ values here (2131296745 to 2131296750) precede the inline ds_tv_1 at
        // 2131296751. ds_tv_done further down takes 2131296756, between ds_tv_close and
        // ds_tv_open.
        ds_iv_link = 2131296745;
        ds_iv_qq = 2131296746;
        ds_iv_share_img = 2131296747;
        ds_iv_store = 2131296748;
        ds_iv_wechat = 2131296749;
        ds_pb_loading = 2131296750;
        ds_tv_done = 2131296756;
        dscd_fl_share = 2131296758;
        dscd_tv_discount = 2131296759;
        dscd_tv_ignore = 2131296760;
        dscd_tv_low = 2131296761;
        // ed_recharge_search gets 2131296781 between ed_custom_money (2131296780) and ed_search
        // (2131296782). Both img_ values that follow fill single-value gaps in the same way.
        ed_recharge_search = 2131296781;
        img_game_icon = 2131297012;
        img_search_game = 2131297016;
        layout_game_info = 2131297203;
        layout_search = 2131297215;
        // The three tv_ values, 2131297825, 2131297845 and 2131297851, each fill one missing slot
        // among the inline tv_ constants, which completes the strictly ascending sequence.
        tv_change_game = 2131297825;
        tv_game_discount = 2131297845;
        tv_game_name = 2131297851;
    }
}
