package com.albenor;

public final class R {
	public static final class attr {
		public static final int confirm_logout = 0x7f01000c;
		public static final int fetch_user_info = 0x7f01000d;
		public static final int login_text = 0x7f01000e;
		public static final int logout_text = 0x7f01000f;
		public static final int preset_size = 0x7f010010;
		public static final int is_cropped = 0x7f010011;
		public static final int multi_select = 0x7f010007;
		public static final int radius_in_meters = 0x7f010008;
		public static final int results_limit = 0x7f010009;
		public static final int search_text = 0x7f01000a;
		public static final int show_search_box = 0x7f01000b;
		public static final int show_title_bar = 0x7f010002;
		public static final int show_pictures = 0x7f010000;
		public static final int extra_fields = 0x7f010001;
		public static final int title_text = 0x7f010003;
		public static final int done_button_text = 0x7f010004;
		public static final int title_bar_background = 0x7f010005;
		public static final int done_button_background = 0x7f010006;
	}

	public static final class bool {
		public static final int ga_autoActivityTracking = 0x7f0a0000;
		public static final int ga_reportUncaughtExceptions = 0x7f0a0001;
	}

	public static final class color {
		public static final int black = 0x7f070007;
		public static final int blue = 0x7f070009;
		public static final int com_facebook_blue = 0x7f070000;
		public static final int com_facebook_loginfragment_connected_shadow_color = 0x7f070002;
		public static final int com_facebook_loginfragment_connected_text_color = 0x7f070001;
		public static final int com_facebook_loginfragment_not_connected_text_color = 0x7f070003;
		public static final int com_facebook_loginview_text_color = 0x7f070004;
		public static final int grey = 0x7f070008;
		public static final int grey_score = 0x7f07000b;
		public static final int green = 0x7f07000a;
		public static final int red = 0x7f070006;
		public static final int white = 0x7f070005;
	}

	public static final class dimen {
		public static final int com_facebook_loginfragment_profile_picture_height = 0x7f080001;
		public static final int com_facebook_loginfragment_profile_picture_width = 0x7f080000;
		public static final int com_facebook_loginview_height = 0x7f080007;
		public static final int com_facebook_loginview_padding_bottom = 0x7f080005;
		public static final int com_facebook_loginview_padding_left = 0x7f080002;
		public static final int com_facebook_loginview_padding_right = 0x7f080003;
		public static final int com_facebook_loginview_padding_top = 0x7f080004;
		public static final int com_facebook_loginview_text_size = 0x7f080008;
		public static final int com_facebook_loginview_width = 0x7f080006;
		public static final int com_facebook_profilepictureview_preset_size_large = 0x7f08000b;
		public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f08000a;
		public static final int com_facebook_profilepictureview_preset_size_small = 0x7f080009;
	}

