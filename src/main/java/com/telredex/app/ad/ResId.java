/*
 * View ids as int constants for findViewById and similar lookups. Each value is 0x7f0b followed by
 * an entry index, and it must equal the id in the compiled resource table. A wrong value makes
 * findViewById return null or a different view. No two constants here share a value, and their
 * declaration order carries no meaning because each stands alone.
 */
package com.telredex.app.ad;

public final class ResId {
    /**
     * custom_tab, realtime and ranking sit at the consecutive indices 0x13b to 0x13d, away from
     * most of the ids here.
     */
    public static final int custom_tab = 0x7f0b013b;
    public static final int info = 0x7f0b0026;
    public static final int kong = 0x7f0b002f;
    public static final int point = 0x7f0b0030;
    public static final int ad_type = 0x7f0b0031;
    public static final int listview = 0x7f0b0087;
    /**
     * Similar names are separate ids: progress_container is 0x7f0b0003, progress is 0x7f0b0059 and
     * progress_txt is 0x7f0b0065. Using the wrong one finds a different view or none at all.
     */
    public static final int progress_container = 0x7f0b0003;
    public static final int summary = 0x7f0b0025;
    public static final int check_prog = 0x7f0b0029;
    public static final int download = 0x7f0b0028;
    public static final int move_to_next = 0x7f0b0027;
    public static final int info_app_installed_check = 0x7f0b005f;
    public static final int review = 0x7f0b0032;
    public static final int progbar = 0x7f0b0033;
    public static final int video = 0x7f0b0034;
    public static final int app_install_check = 0x7f0b0061;
    public static final int prog = 0x7f0b003d;
    public static final int minidot_container = 0x7f0b002d;
    public static final int viewpager = 0x7f0b002e;
    public static final int progress = 0x7f0b0059;
    public static final int realtime = 0x7f0b013c;
    public static final int ranking = 0x7f0b013d;
    public static final int app_action_title = 0x7f0b0133;
    public static final int app_action_desc = 0x7f0b0134;
    /**
     * my_nick, my_nick_info, my_point, btn_charge, btn_withdrawal, btn_nick_change, my_point_info,
     * listview, info_point and date together take every index from 0x80 to 0x89, although they are
     * scattered through this list.
     */
    public static final int my_nick = 0x7f0b0080;
    public static final int close = 0x7f0b002c;
    public static final int cancel = 0x7f0b005d;
    public static final int image = 0x7f0b005c;
    public static final int prog_completed = 0x7f0b002a;
    public static final int ok = 0x7f0b0062;
    public static final int result_text = 0x7f0b002b;
    public static final int date = 0x7f0b0089;
    public static final int info_point = 0x7f0b0088;
    public static final int my_point_info = 0x7f0b0086;
    public static final int btn_nick_change = 0x7f0b0085;
    public static final int btn_withdrawal = 0x7f0b0084;
    public static final int question = 0x7f0b00f7;
    public static final int status = 0x7f0b00f6;
    /**
     * nick, status, question, edt_answer, answer_group_radio and answer_group_chkbox form the run
     * 0xf5 to 0xfa.
     */
    public static final int answer_group_radio = 0x7f0b00f9;
    public static final int answer_group_chkbox = 0x7f0b00fa;
    public static final int txt_agreement = 0x7f0b0016;
    /**
     * btn_refresh, forgot_account_info and the form fields from edt_id through txt_agreement fill
     * every index from 0x04 to 0x16. For example, male is 0x09 and female is 0x0a.
     */
    public static final int edt_id = 0x7f0b0006;
    public static final int btn_regist = 0x7f0b0015;
    public static final int btn_request = 0x7f0b000e;
    public static final int btn_login = 0x7f0b0010;
    public static final int auto_login = 0x7f0b000f;
    public static final int btn_purchase = 0x7f0b0001;
    public static final int btn_refresh = 0x7f0b0004;
    public static final int login_option_regist = 0x7f0b0011;
    public static final int login_option_find_pw = 0x7f0b0012;
    public static final int login_option_contact = 0x7f0b0013;
    public static final int login_option_change_pw = 0x7f0b0014;
    public static final int edt_nick = 0x7f0b0007;
    public static final int group_sex = 0x7f0b0008;
    public static final int date_birth = 0x7f0b000b;
    public static final int edt_new_nick = 0x7f0b0051;
    public static final int btn_charge = 0x7f0b0083;
    public static final int my_nick_info = 0x7f0b0081;
    public static final int edt_withdrawal_reason = 0x7f0b0147;
    public static final int edt_answer = 0x7f0b00f8;
    public static final int edt_pw = 0x7f0b000c;
    public static final int edt_pw_repeat = 0x7f0b000d;
    public static final int female = 0x7f0b000a;
    public static final int forgot_account_info = 0x7f0b0005;
    public static final int hot = 0x7f0b005b;
    public static final int list = 0x7f0b0002;
    public static final int male = 0x7f0b0009;
    public static final int my_point = 0x7f0b0082;
    public static final int nick = 0x7f0b00f5;
    public static final int progress_txt = 0x7f0b0065;
    public static final int tabhost = 0x7f0b0000;
    public static final int thumbnail = 0x7f0b0024;
    public static final int title = 0x7f0b0022;
}