	public static final class drawable {
		public static final int accept = 0x7f020000;
		public static final int aristera = 0x7f020001;
		public static final int arrow = 0x7f020002;
		public static final int arrow_button = 0x7f020003;
		public static final int arrowover = 0x7f020004;
		public static final int blue_button = 0x7f020005;
		public static final int border_blue = 0x7f020006;
		public static final int border_white = 0x7f020007;
		public static final int btn_fb = 0x7f020008;
		public static final int btn_fb_over = 0x7f020009;
		public static final int button_blue = 0x7f02000a;
		public static final int button_blue_flip = 0x7f02000b;
		public static final int button_long = 0x7f02000c;
		public static final int button_long_flip = 0x7f02000d;
		public static final int button_text = 0x7f02000e;
		public static final int cactos = 0x7f02000f;
		public static final int cards = 0x7f020010;
		public static final int circle = 0x7f020011;
		public static final int circle_large = 0x7f020012;
		public static final int circle_large_black = 0x7f020013;
		public static final int closed_background = 0x7f020014;
		public static final int closed_open = 0x7f020015;
		public static final int closed_open_black = 0x7f020016;
		public static final int clubs_button = 0x7f020017;
		public static final int clubs_carved = 0x7f020018;
		public static final int clubs_carved_pr = 0x7f020019;
		public static final int com_facebook_button_check = 0x7f02001a;
		public static final int com_facebook_button_check_off = 0x7f02001b;
		public static final int com_facebook_button_check_on = 0x7f02001c;
		public static final int com_facebook_button_grey_focused = 0x7f02001d;
		public static final int com_facebook_button_grey_normal = 0x7f02001e;
		public static final int com_facebook_button_grey_pressed = 0x7f02001f;
		public static final int com_facebook_close = 0x7f020020;
		public static final int com_facebook_icon = 0x7f020021;
		public static final int com_facebook_list_divider = 0x7f020022;
		public static final int com_facebook_list_section_header_background = 0x7f020023;
		public static final int com_facebook_loginbutton_blue = 0x7f020024;
		public static final int com_facebook_loginbutton_blue_focused = 0x7f020025;
		public static final int com_facebook_loginbutton_blue_normal = 0x7f020026;
		public static final int com_facebook_loginbutton_blue_pressed = 0x7f020027;
		public static final int com_facebook_loginbutton_silver = 0x7f020028;
		public static final int com_facebook_loginfragment_background_gradient = 0x7f020029;
		public static final int com_facebook_logo = 0x7f02002a;
		public static final int com_facebook_picker_item_background = 0x7f02002b;
		public static final int com_facebook_picker_list_focused = 0x7f02002c;
		public static final int com_facebook_picker_list_longpressed = 0x7f02002d;
		public static final int com_facebook_picker_list_pressed = 0x7f02002e;
		public static final int com_facebook_picker_list_selector = 0x7f02002f;
		public static final int com_facebook_picker_list_selector_background_transition = 0x7f020030;
		public static final int com_facebook_picker_list_selector_disabled = 0x7f020031;
		public static final int com_facebook_picker_top_button = 0x7f020032;
		public static final int com_facebook_place_default_icon = 0x7f020033;
		public static final int com_facebook_profile_default_icon = 0x7f020034;
		public static final int com_facebook_profile_picture_blank_portrait = 0x7f020035;
		public static final int com_facebook_profile_picture_blank_square = 0x7f020036;
		public static final int com_facebook_top_background = 0x7f020037;
		public static final int com_facebook_top_button = 0x7f020038;
		public static final int cross = 0x7f020039;
		public static final int cross_button = 0x7f02003a;
		public static final int decline = 0x7f02003b;
		public static final int deksia = 0x7f02003c;
		public static final int diamonds_button = 0x7f02003d;
		public static final int diamonds_carved = 0x7f02003e;
		public static final int diamonds_carved_pr = 0x7f02003f;
		public static final int edit_android = 0x7f020040;
		public static final int facebook = 0x7f020041;
		public static final int facebookover = 0x7f020042;
		public static final int fb_button = 0x7f020043;
		public static final int g10 = 0x7f020044;
		public static final int g11 = 0x7f020045;
		public static final int g12 = 0x7f020046;
		public static final int g14 = 0x7f020047;
		public static final int g15 = 0x7f020048;
		public static final int g16 = 0x7f020049;
		public static final int g2 = 0x7f02004a;
		public static final int g3 = 0x7f02004b;
		public static final int g4 = 0x7f02004c;
		public static final int g5 = 0x7f02004d;
		public static final int g6 = 0x7f02004e;
		public static final int g7 = 0x7f02004f;
		public static final int g8 = 0x7f020050;
		public static final int g9 = 0x7f020051;
		public static final int hearts_button = 0x7f020052;
		public static final int hearts_carved = 0x7f020053;
		public static final int hearts_carved_pr = 0x7f020054;
		public static final int help = 0x7f020055;
		public static final int ic_menu_delete = 0x7f020056;
		public static final int ic_menu_friendslist = 0x7f020057;
		public static final int ic_menu_invitations = 0x7f020058;
		public static final int ic_menu_login = 0x7f020059;
		public static final int ic_menu_refresh = 0x7f02005a;
		public static final int ic_menu_send = 0x7f02005b;
		public static final int ic_menu_upload = 0x7f02005c;

		public static final int ic_search = 0x7f02005d;
		public static final int info = 0x7f02005e;
		public static final int kapo25 = 0x7f02005f;
		public static final int kapo_button = 0x7f020060;
		public static final int kipello = 0x7f020061;
		public static final int launcher = 0x7f020062;
		public static final int line = 0x7f020063;
		public static final int line_large = 0x7f020064;
		public static final int logo_cocoon = 0x7f020065;
		public static final int logo_hack = 0x7f020066;
		public static final int logo_main = 0x7f020067;
		public static final int menu_facebook_white = 0x7f020068;
		public static final int menu_help = 0x7f020069;
		public static final int menu_info = 0x7f02006a;
		public static final int menu_save_white = 0x7f02006b;
		public static final int opened_background = 0x7f02006c;
		public static final int over25 = 0x7f02006d;
		public static final int paper = 0x7f02006e;
		public static final int paper_row = 0x7f02006f;
		public static final int paper_row_small = 0x7f020070;
		public static final int paper_row_very_small = 0x7f020071;
		public static final int paperbutton = 0x7f020072;
		public static final int papernolines = 0x7f020073;
		public static final int register_now = 0x7f020074;
		public static final int spades_button = 0x7f020075;
		public static final int spades_carved = 0x7f020076;
		public static final int spades_carved_pr = 0x7f020077;
		public static final int splash = 0x7f020078;
		public static final int start_button1 = 0x7f020079;
		public static final int table = 0x7f02007a;
		public static final int teamleft = 0x7f02007b;
		public static final int teamleftpr = 0x7f02007c;
		public static final int teamright = 0x7f02007d;
		public static final int teamrightpr = 0x7f02007e;
		public static final int text_background = 0x7f02007f;

		public static final int toggle_team_left = 0x7f020080;
		public static final int toggle_team_right = 0x7f020081;

		public static final int wood = 0x7f020082;
		public static final int wood_background = 0x7f020083;
		public static final int xover = 0x7f020084;
	}

	public static final class id {
		public static final int Dilwseis_textView = 0x7f050068;
		public static final int Points_textView = 0x7f050069;
		public static final int ScoreTableLayout = 0x7f05008d;
		public static final int Special_thanks = 0x7f050008;
		public static final int accept = 0x7f050034;
		public static final int arrow_left = 0x7f050092;
		public static final int arrow_right = 0x7f050093;
		public static final int background = 0x7f050010;
		public static final int bottom_words = 0x7f05000f;
		public static final int button1 = 0x7f050037;
		public static final int button_aboutus = 0x7f050052;
		public static final int button_continue = 0x7f05004e;
		public static final int button_help = 0x7f050053;
		public static final int button_invitation = 0x7f05004a;
		public static final int button_logout = 0x7f05004b;
		public static final int button_pilotta = 0x7f05004d;
		public static final int button_settings = 0x7f050051;
		public static final int button_stats = 0x7f05004f;
		public static final int button_tournaments = 0x7f050050;
		public static final int calculate_button = 0x7f05006e;
		public static final int capo_textView = 0x7f050077;
		public static final int cards_image = 0x7f050049;
		public static final int change_names = 0x7f050011;
		public static final int circle2_toggle = 0x7f050086;
		public static final int circle_toggle = 0x7f050081;
		public static final int clubs_button = 0x7f050085;
		public static final int cocoon = 0x7f050009;
		public static final int com_facebook_loginfragment_login_button = 0x7f05001d;
		public static final int com_facebook_loginfragment_logo_image = 0x7f05001b;
		public static final int com_facebook_loginfragment_profile_name = 0x7f05001c;
		public static final int com_facebook_picker_activity_circle = 0x7f05001a;
		public static final int com_facebook_picker_checkbox = 0x7f05001f;
		public static final int com_facebook_picker_checkbox_stub = 0x7f050023;
		public static final int com_facebook_picker_divider = 0x7f050027;
		public static final int com_facebook_picker_done_button = 0x7f050026;
		public static final int com_facebook_picker_image = 0x7f050020;
		public static final int com_facebook_picker_list_section_header = 0x7f050024;
		public static final int com_facebook_picker_list_view = 0x7f050019;
		public static final int com_facebook_picker_profile_pic_stub = 0x7f050021;
		public static final int com_facebook_picker_row_activity_circle = 0x7f05001e;
		public static final int com_facebook_picker_title = 0x7f050022;
		public static final int com_facebook_picker_title_bar = 0x7f050029;
		public static final int com_facebook_picker_title_bar_stub = 0x7f050028;
		public static final int com_facebook_picker_top_bar = 0x7f050025;
		public static final int com_facebook_placepickerfragment_search_box_stub = 0x7f05002a;
		public static final int copyright = 0x7f05004c;
		public static final int customdialog = 0x7f05002d;
		public static final int date_text = 0x7f05003a;
		public static final int decline = 0x7f050035;
		public static final int dialoglist = 0x7f05002e;
		public static final int diamonds_button = 0x7f050082;
		public static final int diloseis_left = 0x7f050094;
		public static final int diloseis_right = 0x7f050095;
		public static final int dilosis = 0x7f050070;
		public static final int dilosis2 = 0x7f050071;
		public static final int dummy_linear_layout = 0x7f05002f;
		public static final int editLastGame = 0x7f05008e;
		public static final int editLastGameText = 0x7f0500a4;
		public static final int email_button = 0x7f05000d;
		public static final int fb_button = 0x7f050046;
		public static final int forgotPassword = 0x7f050044;
		public static final int game_score_page = 0x7f05006a;
		public static final int game_spinner = 0x7f05007d;
		public static final int hackcy = 0x7f05000b;
		public static final int hackcytext = 0x7f05000a;
		public static final int hearts_button = 0x7f050083;
		public static final int helpImageView = 0x7f050030;
		public static final int helpTextViewIndicator = 0x7f050031;
		public static final int helpViewPager = 0x7f050032;
		public static final int inside_scroll = 0x7f050006;
		public static final int instructions = 0x7f05008f;
		public static final int instructions2 = 0x7f050012;
		public static final int invitation_text = 0x7f050033;
		public static final int kapo_button = 0x7f05006f;
		public static final int large = 0x7f050002;
		public static final int linear_layout_list_search = 0x7f05003b;
		public static final int linearl = 0x7f05008b;
		public static final int list_element = 0x7f050090;
		public static final int list_fragment = 0x7f05009a;
		public static final int listmatches = 0x7f050054;
		public static final int listset = 0x7f050038;
		public static final int listtournament = 0x7f050098;
		public static final int login_button = 0x7f050042;
		public static final int logo = 0x7f050047;

		public static final int logo_main = 0x7f050003;
		public static final int lost1_button = 0x7f050074;
		public static final int lost_textView = 0x7f050078;
		public static final int main_menu = 0x7f050048;
		public static final int maxscore_textView = 0x7f05005d;
		public static final int menu_delete_all_btn = 0x7f05009d;
		public static final int menu_get_tournaments_btn = 0x7f0500a2;
		public static final int menu_help_btn = 0x7f05009c;
		public static final int menu_invitations = 0x7f05009f;
		public static final int menu_invite_users = 0x7f05009e;
		public static final int menu_save_btn = 0x7f0500a1;
		public static final int menu_share_btn = 0x7f0500a0;
		public static final int menu_upload_match_btn = 0x7f0500a3;
		public static final int myKeyboardXML = 0x7f05009b;
		public static final int name_text = 0x7f050099;
		public static final int newgame_button = 0x7f050066;
		public static final int normal = 0x7f050001;
		public static final int ok_button = 0x7f050018;
		public static final int other_textView = 0x7f050076;
		public static final int papernolines = 0x7f050005;
		public static final int password = 0x7f050041;
		public static final int picker_subtitle = 0x7f05002c;
		public static final int pilota_game_rel_layout = 0x7f050067;
		public static final int pilota_main_layout = 0x7f050079;
		public static final int pilota_score_layout = 0x7f05008a;
		public static final int player1 = 0x7f050013;
		public static final int player2 = 0x7f050014;
		public static final int player3 = 0x7f050016;
		public static final int player4 = 0x7f050017;
		public static final int pontoi = 0x7f050073;
		public static final int pontoi2 = 0x7f050072;
		public static final int quick_spinner = 0x7f050075;
		public static final int rate_button = 0x7f05000e;
		public static final int registration = 0x7f050045;
		public static final int repilo_description = 0x7f050007;
		public static final int repilo_image = 0x7f05003e;
		public static final int round_a_text = 0x7f05005a;
		public static final int round_b_text = 0x7f050058;
		public static final int round_m_text = 0x7f050059;
		public static final int score1_textView = 0x7f05007e;
		public static final int score2_textView = 0x7f05007f;
		public static final int score_textView = 0x7f050089;
		public static final int scroller = 0x7f05008c;
		public static final int searchText = 0x7f050036;
		public static final int search_box = 0x7f05002b;
		public static final int search_btn = 0x7f05003c;
		public static final int set_id_text = 0x7f050039;
		public static final int share_button = 0x7f050062;
		public static final int share_text = 0x7f050065;
		public static final int skip_button = 0x7f050043;
		public static final int small = 0x7f050000;
		public static final int spades_button = 0x7f050084;
		public static final int spinnerTarget = 0x7f050096;
		public static final int spinnerTarget2 = 0x7f050097;
		public static final int start_button = 0x7f050087;
		public static final int strut = 0x7f05007a;
		public static final int suit_image_score = 0x7f05006b;
		public static final int sxolia_text = 0x7f05000c;
		public static final int table = 0x7f050015;
		public static final int tableRow1 = 0x7f050091;
		public static final int team1_button = 0x7f05007c;
		public static final int team1_image = 0x7f050061;
		public static final int team1_score = 0x7f05005e;
		public static final int team1_textView = 0x7f05005f;
		public static final int team1_text = 0x7f050055;
		public static final int team2_button = 0x7f050080;
		public static final int team2_score = 0x7f05005b;
		public static final int team2_text = 0x7f050057;
		public static final int team2_textView = 0x7f05005c;
		public static final int team_won = 0x7f050064;
		public static final int team_won_text = 0x7f050063;
		public static final int text_view_search = 0x7f05003d;
		public static final int title2_textView = 0x7f05006c;
		public static final int title3_textView = 0x7f05006d;
		public static final int title4_textView = 0x7f050060;
		public static final int title_textView = 0x7f05007b;
		public static final int to_score_button = 0x7f050088;
		public static final int username = 0x7f050040;
		public static final int version = 0x7f050004;
		public static final int vs_text = 0x7f050056;
		public static final int why = 0x7f05003f;
	}

	public static final class layout {
		public static final int about_us = 0x7f030000;
		public static final int background = 0x7f030001;
		public static final int change_names = 0x7f030002;
		public static final int com_facebook_friendpickerfragment = 0x7f030003;
		public static final int com_facebook_loginfragment = 0x7f030004;
		public static final int com_facebook_picker_activity_circle_row = 0x7f030005;
		public static final int com_facebook_picker_checkbox = 0x7f030006;
		public static final int com_facebook_picker_image = 0x7f030007;
		public static final int com_facebook_picker_list_row = 0x7f030008;
		public static final int com_facebook_picker_list_section_header = 0x7f030009;
		public static final int com_facebook_picker_search_box = 0x7f03000a;
		public static final int com_facebook_picker_title_bar = 0x7f03000b;
		public static final int com_facebook_picker_title_bar_stub = 0x7f03000c;
		public static final int com_facebook_placepickerfragment = 0x7f03000d;
		public static final int com_facebook_placepickerfragment_list_row = 0x7f03000e;
		public static final int dialog_layout = 0x7f03000f;
		public static final int dummy_activity = 0x7f030010;
		public static final int help_page_layout = 0x7f030011;
		public static final int help_viewpager = 0x7f030012;
		public static final int invitations = 0x7f030013;
		public static final int list_header = 0x7f030014;
		public static final int list_sets = 0x7f030015;
		public static final int list_view_search = 0x7f030016;
		public static final int login = 0x7f030017;
		public static final int loginx = 0x7f030018;
		public static final int main = 0x7f030019;
		public static final int main_menu = 0x7f03001a;
		public static final int matches_list = 0x7f03001b;
		public static final int pilota_finish = 0x7f03001c;
		public static final int pilota_game = 0x7f03001d;
		public static final int pilota_main = 0x7f03001e;
		public static final int pilota_score = 0x7f03001f;
		public static final int pilota_score_diloseis = 0x7f030020;
		public static final int player_search = 0x7f030021;
		public static final int score_table_row = 0x7f030022;
		public static final int score_table_row_diloseis = 0x7f030023;
		public static final int spinner_layout = 0x7f030024;
		public static final int spinner_layout_2 = 0x7f030025;
		public static final int tournament_list = 0x7f030026;
		public static final int users_list_search = 0x7f030027;
	}

	public static final class menu {
		public static final int help_setings_menu = 0x7f0c0000;
		public static final int history_menu = 0x7f0c0001;
		public static final int invite_menu = 0x7f0c0002;
		public static final int main_menu_menu = 0x7f0c0003;
		public static final int snapshot_menu = 0x7f0c0004;
		public static final int tournaments_menu = 0x7f0c0005;
	}

	public static final class string {
		public static final int Back = 0x7f06001a;
		public static final int CANCEL = 0x7f060026;
		public static final int Cancel_Game = 0x7f060019;
		public static final int Cannot_Happen = 0x7f06003d;
		public static final int Delete = 0x7f060080;
		public static final int Delete_All = 0x7f060081;
		public static final int Delete_Set_msg = 0x7f060073;
		public static final int Delete_Set_msg_all = 0x7f060074;
		public static final int Delete_Set_title = 0x7f060072;
		public static final int Inverse_Capo = 0x7f060018;
		public static final int MaxGameError = 0x7f0600d7;
		public static final int MaxGameErrorGMT = 0x7f06006d;
		public static final int MaxGamePUboxMSG = 0x7f060024;
		public static final int MaxGamePUboxTitle = 0x7f060023;
		public static final int NameChangeMSG = 0x7f06006f;
		public static final int NameChangeTitle = 0x7f06006e;
		public static final int No_Matches = 0x7f060095;
		public static final int OK = 0x7f060025;
		public static final int Open = 0x7f06007f;
		public static final int Pilota_name = 0x7f06001d;
		public static final int Start_game = 0x7f06001e;
		public static final int Team1 = 0x7f06001b;
		public static final int Team1_anapodo = 0x7f06003b;
		public static final int Team1_kapo = 0x7f060039;
		public static final int Team1_lost = 0x7f060037;
		public static final int Team1_win = 0x7f060035;
		public static final int Team2 = 0x7f06001c;
		public static final int Team2_anapodo = 0x7f06003c;
		public static final int Team2_kapo = 0x7f06003a;
		public static final int Team2_lost = 0x7f060038;
		public static final int Team2_win = 0x7f060036;
		public static final int Wrong_play_by_Them = 0x7f060017;
		public static final int Wrong_play_by_Us = 0x7f060016;
		public static final int about_us_title = 0x7f060060;
		public static final int aboutus = 0x7f06006c;
		public static final int accept = 0x7f0600b4;
		public static final int app_name = 0x7f060013;
		public static final int app_version = 0x7f060014;
		public static final int bottom_about = 0x7f06008c;
		public static final int calculate = 0x7f060022;
		public static final int calculate_PUbox_msg = 0x7f06002e;
		public static final int calculate_PUbox_title = 0x7f06002d;
		public static final int cancelGameMsg = 0x7f060053;
		public static final int cancelGameTitle = 0x7f060052;
		public static final int capo = 0x7f060077;
		public static final int change_names_instructions = 0x7f0600c1;
		public static final int change_player_name_local_dialogMSG = 0x7f0600d2;
		public static final int change_player_name_local_dialogTitle = 0x7f0600d3;
		public static final int checking_match_status = 0x7f0600a7;
		public static final int choose_partner = 0x7f0600b1;
		public static final int choose_rival1 = 0x7f0600b2;
		public static final int choose_rival2 = 0x7f0600b3;
		public static final int com_facebook_choose_friends = 0x7f06000f;
		public static final int com_facebook_dialogloginactivity_ok_button = 0x7f060000;
		public static final int com_facebook_loading = 0x7f060011;
		public static final int com_facebook_loginfragment_log_in_button = 0x7f060008;
		public static final int com_facebook_loginfragment_logged_in = 0x7f060009;
		public static final int com_facebook_loginfragment_not_logged_in = 0x7f06000a;
		public static final int com_facebook_loginview_cancel_action = 0x7f060006;
		public static final int com_facebook_loginview_log_in_button = 0x7f060002;
		public static final int com_facebook_loginview_log_out_action = 0x7f060005;
		public static final int com_facebook_loginview_log_out_button = 0x7f060001;
		public static final int com_facebook_loginview_logged_in_as = 0x7f060003;
		public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f060004;
		public static final int com_facebook_logo_content_description = 0x7f060007;
		public static final int com_facebook_nearby = 0x7f060010;
		public static final int com_facebook_picker_done_button_text = 0x7f06000e;
		public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f06000c;
		public static final int com_facebook_placepicker_subtitle_format = 0x7f06000b;
		public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f06000d;
		public static final int connecting = 0x7f0600a0;
		public static final int connecting_to_server = 0x7f06009f;
		public static final int connection_error = 0x7f06009d;
		public static final int connection_unable_toast = 0x7f06009e;
		public static final int continue2 = 0x7f060068;
		public static final int continue_game = 0x7f060056;
		public static final int copyright = 0x7f06006b;
		public static final int custom_game_above_pilotta = 0x7f060065;
		public static final int dialog_invitation_local_player = 0x7f0600d0;
		public static final int dialog_invitation_online_player = 0x7f0600cf;
		public static final int diloseisMax20 = 0x7f060083;
		public static final int dilosis_multiple10 = 0x7f060082;
		public static final int dilwseis = 0x7f060021;
		public static final int dilwseis_above_pilotta = 0x7f060066;
		public static final int dilwseis_below_pilotta = 0x7f060067;
		public static final int edit_last_game = 0x7f0600d8;
		public static final int email_about_us = 0x7f060087;
		public static final int exit_app_msg = 0x7f06006a;
		public static final int exit_app_title = 0x7f060069;
		public static final int exit_game_msg = 0x7f06002c;
		public static final int exit_game_title = 0x7f06002b;
		public static final int facebook_app_id = 0x7f0600ae;
		public static final int facebook_cancelled = 0x7f0600ad;
		public static final int facebook_error = 0x7f0600ac;
		public static final int facebook_prgrs_dlg_msg = 0x7f0600aa;
		public static final int facebook_prgrs_dlg_title = 0x7f0600ab;
		public static final int fb_login = 0x7f0600ba;
		public static final int fill_all_fields = 0x7f0600a4;
		public static final int final_score = 0x7f060057;
		public static final int forgot_password = 0x7f06009b;
		public static final int ga_trackingId = 0x7f060012;
		public static final int game_not_uploaded = 0x7f0600a6;
		public static final int game_point_prompt = 0x7f060015;
		public static final int game_uploaded = 0x7f0600a5;
		public static final int help_page_activity_title = 0x7f060088;
		public static final int history_dialog_title = 0x7f060097;
		public static final int image_saved = 0x7f060099;
		public static final int insert_points = 0x7f060058;
		public static final int inv1 = 0x7f0600c7;
		public static final int inv2 = 0x7f0600c8;
		public static final int invitation_self_error = 0x7f0600c9;
		public static final int invitation_user_exist_error = 0x7f0600ca;
		public static final int invitations = 0x7f0600b6;
		public static final int invite_friends_msg = 0x7f0600be;
		public static final int invite_friends_title = 0x7f0600bc;
		public static final int invite_users = 0x7f0600b7;
		public static final int language = 0x7f06003f;
		public static final int languageSummary = 0x7f060040;
		public static final int language_list_key = 0x7f060043;
		public static final int language_summary = 0x7f060042;
		public static final int language_title = 0x7f060041;
		public static final int logged_in_as = 0x7f060091;
		public static final int logging_user = 0x7f0600a1;
		public static final int login = 0x7f06008d;
		public static final int login_unable_toast = 0x7f0600a3;
		public static final int logout = 0x7f060092;
		public static final int lost = 0x7f060076;
		public static final int main_menu_title = 0x7f06005b;
		public static final int manual_game_points = 0x7f060027;
		public static final int manual_game_points_msg = 0x7f060028;
		public static final int matches = 0x7f060090;
		public static final int menu_help_title = 0x7f06007d;
		public static final int menu_refresh_title = 0x7f06007e;
		public static final int menu_save_title = 0x7f06007c;
		public static final int menu_share_fb_title = 0x7f06007b;
		public static final int minimum_characters_error = 0x7f0600cc;
		public static final int msgbox_post_message_title = 0x7f060084;
		public static final int new_game_msg = 0x7f060086;
		public static final int new_game_title = 0x7f060085;
		public static final int no2b = 0x7f060075;
		public static final int no_invitations = 0x7f0600bb;
		public static final int no_invitations_toastBox = 0x7f0600d6;
		public static final int no_valid_invitation_error = 0x7f0600cb;
		public static final int not_logged_in = 0x7f0600b9;
		public static final int nothing_upload = 0x7f0600b8;
		public static final int notregistered = 0x7f060096;
		public static final int onemore = 0x7f060078;
		public static final int other = 0x7f060055;
		public static final int password = 0x7f060094;
		public static final int pilota_game_title = 0x7f06005d;
		public static final int pilota_score_title = 0x7f06005e;
		public static final int pilotta_finish_title = 0x7f060061;
		public static final int pilotta_history = 0x7f06007a;
		public static final int pilotta_login_title = 0x7f060062;
		public static final int pilotta_main_title = 0x7f06005c;
		public static final int pilotta_matches_title = 0x7f060064;
		public static final int pilotta_tournaments_title = 0x7f060063;
		public static final int player1 = 0x7f0600c2;
		public static final int player2 = 0x7f0600c3;
		public static final int player3 = 0x7f0600c4;
		public static final int player4 = 0x7f0600c5;
		public static final int player_local_dialog = 0x7f0600d1;
		public static final int points = 0x7f060020;
		public static final int preferences_title = 0x7f06005f;
		public static final int prefs_max_score_key = 0x7f06004c;
		public static final int prefs_max_score_summary = 0x7f06004e;
		public static final int prefs_max_score_title = 0x7f06004d;
		public static final int prefs_stay_awake_key = 0x7f06004f;
		public static final int prefs_stay_awake_summary = 0x7f060050;
		public static final int prefs_stay_awake_title = 0x7f060051;
		public static final int prefs_team1_defaultvalue = 0x7f060047;
		public static final int prefs_team1_key = 0x7f060044;
		public static final int prefs_team1_summary = 0x7f060046;
		public static final int prefs_team1_title = 0x7f060045;
		public static final int prefs_team2_defaultvalue = 0x7f06004b;
		public static final int prefs_team2_key = 0x7f060048;
		public static final int prefs_team2_summary = 0x7f06004a;
		public static final int prefs_team2_title = 0x7f060049;
		public static final int quick_buttons = 0x7f060059;
		public static final int rate_about_us = 0x7f06009c;
		public static final int ready = 0x7f0600c6;
		public static final int reject = 0x7f0600b5;
		public static final int remember_choice = 0x7f0600bd;
		public static final int score = 0x7f06001f;
		public static final int sdcard_misconfigured = 0x7f060098;
		public static final int search_instructions = 0x7f0600bf;
		public static final int search_user_empty_list = 0x7f0600b0;
		public static final int search_user_hint = 0x7f0600af;
		public static final int send_invitation_MSG_box = 0x7f0600d5;
		public static final int send_invitation_title_box = 0x7f0600d4;
		public static final int set_already_opened = 0x7f0600a8;
		public static final int set_the_game = 0x7f06005a;
		public static final int settings = 0x7f06003e;
		public static final int share = 0x7f060079;
		public static final int share_dialog = 0x7f060089;
		public static final int skip = 0x7f06008e;
		public static final int special_thanks = 0x7f060070;
		public static final int spinner_quick_bt_prompt = 0x7f060054;
		public static final int statistics = 0x7f060071;
		public static final int sxolia = 0x7f06008b;
		public static final int team_draw = 0x7f060034;
		public static final int thank_hackcy = 0x7f06008a;
		public static final int title_dialog_invitation1 = 0x7f0600cd;
		public static final int title_dialog_invitation2 = 0x7f0600ce;
		public static final int tournaments = 0x7f06008f;
		public static final int two_characters = 0x7f0600c0;
		public static final int upload_match = 0x7f0600a9;
		public static final int username = 0x7f060093;
		public static final int verify_choose_fili = 0x7f060029;
		public static final int verify_choose_omada = 0x7f06002a;
		public static final int verify_points_equal_to_max = 0x7f060030;
		public static final int verify_points_exist = 0x7f06002f;
		public static final int verify_points_integers = 0x7f060032;
		public static final int verify_points_not_negative = 0x7f060031;
		public static final int verify_user = 0x7f0600a2;
		public static final int whyLogin = 0x7f06009a;
		public static final int winners = 0x7f060033;
	}

	public static final class style {
		public static final int com_facebook_loginview_default_style = 0x7f090000;
		public static final int com_facebook_loginview_silver_style = 0x7f090001;
		public static final int woodTheme = 0x7f090002;
	}

	public static final class xml {
		public static final int custom_row_keyboard = 0x7f040000;
		public static final int prefs = 0x7f040001;
	}

	public static final class array {
		public static final int languages_names = 0x7f0b0001;
		public static final int languages_values = 0x7f0b0000;
	}

	public static final class styleable {

		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albenor.R.attr#multi_select}
		 * attribute's value can be found in the {@link #com_facebook_friend_picker_fragment} array.
		 * 
		 * @see #com_facebook_friend_picker_fragment
		 */
		public static final int com_facebook_friend_picker_fragment_multi_select = 0;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albenor.R.attr#confirm_logout}
		 * attribute's value can be found in the {@link #com_facebook_login_view} array.
		 * 
		 * @see #com_facebook_login_view
		 */
		public static final int com_facebook_login_view_confirm_logout = 0;

		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albenor.R.attr#fetch_user_info}
		 * attribute's value can be found in the {@link #com_facebook_login_view} array.
		 * 
		 * @see #com_facebook_login_view
		 */
		public static final int com_facebook_login_view_fetch_user_info = 1;

		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albenor.R.attr#login_text}
		 * attribute's value can be found in the {@link #com_facebook_login_view} array.
		 * 
		 * @see #com_facebook_login_view
		 */
		public static final int com_facebook_login_view_login_text = 2;

		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albenor.R.attr#logout_text}
		 * attribute's value can be found in the {@link #com_facebook_login_view} array.
		 * 
		 * @see #com_facebook_login_view
		 */
		public static final int com_facebook_login_view_logout_text = 3;

		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albenor.R.attr#done_button_text}
		 * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
		 * 
		 * @see #com_facebook_picker_fragment
		 */
		public static final int com_facebook_picker_fragment_done_button_text = 4;

		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albenor.R.attr#extra_fields}
		 * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
		 * 
		 * @see #com_facebook_picker_fragment
		 */
		public static final int com_facebook_picker_fragment_extra_fields = 1;

		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albenor.R.attr#show_title_bar}
		 * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
		 * 
		 * @see #com_facebook_picker_fragment
		 */
		public static final int com_facebook_picker_fragment_show_title_bar = 2;

		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albenor.R.attr#title_text}
		 * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
		 * 
		 * @see #com_facebook_picker_fragment
		 */
		public static final int com_facebook_picker_fragment_title_text = 3;

		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albenor.R.attr#title_bar_background}
		 * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
		 * 
		 * @see #com_facebook_picker_fragment
		 */
		public static final int com_facebook_picker_fragment_title_bar_background = 5;

		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albenor.R.attr#done_button_background}
		 * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
		 * 
		 * @see #com_facebook_picker_fragment
		 */
		public static final int com_facebook_picker_fragment_done_button_background = 6;

		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albenor.R.attr#show_pictures}
		 * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
		 * 
		 * @see #com_facebook_picker_fragment
		 */
		public static final int com_facebook_picker_fragment_show_pictures = 0;

		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albenor.R.attr#radius_in_meters}
		 * attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
		 * 
		 * @see #com_facebook_place_picker_fragment
		 */
		public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;

		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albenor.R.attr#results_limit}
		 * attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
		 * 
		 * @see #com_facebook_place_picker_fragment
		 */
		public static final int com_facebook_place_picker_fragment_results_limit = 1;

		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albenor.R.attr#search_text}
		 * attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
		 * 
		 * @see #com_facebook_place_picker_fragment
		 */
		public static final int com_facebook_place_picker_fragment_search_text = 2;

		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albenor.R.attr#show_search_box}
		 * attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
		 * 
		 * @see #com_facebook_place_picker_fragment
		 */
		public static final int com_facebook_place_picker_fragment_show_search_box = 3;

		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albenor.R.attr#is_cropped}
		 * attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
		 * 
		 * @see #com_facebook_profile_picture_view
		 */
		public static final int com_facebook_profile_picture_view_is_cropped = 1;

		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albenor.R.attr#preset_size}
		 * attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
		 * 
		 * @see #com_facebook_profile_picture_view
		 */
		public static final int com_facebook_profile_picture_view_preset_size = 0;

		public static final int[] com_facebook_friend_picker_fragment = { 0x7f010007 };
		public static final int[] com_facebook_login_view = { 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f };
		public static final int[] com_facebook_picker_fragment = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
				0x7f010005, 0x7f010006 };
		public static final int[] com_facebook_place_picker_fragment = { 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b };
		public static final int[] com_facebook_profile_picture_view = { 0x7f010010, 0x7f010011 };
	}
}
