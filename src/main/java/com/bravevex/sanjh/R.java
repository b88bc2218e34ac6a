package com.bravevex.sanjh;

public final class R {
	private R() {
	}

	public static final class anim {
		public static final int blink = 2130771980;

		private anim() {
		}
	}

	public static final class array {
		public static final int age_array = 2130903040;
		public static final int array_prop = 2130903041;
		public static final int bloodgroup = 2130903042;
		public static final int country = 2130903043;
		public static final int education_qualification = 2130903044;
		public static final int family_rel_array = 2130903045;
		public static final int gender = 2130903046;
		public static final int have_valid_visa = 2130903047;
		public static final int height_array = 2130903048;
		public static final int hours = 2130903049;
		public static final int languages = 2130903050;
		public static final int living_array = 2130903051;
		public static final int marital_status = 2130903052;
		public static final int min = 2130903053;
		public static final int nationality = 2130903054;
		public static final int nationality_domestic = 2130903055;
		public static final int nav_drawer_icons = 2130903056;
		public static final int nav_drawer_items = 2130903057;
		public static final int pcc_type = 2130903058;
		public static final int photo_type = 2130903059;
		public static final int purpose_of_tenancy = 2130903060;
		public static final int rel_array = 2130903061;
		public static final int resident = 2130903062;
		public static final int same_as_present = 2130903063;
		public static final int tenant_occupation = 2130903064;
		public static final int tenant_religion = 2130903065;
		public static final int type = 2130903066;
		public static final int whether_rejected_by_embassy = 2130903067;

		private array() {
		}
	}

	public static final class attr {
		public static final int barColor = 2130968681;
		public static final int barHeight = 2130968682;
		public static final int detentWidth = 2130968976;
		public static final int borderColor = 2130968700;
		public static final int inactiveBorderColor = 2130969173;

		private attr() {
		}
	}

	public static final class bool {
		public static final int default_card_vault_value = 2131034114;
		public static final int default_enabling_card_scanner_value = 2131034115;
		public static final int default_enabling_card_si_value = 2131034116;
		public static final int default_imps_vault_value = 2131034117;

		private bool() {
		}
	}

	public static final class color {
		public static final int black_color = 2131099681;
		public static final int colorAccent = 2131099696;
		public static final int colorPrimary = 2131099697;
		public static final int colorPrimaryDark = 2131099698;
		public static final int defaultTextColor = 2131099710;

		public static final int editTextInactiveBorderColor = 2131099755;
		public static final int errorTextColor = 2131099756;
		public static final int green_color = 2131099761;
		public static final int list_background = 2131099764;
		public static final int list_background_pressed = 2131099765;
		public static final int list_item_title = 2131099766;
		public static final int paynimo_app_color = 2131100423;
		public static final int paynimo_backgroundColor = 2131100424;
		public static final int paynimo_buttonDefaultColor = 2131100425;
		public static final int paynimo_buttonDefaultFontColor = 2131100426;
		public static final int paynimo_buttonDefaultStrokeColor = 2131100427;
		public static final int paynimo_buttonPressedColor = 2131100428;
		public static final int paynimo_buttonPressedFontColor = 2131100429;
		public static final int paynimo_buttonPressedStrokeColor = 2131100430;
		public static final int paynimo_defaultHintTextColor = 2131100431;
		public static final int paynimo_defaultTextColor = 2131100432;
		public static final int paynimo_listDividerColor = 2131100433;
		public static final int paynimo_listRowBgColor = 2131100434;
		public static final int paynimo_logoBlueColor = 2131100435;
		public static final int paynimo_logoOrangeColor = 2131100436;
		public static final int paynimo_neft_noteColor = 2131100437;
		public static final int paynimo_roundedViewBGColor = 2131100438;
		public static final int paynimo_roundedViewBorderColor = 2131100439;
		public static final int paynimo_tabBgBlueColor = 2131100440;
		public static final int paynimo_textColorHighlight = 2131100441;
		public static final int paynimo_textViewBackgroundColor = 2131100442;
		public static final int paynimo_textViewNoteTextColor = 2131100443;
		public static final int paynimo_textViewSITextColor = 2131100444;
		public static final int paynimo_textViewTextColor = 2131100445;
		public static final int stacked_green = 2131100461;
		public static final int editTextBorderColor = 2131099754;
		public static final int editTextBackgroundColor = 2131099753;

		private color() {
		}
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 2131165265;
		public static final int activity_vertical_margin = 2131165266;
		public static final int nav_drawer_width = 2131165966;
		public static final int paynimo_buttonDefaultCornerRadius = 2131165982;
		public static final int paynimo_buttonDefaultStrokeWidth = 2131165983;
		public static final int paynimo_buttonHorizontalPadding = 2131165984;
		public static final int paynimo_buttonPressedCornerRadius = 2131165985;
		public static final int paynimo_buttonPressedStrokeWidth = 2131165986;
		public static final int paynimo_buttonVerticalPadding = 2131165987;
		public static final int paynimo_button_padding_left = 2131165988;
		public static final int paynimo_button_padding_top = 2131165989;
		public static final int paynimo_button_textSize = 2131165990;
		public static final int paynimo_checkbox_textSize = 2131165991;
		public static final int paynimo_chooserButtonWidth = 2131165992;
		public static final int paynimo_chooserButtonWidthReset = 2131165993;
		public static final int paynimo_chooserItemMarginBottom = 2131165994;
		public static final int paynimo_chooserItemMarginLeft = 2131165995;
		public static final int paynimo_chooserItemMarginSide = 2131165996;
		public static final int paynimo_chooserItemMarginTop = 2131165997;
		public static final int paynimo_customEditTextHorizontalPadding = 2131165998;
		public static final int paynimo_customEditTextVerticalPadding = 2131165999;
		public static final int paynimo_custom_radio_button_padding_left = 2131166000;
		public static final int paynimo_custom_radio_button_padding_top = 2131166001;
		public static final int paynimo_custom_radio_button_textSize = 2131166002;
		public static final int paynimo_default_layout_padding = 2131166003;
		public static final int paynimo_editText_padding_left = 2131166004;
		public static final int paynimo_editText_padding_top = 2131166005;
		public static final int paynimo_editText_textSize = 2131166006;
		public static final int paynimo_info_label_textSize = 2131166007;
		public static final int paynimo_paymentItemCardNumberSize = 2131166008;
		public static final int paynimo_paymentItemHolderNameSize = 2131166009;
		public static final int paynimo_paymentItemImageSize = 2131166010;
		public static final int paynimo_paymentItemInnerMargin = 2131166011;
		public static final int paynimo_paymentItemLogoHeight = 2131166012;
		public static final int paynimo_paymentItemMarginSide = 2131166013;
		public static final int paynimo_paymentItemMarginTop = 2131166014;
		public static final int paynimo_paymentItemSeparatorMargin = 2131166015;
		public static final int paynimo_payment_screens_padding = 2131166016;
		public static final int paynimo_paynimo_paymentItemLogoWidth = 2131166017;
		public static final int paynimo_radioButton_textSize = 2131166018;
		public static final int paynimo_safestoreChooserSize = 2131166019;
		public static final int paynimo_switchButtonHorizontalPadding = 2131166020;
		public static final int paynimo_switchButtonLeftNotPressedStrokeWidth = 2131166021;
		public static final int paynimo_switchButtonLeftPressedStrokeWidth = 2131166022;
		public static final int paynimo_switchButtonPressedStrokeWidth = 2131166023;
		public static final int paynimo_switchButtonVerticalPadding = 2131166024;
		public static final int paynimo_textView_padding_left = 2131166025;
		public static final int paynimo_textView_padding_top = 2131166026;
		public static final int paynimo_textView_textSize_address = 2131166027;
		public static final int paynimo_textView_textSize_large = 2131166028;
		public static final int paynimo_textView_textSize_normal = 2131166029;
		public static final int paynimo_textView_textSize_small = 2131166030;
		public static final int paynimo_textView_textSize_vault_heading = 2131166031;
		public static final int paynimo_textimage_size = 2131166032;
		public static final int paynimo_vaultedCardsRowHeight = 2131166033;

		private dimen() {
		}
	}

	public static final class drawable {
		public static final int ab_transparent_example = 2131230761;
		public static final int alert = 2131230841;
		public static final int amazon = 2131230842;
		public static final int amazon_pay = 2131230843;
		public static final int applicant = 2131230844;
		public static final int article = 2131230845;
		public static final int back = 2131230848;
		public static final int badge_failed = 2131230849;
		public static final int badge_pending = 2131230850;
		public static final int badge_success = 2131230851;
		public static final int bajajfinserv = 2131230852;
		public static final int bg_dp1 = 2131230853;
		public static final int bhim = 2131230854;
		public static final int border = 2131230855;
		public static final int border2 = 2131230856;
		public static final int calendar = 2131230865;
		public static final int camera = 2131230866;
		public static final int character = 2131230867;
		public static final int character_icon = 2131230868;
		public static final int character_status = 2131230869;
		public static final int check = 2131230870;
		public static final int check_verified = 2131230871;
		public static final int colorborder = 2131230872;
		public static final int compaint_register = 2131230892;
		public static final int complaint = 2131230893;
		public static final int cvr = 2131230894;
		public static final int cvr_status = 2131230895;
		public static final int domestic_icon = 2131230902;
		public static final int download_file_background = 2131230903;
		public static final int drop = 2131230904;
		public static final int employee = 2131230905;
		public static final int employee_icon = 2131230906;
		public static final int faq_icon = 2131230907;
		public static final int faq_icon_pp = 2131230908;
		public static final int giphy = 2131230909;
		public static final int gpay = 2131230912;
		public static final int gun = 2131230913;
		public static final int guns = 2131230914;
		public static final int home = 2131230915;
		public static final int ic_download = 2131230926;
		public static final int ic_launcher = 2131230928;
		public static final int ic_launcher_background = 2131230929;
		public static final int ic_launcher_foreground = 2131230930;
		public static final int ic_payment = 2131230938;
		public static final int ic_status = 2131230940;
		public static final int ic_visibility_off_white_18dp = 2131230942;
		public static final int ic_visibility_white_18dp = 2131230943;
		public static final int image1 = 2131230944;
		public static final int image2 = 2131230945;
		public static final int info256 = 2131230947;
		public static final int ingenico_header_logo = 2131230948;
		public static final int list_item_bg_normal = 2131230949;
		public static final int list_item_bg_pressed = 2131230950;
		public static final int list_selector = 2131230951;
		public static final int logo_pp = 2131230952;
		public static final int logo_ppp = 2131230953;
		public static final int lostvehicle = 2131230954;
		public static final int loudspeaker = 2131230955;
		public static final int man = 2131230967;
		public static final int missingperson = 2131230978;
		public static final int mvr = 2131231016;
		public static final int mvr_status = 2131231017;
		public static final int no_image = 2131231019;
		public static final int noc = 2131231020;
		public static final int normal = 2131231021;

		public static final int normal2 = 2131231022;
		public static final int optionalcolorborder = 2131231036;
		public static final int others = 2131231037;
		public static final int otp_verified_background = 2131231038;
		public static final int passport = 2131231039;
		public static final int paynimo_aadhar = 2131231040;
		public static final int paynimo_aadhar_active = 2131231041;
		public static final int paynimo_american_express = 2131231042;
		public static final int paynimo_arrow_right = 2131231043;
		public static final int paynimo_bank = 2131231044;
		public static final int paynimo_bank_active = 2131231045;
		public static final int paynimo_bg_button = 2131231046;
		public static final int paynimo_bg_upi_app_logo = 2131231047;
		public static final int paynimo_button_background = 2131231048;
		public static final int paynimo_button_background_default = 2131231049;
		public static final int paynimo_button_background_pressed = 2131231050;
		public static final int paynimo_button_fontcolor = 2131231051;
		public static final int paynimo_calendar_icon = 2131231052;
		public static final int paynimo_camera_icon = 2131231053;
		public static final int paynimo_camera_rounded_corner = 2131231054;
		public static final int paynimo_cancel_icon = 2131231055;
		public static final int paynimo_delete_icon = 2131231056;
		public static final int paynimo_diners_club = 2131231057;
		public static final int paynimo_discover = 2131231058;
		public static final int paynimo_divider = 2131231059;
		public static final int paynimo_edit_text_bg = 2131231060;
		public static final int paynimo_edittext_border_bottom_line = 2131231061;
		public static final int paynimo_enach = 2131231062;
		public static final int paynimo_enach_active = 2131231063;
		public static final int paynimo_grid_bg = 2131231064;

		public static final int paynimo_grid_bg_selected = 2131231065;
		public static final int paynimo_header_logo = 2131231066;
		public static final int paynimo_imps_icon = 2131231067;
		public static final int paynimo_instapayment = 2131231068;
		public static final int paynimo_jcb = 2131231069;
		public static final int paynimo_laser = 2131231070;
		public static final int paynimo_list_gradient_bg = 2131231071;
		public static final int paynimo_list_gradient_bg_hover = 2131231072;
		public static final int paynimo_list_selector = 2131231073;
		public static final int paynimo_logo = 2131231074;
		public static final int paynimo_maestro = 2131231075;
		public static final int paynimo_mastercard = 2131231076;
		public static final int paynimo_menu_search_holo_light = 2131231077;
		public static final int paynimo_netbanking_default_icon = 2131231078;
		public static final int paynimo_pm_default_icon = 2131231079;
		public static final int paynimo_radio_button_checked = 2131231080;
		public static final int paynimo_radio_button_selector = 2131231081;
		public static final int paynimo_radio_button_unchecked = 2131231082;
		public static final int paynimo_rupay = 2131231083;
		public static final int paynimo_scanner_logo = 2131231084;
		public static final int paynimo_small_button_background = 2131231085;
		public static final int paynimo_small_button_background_default = 2131231086;

		public static final int paynimo_small_button_background_pressed = 2131231087;
		public static final int paynimo_small_button_fontcolor = 2131231088;
		public static final int paynimo_tab_background = 2131231089;
		public static final int paynimo_tab_background_default = 2131231090;
		public static final int paynimo_tab_background_pressed = 2131231091;
		public static final int paynimo_unionpay = 2131231092;
		public static final int paynimo_upi_icon = 2131231093;
		public static final int paynimo_view_rounded_corner = 2131231094;
		public static final int paynimo_visa = 2131231095;
		public static final int paytm = 2131231096;
		public static final int pcc = 2131231097;
		public static final int pcc_reg = 2131231098;
		public static final int personal = 2131231099;
		public static final int petrolpump = 2131231100;
		public static final int phonepe = 2131231101;
		public static final int pipeimg = 2131231102;
		public static final int pplogo_new = 2131231103;
		public static final int pressed = 2131231104;
		public static final int pressed2 = 2131231105;
		public static final int redprogressbar = 2131231106;
		public static final int referral = 2131231107;
		public static final int relative = 2131231108;
		public static final int roundborder = 2131231109;
		public static final int roundborder1 = 2131231110;
		public static final int roundborder2 = 2131231111;
		public static final int roundborder_search_ncr = 2131231112;
		public static final int roundbordernew = 2131231113;
		public static final int rounded_border = 2131231114;
		public static final int rounded_corner_view_orange = 2131231115;
		public static final int saanjh_logo = 2131231125;
		public static final int saanjh_logo_180_120 = 2131231126;
		public static final int saanjh_logo_72_72 = 2131231127;
		public static final int saanjhlogo_new = 2131231128;
		public static final int shape_drop_down_normal = 2131231129;
		public static final int subhkarman = 2131231130;
		public static final int tab_selected_example = 2131231131;
		public static final int tab_selected_focused_example = 2131231132;
		public static final int tab_selected_pressed_example = 2131231133;
		public static final int tab_unselected_example = 2131231134;
		public static final int tab_unselected_focused_example = 2131231135;
		public static final int tab_unselected_pressed_example = 2131231136;
		public static final int tenant_icon = 2131231137;
		public static final int tick_1 = 2131231139;
		public static final int tpsl_header_logo = 2131231142;
		public static final int unclaimedvehicle = 2131231143;
		public static final int untraced = 2131231144;
		public static final int verification = 2131231145;
		public static final int whatsapp = 2131231146;

		private drawable() {
		}
	}

	public static final class id {
		public static final int CompSubmitBtn = 2131296260;
		public static final int FAQs = 2131296261;
		public static final int FAQss = 2131296262;
		public static final int PassSubmitBtn = 2131296266;
		public static final int Row1 = 2131296267;
		public static final int Spinner_applicant_country = 2131296273;
		public static final int Spinner_applicant_district = 2131296274;
		public static final int Spinner_applicant_gender = 2131296275;
		public static final int Spinner_applicant_nationality = 2131296276;
		public static final int Spinner_applicant_pstation = 2131296277;
		public static final int Spinner_applicant_rel_type = 2131296278;
		public static final int Spinner_applicant_state = 2131296279;
		public static final int Spinner_bloodgroup = 2131296280;
		public static final int Spinner_criminal_status = 2131296281;
		public static final int Spinner_district = 2131296282;
		public static final int Spinner_district2 = 2131296283;
		public static final int Spinner_education_qualification = 2131296284;
		public static final int Spinner_employee_gender = 2131296285;
		public static final int Spinner_employee_permanent_country = 2131296286;
		public static final int Spinner_employee_permanent_district = 2131296287;
		public static final int Spinner_employee_permanent_pstation = 2131296288;
		public static final int Spinner_employee_permanent_state = 2131296289;
		public static final int Spinner_employee_present_country = 2131296290;
		public static final int Spinner_employee_present_district = 2131296291;
		public static final int Spinner_employee_present_pstation = 2131296292;
		public static final int Spinner_employee_present_state = 2131296293;
		public static final int Spinner_employee_rel = 2131296294;
		public static final int Spinner_employee_religion = 2131296295;
		public static final int Spinner_gender = 2131296296;
		public static final int Spinner_lang = 2131296297;
		public static final int Spinner_language = 2131296298;
		public static final int Spinner_local_tenant_rel = 2131296299;
		public static final int Spinner_marital_status = 2131296300;
		public static final int Spinner_nation = 2131296301;
		public static final int Spinner_nationality = 2131296302;
		public static final int Spinner_native_tenant_rel = 2131296303;
		public static final int Spinner_occ_ps = 2131296304;
		public static final int Spinner_owner_country = 2131296305;
		public static final int Spinner_owner_district = 2131296306;
		public static final int Spinner_owner_occupation = 2131296307;
		public static final int Spinner_owner_pstation = 2131296308;
		public static final int Spinner_owner_rel = 2131296309;
		public static final int Spinner_owner_state = 2131296310;
		public static final int Spinner_permanent_country = 2131296311;
		public static final int Spinner_permanent_district = 2131296312;
		public static final int Spinner_permanent_pstation = 2131296313;
		public static final int Spinner_permanent_state = 2131296314;
		public static final int Spinner_photoid = 2131296315;
		public static final int Spinner_present_country = 2131296316;
		public static final int Spinner_present_district = 2131296317;
		public static final int Spinner_present_pstation = 2131296318;
		public static final int Spinner_present_state = 2131296319;
		public static final int Spinner_pstation = 2131296320;
		public static final int Spinner_pstation2 = 2131296321;
		public static final int Spinner_purpose_of_tenancy = 2131296322;
		public static final int Spinner_rejected_by_embassy = 2131296323;
		public static final int Spinner_rel = 2131296324;
		public static final int Spinner_rel_tenant = 2131296325;
		public static final int Spinner_resident = 2131296326;
		public static final int Spinner_same_as_present_address = 2131296327;
		public static final int Spinner_tenant_family_occupation = 2131296328;
		public static final int Spinner_tenant_gender = 2131296329;
		public static final int Spinner_tenant_living = 2131296330;
		public static final int Spinner_tenant_occupation = 2131296331;
		public static final int Spinner_tenant_permanent_country = 2131296332;
		public static final int Spinner_tenant_permanent_district = 2131296333;
		public static final int Spinner_tenant_permanent_pstation = 2131296334;
		public static final int Spinner_tenant_permanent_state = 2131296335;
		public static final int Spinner_tenant_present_country = 2131296336;
		public static final int Spinner_tenant_present_district = 2131296337;
		public static final int Spinner_tenant_present_pstation = 2131296338;
		public static final int Spinner_tenant_present_state = 2131296339;
		public static final int Spinner_tenant_rel = 2131296340;
		public static final int Spinner_type = 2131296341;
		public static final int Spinner_valid_visa = 2131296342;
		public static final int Spinnerdistrict = 2131296343;
		public static final int Spinnerproperty = 2131296344;
		public static final int Spinnerpstation = 2131296345;
		public static final int Spinnerstate = 2131296346;
		public static final int Spinnerstation = 2131296347;
		public static final int Spinneryear = 2131296348;
		public static final int TextUIDName = 2131296351;
		public static final int TextView = 2131296352;
		public static final int TextView04 = 2131296353;
		public static final int TextView05 = 2131296354;
		public static final int TextView1 = 2131296355;
		public static final int Textappname = 2131296356;
		public static final int Texterror = 2131296357;
		public static final int aadhaar_no = 2131296358;
		public static final int aadhar_note = 2131296359;
		public static final int action_faq = 2131296407;
		public static final int action_logout = 2131296409;
		public static final int add_articale0 = 2131296419;
		public static final int add_family_member = 2131296420;
		public static final int add_layout = 2131296421;
		public static final int address = 2131296422;

		public static final int age = 2131296425;
		public static final int age_month = 2131296426;
		public static final int alias = 2131296428;
		public static final int alias_name = 2131296429;
		public static final int any_other = 2131296442;
		public static final int any_other_info = 2131296443;
		public static final int app_mobno = 2131296444;
		public static final int app_name = 2131296445;
		public static final int app_phone = 2131296446;
		public static final int app_village = 2131296447;
		public static final int app_village2 = 2131296448;
		public static final int applicant_aadhaar_no = 2131296449;
		public static final int applicant_age = 2131296450;
		public static final int applicant_area = 2131296451;
		public static final int applicant_city = 2131296452;
		public static final int applicant_country = 2131296453;
		public static final int applicant_district = 2131296454;
		public static final int applicant_dob = 2131296455;
		public static final int applicant_email_id = 2131296456;
		public static final int applicant_house_no = 2131296457;
		public static final int applicant_id_proof = 2131296458;
		public static final int applicant_knowps = 2131296459;
		public static final int applicant_mobile_no = 2131296460;
		public static final int applicant_mobileno = 2131296461;
		public static final int applicant_name = 2131296462;
		public static final int applicant_phone_no = 2131296463;
		public static final int applicant_photo = 2131296464;
		public static final int applicant_pincode = 2131296465;
		public static final int applicant_place_of_birth = 2131296466;
		public static final int applicant_pstation = 2131296467;
		public static final int applicant_relation_name = 2131296468;
		public static final int applicant_state = 2131296469;
		public static final int applicant_street_no = 2131296470;
		public static final int application_date = 2131296471;
		public static final int application_footer = 2131296472;
		public static final int application_header = 2131296473;
		public static final int arm = 2131296475;
		public static final int artcal0 = 2131296476;
		public static final int artcal1 = 2131296477;
		public static final int artcal2 = 2131296478;
		public static final int artcal3 = 2131296479;
		public static final int artcal4 = 2131296480;
		public static final int artcal5 = 2131296481;
		public static final int artcal6 = 2131296482;
		public static final int artcal7 = 2131296483;
		public static final int artcal8 = 2131296484;
		public static final int artcal9 = 2131296485;
		public static final int attach_doc = 2131296488;
		public static final int attach_employee_doc = 2131296489;
		public static final int attach_tenant_doc = 2131296490;
		public static final int attached_image = 2131296491;
		public static final int auto = 2131296492;
		public static final int auto_date = 2131296496;
		public static final int auto_date_heading = 2131296497;
		public static final int auto_date_heading1 = 2131296498;
		public static final int auto_date_headingg = 2131296499;
		public static final int auto_heading_hrs = 2131296500;
		public static final int auto_mobile = 2131296501;
		public static final int auto_name = 2131296502;
		public static final int auto_place = 2131296503;
		public static final int auto_time_heading = 2131296504;
		public static final int auto_time_heading3 = 2131296505;
		public static final int auto_time_hh = 2131296506;
		public static final int auto_time_mm = 2131296507;
		public static final int brief = 2131296520;
		public static final int btnNoInternetTryAgain = 2131296521;
		public static final int btnProceed = 2131296522;
		public static final int btn_continue = 2131296523;
		public static final int btn_download_fir = 2131296524;
		public static final int btn_fir_submit = 2131296525;
		public static final int btn_new_fir_request = 2131296526;
		public static final int btn_pay_now = 2131296527;
		public static final int btn_payment = 2131296528;
		public static final int btn_payment_history = 2131296529;
		public static final int btn_retry = 2131296530;
		public static final int btn_verify_otp = 2131296531;
		public static final int button = 2131296532;
		public static final int button4 = 2131296533;
		public static final int buttonContainer = 2131296534;
		public static final int buttonDownload = 2131296535;
		public static final int buttonStatus = 2131296537;
		public static final int cancel = 2131296544;
		public static final int char_id = 2131296555;
		public static final int character = 2131296556;
		public static final int characterSubmitBtn = 2131296557;
		public static final int characterV = 2131296558;
		public static final int character_file = 2131296559;
		public static final int character_layout = 2131296560;
		public static final int character_status = 2131296561;
		public static final int character_u_mobile = 2131296562;
		public static final int character_verification_list_layout = 2131296563;
		public static final int characteruid = 2131296564;
		public static final int checkboxAgree = 2131296567;

		public static final int chmymainlayout = 2131296569;

		public static final int chtxtcpscstatusdata = 2131296571;
		public static final int chtxtdispatchdetail = 2131296572;
		public static final int chtxtduedatedata = 2131296573;
		public static final int chtxtiodata = 2131296574;
		public static final int chtxtioduedatedata = 2131296575;
		public static final int chtxtpsocstatusdata = 2131296576;
		public static final int chtxtrefdatedata = 2131296577;
		public static final int chtxtrefnodata = 2131296578;
		public static final int chtxtregview = 2131296579;

		public static final int civilSubmitBtn = 2131296581;
		public static final int civilmymainlayout = 2131296582;
		public static final int civilstatus = 2131296583;
		public static final int civilstatusSubmitBtn = 2131296584;
		public static final int civilstatusuid = 2131296585;
		public static final int civiltxtcpscstatusdata = 2131296586;
		public static final int civiltxtdispatchdetail = 2131296587;
		public static final int civiltxtiodata = 2131296588;
		public static final int civiltxtioduedatedata = 2131296589;
		public static final int civiltxtpsocstatusdata = 2131296590;
		public static final int civiltxtrefdatedata = 2131296591;
		public static final int civiltxtrefnodata = 2131296592;
		public static final int civiltxtregview = 2131296593;
		public static final int civiluid = 2131296594;

		public static final int closebtn = 2131296600;

		public static final int comp_u_mobile = 2131296603;
		public static final int complaint = 2131296604;
		public static final int complaint1 = 2131296605;
		public static final int complainthead = 2131296606;
		public static final int complaintheadd = 2131296607;
		public static final int complaintt = 2131296608;

		public static final int compuid = 2131296610;
		public static final int container_body = 2131296614;
		public static final int container_toolbar = 2131296615;
		public static final int content = 2131296616;

		public static final int country = 2131296623;

		public static final int crimedetail = 2131296625;
		public static final int criminal_details = 2131296626;
		public static final int criminal_dropdown = 2131296627;
		public static final int criminal_heading = 2131296628;
		public static final int criminal_layout = 2131296629;

		public static final int date_of_expiry = 2131296635;
		public static final int date_of_issue = 2131296636;
		public static final int date_of_join = 2131296637;
		public static final int date_of_lost = 2131296638;
		public static final int date_of_visa = 2131296639;
		public static final int date_of_visa_valid_upto = 2131296640;

		public static final int dateofbirth = 2131296642;
		public static final int dateofjoin = 2131296643;

		public static final int dept_org_name = 2131296650;
		public static final int description = 2131296651;
		public static final int detail_artcal0 = 2131296657;
		public static final int detail_artcal1 = 2131296658;
		public static final int detail_artcal2 = 2131296659;
		public static final int detail_artcal3 = 2131296660;
		public static final int detail_artcal4 = 2131296661;
		public static final int detail_artcal5 = 2131296662;
		public static final int detail_artcal6 = 2131296663;
		public static final int detail_artcal7 = 2131296664;
		public static final int detail_artcal8 = 2131296665;
		public static final int detail_artcal9 = 2131296666;
		public static final int detail_success = 2131296667;
		public static final int dialog_button_layout = 2131296669;
		public static final int disclaimer_a = 2131296676;
		public static final int disclaimer_b = 2131296677;
		public static final int disclaimer_c = 2131296678;
		public static final int disclaimer_d = 2131296679;
		public static final int disclaimer_heading3 = 2131296680;
		public static final int district_of_missing_passport = 2131296682;

		public static final int dob = 2131296685;
		public static final int domestic = 2131296686;
		public static final int domestic_file = 2131296687;
		public static final int domestic_id = 2131296688;
		public static final int domestic_layout = 2131296689;

		public static final int downloadcvr = 2131296692;
		public static final int downloadmvr = 2131296693;

		public static final int drawerList = 2131296702;
		public static final int drawer_layout = 2131296703;

		public static final int edit_area = 2131296710;
		public static final int edit_areavil = 2131296711;
		public static final int edit_fir_no = 2131296712;
		public static final int edit_imeino = 2131296713;

		public static final int email = 2131296717;
		public static final int email_id = 2131296718;
		public static final int email_note = 2131296719;

		public static final int emp_date = 2131296721;
		public static final int emp_landno = 2131296722;
		public static final int emp_mobno = 2131296723;
		public static final int emp_name = 2131296724;
		public static final int employee = 2131296725;
		public static final int employee_adhaar = 2131296726;
		public static final int employee_dob = 2131296727;
		public static final int employee_email = 2131296728;
		public static final int employee_file = 2131296729;
		public static final int employee_id = 2131296730;
		public static final int employee_id_proof = 2131296731;
		public static final int employee_layout = 2131296732;
		public static final int employee_mobile = 2131296733;
		public static final int employee_name = 2131296734;
		public static final int employee_permanent_area = 2131296735;
		public static final int employee_permanent_city = 2131296736;
		public static final int employee_permanent_house_no = 2131296737;
		public static final int employee_permanent_knowps = 2131296738;
		public static final int employee_permanent_pincode = 2131296739;
		public static final int employee_permanent_street_no = 2131296740;
		public static final int employee_phone = 2131296741;
		public static final int employee_photo = 2131296742;
		public static final int employee_present_area = 2131296743;
		public static final int employee_present_city = 2131296744;
		public static final int employee_present_house_no = 2131296745;
		public static final int employee_present_knowps = 2131296746;
		public static final int employee_present_pincode = 2131296747;
		public static final int employee_present_street_no = 2131296748;
		public static final int employee_relation_name = 2131296749;
		public static final int employee_residence_proof = 2131296750;
		public static final int employee_verification_list_layout = 2131296751;
		public static final int english = 2131296754;

		public static final int eyecpassword = 2131296761;
		public static final int eyepassword = 2131296762;
		public static final int eyepassword1 = 2131296763;
		public static final int eyepassword2 = 2131296764;

		public static final int familyBlockLayout = 2131296766;
		public static final int familyBlockListLayout = 2131296767;
		public static final int family_block = 2131296768;
		public static final int family_mem_list = 2131296769;
		public static final int father_name = 2131296770;

		public static final int firSubmitBtn = 2131296775;
		public static final int fir_layout = 2131296776;
		public static final int fir_layoutt = 2131296777;
		public static final int firearms_bore = 2131296778;
		public static final int firearms_dropdown = 2131296779;
		public static final int firearms_issuing_authority = 2131296780;
		public static final int firearms_layout = 2131296781;
		public static final int firearms_license_no = 2131296782;
		public static final int firearms_type = 2131296783;
		public static final int firearms_validity = 2131296784;

		public static final int flipper1 = 2131296792;
		public static final int flipper2 = 2131296793;

		public static final int fname = 2131296795;
		public static final int footer = 2131296796;
		public static final int footerbutton = 2131296797;
		public static final int footerinclude = 2131296798;
		public static final int footerverify = 2131296799;
		public static final int foreground = 2131296800;

		public static final int forget = 2131296802;

		public static final int fragment_navigation_drawer = 2131296804;

		public static final int from_heading_hrs = 2131296805;
		public static final int from_time_hh = 2131296806;
		public static final int from_time_mm = 2131296807;
		public static final int grid_image = 2131296820;
		public static final int grid_text = 2131296821;
		public static final int head = 2131296825;
		public static final int icon = 2131296836;
		public static final int id_proof = 2131296839;
		public static final int imageView1 = 2131296844;
		public static final int imageView7 = 2131296845;
		public static final int imagemissing = 2131296846;
		public static final int img_attachment = 2131296847;
		public static final int img_attachment_applicant_id_proof = 2131296848;
		public static final int img_attachment_applicant_photo_proof = 2131296849;
		public static final int img_attachment_employee_id_proof = 2131296850;
		public static final int img_attachment_employee_photo = 2131296851;
		public static final int img_attachment_employee_residence = 2131296852;
		public static final int img_attachment_id_proof = 2131296853;
		public static final int img_attachment_owner_id_proof = 2131296854;
		public static final int img_attachment_passport_copy = 2131296855;
		public static final int img_attachment_photo = 2131296856;
		public static final int img_attachment_rent_deed = 2131296857;
		public static final int img_attachment_residence = 2131296858;
		public static final int img_attachment_tenant_photo = 2131296859;
		public static final int img_attachment_tenant_residence = 2131296860;
		public static final int img_employee = 2131296861;
		public static final int img_firimg = 2131296862;
		public static final int img_firimgg = 2131296863;
		public static final int img_lostmisreport = 2131296864;
		public static final int img_lostrep = 2131296865;
		public static final int img_lostreport = 2131296866;

		public static final int inputOtpMail = 2131296871;
		public static final int inputOtpMailTxt = 2131296872;
		public static final int inputOtpMob = 2131296873;
		public static final int inputOtpMobTxt = 2131296874;

		public static final int issue_photo = 2131296877;

		public static final int knowps = 2131296883;
		public static final int knowps_cancel = 2131296884;
		public static final int knowps_search = 2131296885;

		public static final int landlineno = 2131296887;
		public static final int layout = 2131296888;
		public static final int layout1 = 2131296889;
		public static final int layout2 = 2131296890;
		public static final int layout3 = 2131296891;
		public static final int layout4 = 2131296892;
		public static final int layout_artical1 = 2131296893;
		public static final int layout_artical2 = 2131296894;
		public static final int layout_artical3 = 2131296895;
		public static final int layout_artical4 = 2131296896;
		public static final int layout_artical6 = 2131296897;
		public static final int layout_artical7 = 2131296898;
		public static final int layout_artical8 = 2131296899;
		public static final int layout_artical9 = 2131296900;
		public static final int layout_cooldown = 2131296901;
		public static final int layout_date = 2131296902;
		public static final int layout_date1 = 2131296903;
		public static final int layout_download = 2131296904;
		public static final int layout_employee = 2131296905;
		public static final int layout_empty = 2131296906;
		public static final int layout_error = 2131296907;
		public static final int layout_form = 2131296908;
		public static final int layout_pcc = 2131296909;
		public static final int linear = 2131296916;
		public static final int linearLayout = 2131296917;
		public static final int linearLayout1 = 2131296918;
		public static final int linearLayout2 = 2131296919;
		public static final int linearLayout3 = 2131296920;
		public static final int listView = 2131296922;
		public static final int listView1 = 2131296923;
		public static final int list_item = 2131296924;
		public static final int list_item_body = 2131296925;
		public static final int list_item_head = 2131296926;
		public static final int list_item_main = 2131296927;
		public static final int list_item_sub = 2131296928;
		public static final int listrow = 2131296929;
		public static final int local_relation_name = 2131296931;
		public static final int login_form = 2131296932;
		public static final int lostSubmitBtn = 2131296934;
		public static final int lost_area = 2131296935;
		public static final int lost_layout = 2131296936;
		public static final int lost_mis_layout = 2131296937;
		public static final int lost_ps = 2131296938;
		public static final int lostchasis = 2131296939;
		public static final int lostengine = 2131296940;
		public static final int lostmissing_layout = 2131296941;
		public static final int lostvehicle = 2131296942;
		public static final int lrNo = 2131296943;
		public static final int lr_dochead = 2131296944;
		public static final int lr_docphoto = 2131296945;
		public static final int lremailid = 2131296946;
		public static final int lytMain = 2131296947;
		public static final int lyt_paynimo_si = 2131296948;
		public static final int main = 2131296950;
		public static final int mainTbl = 2131296951;
		public static final int main_layout = 2131296952;
		public static final int malefemale = 2131296953;
		public static final int maritalStatusRadioGroup = 2131296954;
		public static final int marriedRadioButton = 2131296956;
		public static final int military = 2131296984;
		public static final int militarySubmitBtn = 2131296985;
		public static final int militarymymainlayout = 2131296986;
		public static final int militarystatusSubmitBtn = 2131296987;
		public static final int militarystatusuid = 2131296988;
		public static final int militarytxtcpscstatusdata = 2131296989;
		public static final int militarytxtdispatchdetail = 2131296990;
		public static final int militarytxtiodata = 2131296991;
		public static final int militarytxtioduedatedata = 2131296992;
		public static final int militarytxtpsocstatusdata = 2131296993;
		public static final int militarytxtrefdatedata = 2131296994;
		public static final int militarytxtrefnodata = 2131296995;
		public static final int militarytxtregview = 2131296996;
		public static final int militaryuid = 2131296997;

		public static final int missing = 2131296999;
		public static final int missingBackBtn = 2131297000;
		public static final int missingNextBtn = 2131297001;
		public static final int missing_passport = 2131297002;
		public static final int missing_passport_layout = 2131297003;
		public static final int missingmymainlayout = 2131297004;
		public static final int mobileno = 2131297005;

		public static final int mother_name = 2131297013;
		public static final int msg_manual_otp = 2131297015;
		public static final int msg_sit_back = 2131297016;
		public static final int mylostmainlayout = 2131297041;
		public static final int mymainlayout = 2131297042;
		public static final int name = 2131297043;
		public static final int name_of_spouse = 2131297044;
		public static final int native_referral_block = 2131297045;
		public static final int native_relation_name = 2131297046;
		public static final int nav_header_container = 2131297047;

		public static final int ncr = 2131297055;
		public static final int ncr_retrieve = 2131297056;

		public static final int nextButton = 2131297060;
		public static final int noc = 2131297063;
		public static final int nocaddition = 2131297064;
		public static final int nocadditionSubmitBtn = 2131297065;
		public static final int nocaddition_u_mobile = 2131297066;
		public static final int nocadditionmymainlayout = 2131297067;
		public static final int nocadditionregat = 2131297068;
		public static final int nocadditiontxtcpscstatusdata = 2131297069;
		public static final int nocadditiontxtdispatchdetail = 2131297070;
		public static final int nocadditiontxtduedatedata = 2131297071;
		public static final int nocadditiontxtiodata = 2131297072;
		public static final int nocadditiontxtioduedatedata = 2131297073;
		public static final int nocadditiontxtnamedata = 2131297074;
		public static final int nocadditiontxtpsnamedata = 2131297075;
		public static final int nocadditiontxtpsocstatusdata = 2131297076;
		public static final int nocadditiontxtregview = 2131297077;
		public static final int nocadditionuid = 2131297078;
		public static final int nocarms = 2131297079;
		public static final int nocarmsSubmitBtn = 2131297080;
		public static final int nocarms_u_mobile = 2131297081;
		public static final int nocarmsmymainlayout = 2131297082;
		public static final int nocarmsregat = 2131297083;
		public static final int nocarmstxtcpscstatusdata = 2131297084;
		public static final int nocarmstxtdispatchdetail = 2131297085;
		public static final int nocarmstxtduedata = 2131297086;
		public static final int nocarmstxtgnamedata = 2131297087;
		public static final int nocarmstxtiodata = 2131297088;
		public static final int nocarmstxtioduedatedata = 2131297089;
		public static final int nocarmstxtpsnamedata = 2131297090;
		public static final int nocarmstxtpsocstatusdata = 2131297091;
		public static final int nocarmstxtregview = 2131297092;
		public static final int nocarmsuid = 2131297093;
		public static final int nocloud = 2131297094;
		public static final int nocloudSubmitBtn = 2131297095;
		public static final int nocloud_u_mobile = 2131297096;
		public static final int nocloudmymainlayout = 2131297097;
		public static final int nocloudregat = 2131297098;
		public static final int nocloudtxtappnamedata = 2131297099;
		public static final int nocloudtxtduedatedata = 2131297100;
		public static final int nocloudtxtfunctdatedata = 2131297101;
		public static final int nocloudtxtfuncttypedata = 2131297102;
		public static final int nocloudtxtorgnamedata = 2131297103;
		public static final int nocloudtxtregview = 2131297104;
		public static final int noclouduid = 2131297105;
		public static final int nocloudverifydata = 2131297106;
		public static final int nocpetrol = 2131297107;
		public static final int nocpetrolSubmitBtn = 2131297108;
		public static final int nocpetrol_u_mobile = 2131297109;
		public static final int nocpetrolmymainlayout = 2131297110;
		public static final int nocpetrolregat = 2131297111;
		public static final int nocpetroltxtcpscstatusdata = 2131297112;
		public static final int nocpetroltxtdispatchdetail = 2131297113;
		public static final int nocpetroltxtduedatedata = 2131297114;
		public static final int nocpetroltxtiodata = 2131297115;
		public static final int nocpetroltxtioduedatedata = 2131297116;
		public static final int nocpetroltxtpsnamedata = 2131297117;
		public static final int nocpetroltxtpsocstatusdata = 2131297118;
		public static final int nocpetroltxtregview = 2131297119;
		public static final int nocpetroluid = 2131297120;

		public static final int note_issue = 2131297124;
		public static final int note_txtView = 2131297125;

		public static final int occ_ps_knowps = 2131297129;

		public static final int otpTimerTextView = 2131297147;

		public static final int owner_address = 2131297151;
		public static final int owner_city = 2131297152;
		public static final int owner_house_no = 2131297153;
		public static final int owner_id_proof = 2131297154;
		public static final int owner_knowps = 2131297155;
		public static final int owner_mobile_no = 2131297156;
		public static final int owner_mobileno = 2131297157;
		public static final int owner_name = 2131297158;
		public static final int owner_pincode = 2131297159;
		public static final int owner_relation_name = 2131297160;
		public static final int owner_sector_area = 2131297161;
		public static final int owner_street_no = 2131297162;
		public static final int pager = 2131297164;
		public static final int parentage_name = 2131297170;
		public static final int pass_u_mobile = 2131297171;
		public static final int passfileno = 2131297172;
		public static final int passport = 2131297173;
		public static final int passport_copy = 2131297174;
		public static final int passport_id = 2131297175;
		public static final int passport_issuing_country = 2131297176;
		public static final int passport_no = 2131297177;
		public static final int passuid = 2131297178;

		public static final int payment_detail = 2131297182;
		public static final int payment_info = 2131297183;
		public static final int payment_info_press_back = 2131297184;
		public static final int payment_info_receipt_heading = 2131297185;
		public static final int payment_info_receipt_text = 2131297186;
		public static final int payment_info_retry_heading = 2131297187;
		public static final int payment_info_retry_text = 2131297188;
		public static final int paynimoListHeaderSeparator = 2131297189;
		public static final int paynimo_bank_address = 2131297190;
		public static final int paynimo_bank_branch = 2131297191;
		public static final int paynimo_bank_district = 2131297192;
		public static final int paynimo_bank_error_text = 2131297193;
		public static final int paynimo_bank_micr = 2131297194;
		public static final int paynimo_bank_name = 2131297195;
		public static final int paynimo_bank_state = 2131297196;
		public static final int paynimo_biometric_note_text = 2131297197;

		public static final int paynimo_btn_VPA = 2131297198;

		public static final int paynimo_btn_apps = 2131297199;

		public static final int paynimo_btn_generate_vid = 2131297200;

		public static final int paynimo_btn_pay = 2131297201;

		public static final int paynimo_btn_submit = 2131297202;

		public static final int paynimo_card_cardNumber = 2131297203;

		public static final int paynimo_card_checkbox_si = 2131297204;

		public static final int paynimo_card_checkbox_vault_card = 2131297205;

		public static final int paynimo_card_container_fresh_card = 2131297206;

		public static final int paynimo_card_container_vault_card = 2131297207;

		public static final int paynimo_card_dateText = 2131297208;

		public static final int paynimo_card_eb_end_date = 2131297209;

		public static final int paynimo_card_eb_start_date = 2131297210;

		public static final int paynimo_card_et_account_number = 2131297211;

		public static final int paynimo_card_et_amount_debit = 2131297212;

		public static final int paynimo_card_et_debit_end_date = 2131297213;

		public static final int paynimo_card_et_debit_start_date = 2131297214;

		public static final int paynimo_card_imageview = 2131297215;

		public static final int paynimo_card_list_header = 2131297216;

		public static final int paynimo_card_main_container = 2131297217;

		public static final int paynimo_card_n_et_account_number = 2131297218;

		public static final int paynimo_card_n_et_amountType = 2131297219;

		public static final int paynimo_card_n_et_amount_debit = 2131297220;

		public static final int paynimo_card_n_et_debit_end_date = 2131297221;

		public static final int paynimo_card_n_et_debit_start_date = 2131297222;

		public static final int paynimo_card_n_et_frequency = 2131297223;

		public static final int paynimo_card_n_spinner_debitDay = 2131297224;

		public static final int paynimo_card_n_tv_account_number = 2131297225;

		public static final int paynimo_card_n_tv_amountType = 2131297226;

		public static final int paynimo_card_n_tv_amount_debit = 2131297227;

		public static final int paynimo_card_n_tv_debit_end_date = 2131297228;

		public static final int paynimo_card_n_tv_debit_start_date = 2131297229;

		public static final int paynimo_card_n_tv_frequency = 2131297230;

		public static final int paynimo_card_nameText = 2131297231;

		public static final int paynimo_card_pay_btn = 2131297232;

		public static final int paynimo_card_si_container = 2131297233;

		public static final int paynimo_card_si_error_message_block = 2131297234;

		public static final int paynimo_card_si_info = 2131297235;

		public static final int paynimo_card_si_non_edit_container = 2131297236;

		public static final int paynimo_card_spinner_amountType = 2131297237;

		public static final int paynimo_card_spinner_debitDay = 2131297238;

		public static final int paynimo_card_spinner_frequency = 2131297239;

		public static final int paynimo_card_tv_account_number = 2131297240;

		public static final int paynimo_card_vault_et_cvv = 2131297241;

		public static final int paynimo_card_vault_pay_btn = 2131297242;

		public static final int paynimo_card_verificationText = 2131297243;

		public static final int paynimo_chk_accept_terms = 2131297244;

		public static final int paynimo_chk_save_vpa = 2131297245;

		public static final int paynimo_content_container = 2131297246;

		public static final int paynimo_custom_dialog_ButtonCancel = 2131297247;

		public static final int paynimo_custom_dialog_ButtonOK = 2131297248;

		public static final int paynimo_custom_dialog_text = 2131297249;

		public static final int paynimo_dialog_one_btn = 2131297250;

		public static final int paynimo_dialog_one_tv = 2131297251;

		public static final int paynimo_digital_mandate_account_number = 2131297252;

		public static final int paynimo_digital_mandate_view_pager = 2131297253;

		public static final int paynimo_dm_ib_end_date = 2131297254;

		public static final int paynimo_dm_ib_start_date = 2131297255;

		public static final int paynimo_edit_password = 2131297256;

		public static final int paynimo_edit_user_id = 2131297257;

		public static final int paynimo_edt_VPA = 2131297258;

		public static final int paynimo_et_aadhar_number = 2131297259;

		public static final int paynimo_et_account_holder_name = 2131297260;

		public static final int paynimo_et_account_number = 2131297261;

		public static final int paynimo_et_email_id = 2131297262;

		public static final int paynimo_et_ifsc_code = 2131297263;

		public static final int paynimo_et_mobile_number = 2131297264;

		public static final int paynimo_et_pan_number = 2131297265;

		public static final int paynimo_et_phone_number = 2131297266;

		public static final int paynimo_et_search_bank = 2131297267;

		public static final int paynimo_grid_upi = 2131297268;

		public static final int paynimo_header = 2131297269;

		public static final int paynimo_img_icon = 2131297270;

		public static final int paynimo_img_logo = 2131297271;

		public static final int paynimo_imps_checkbox_vault_imps = 2131297272;

		public static final int paynimo_imps_container_fresh_imps = 2131297273;

		public static final int paynimo_imps_container_vault_imps = 2131297274;

		public static final int paynimo_imps_main_container = 2131297275;

		public static final int paynimo_imps_mmidText = 2131297276;

		public static final int paynimo_imps_mobileNumberText = 2131297277;

		public static final int paynimo_imps_otpCodeText = 2131297278;

		public static final int paynimo_imps_pay_btn = 2131297279;

		public static final int paynimo_list = 2131297280;

		public static final int paynimo_list_arrow_icon = 2131297281;

		public static final int paynimo_list_card_bankname_label = 2131297282;

		public static final int paynimo_list_card_cardno_label = 2131297283;

		public static final int paynimo_list_card_field_label = 2131297284;

		public static final int paynimo_list_card_icon = 2131297285;

		public static final int paynimo_list_delete_icon = 2131297286;

		public static final int paynimo_list_payment_vaulted_modes = 2131297287;

		public static final int paynimo_list_pm_icon = 2131297288;

		public static final int paynimo_list_pm_text_label = 2131297289;

		public static final int paynimo_list_vault_cancel = 2131297290;

		public static final int paynimo_ll_configs = 2131297291;

		public static final int paynimo_ll_psp = 2131297292;

		public static final int paynimo_loader = 2131297293;

		public static final int paynimo_lyt_bank_details = 2131297294;

		public static final int paynimo_lyt_bank_list = 2131297295;

		public static final int paynimo_lyt_card = 2131297296;

		public static final int paynimo_lyt_debit_day = 2131297297;

		public static final int paynimo_lyt_dm_tab = 2131297298;

		public static final int paynimo_lyt_enach = 2131297299;

		public static final int paynimo_lyt_enach_rdo_group = 2131297300;

		public static final int paynimo_lyt_login = 2131297301;

		public static final int paynimo_lyt_rdo_group = 2131297302;

		public static final int paynimo_lyt_upi = 2131297303;

		public static final int paynimo_lyt_vid_info = 2131297304;

		public static final int paynimo_n_lyt_debit_day = 2131297305;

		public static final int paynimo_n_lyt_enach = 2131297306;

		public static final int paynimo_n_tv_mandate_purpose = 2131297307;

		public static final int paynimo_n_tv_utility_no = 2131297308;

		public static final int paynimo_network_container = 2131297309;

		public static final int paynimo_note_lyt = 2131297310;

		public static final int paynimo_otp_btn_3dsecure = 2131297311;

		public static final int paynimo_otp_btn_authorize = 2131297312;

		public static final int paynimo_otp_et_otp = 2131297313;

		public static final int paynimo_payment_fragmentHolder = 2131297314;

		public static final int paynimo_rdo_OTP = 2131297315;

		public static final int paynimo_rdo_account = 2131297316;

		public static final int paynimo_rdo_biometric = 2131297317;

		public static final int paynimo_rdo_card = 2131297318;

		public static final int paynimo_rdo_debit_card = 2131297319;

		public static final int paynimo_rdo_netbanking = 2131297320;

		public static final int paynimo_register_mandate = 2131297321;

		public static final int paynimo_rg_enach_modes = 2131297322;

		public static final int paynimo_rg_esign_modes = 2131297323;

		public static final int paynimo_rg_mode = 2131297324;

		public static final int paynimo_rl_psp = 2131297325;

		public static final int paynimo_rv_intent_apps = 2131297326;

		public static final int paynimo_rv_intent_sdk = 2131297327;

		public static final int paynimo_rv_upi = 2131297328;

		public static final int paynimo_scroll_main = 2131297329;

		public static final int paynimo_select_bank = 2131297330;

		public static final int paynimo_si_divider = 2131297331;

		public static final int paynimo_si_n_divider = 2131297332;

		public static final int paynimo_si_on_netbanking_cancel_btn = 2131297333;

		public static final int paynimo_si_on_netbanking_submit_btn = 2131297334;

		public static final int paynimo_spn_PSP = 2131297335;

		public static final int paynimo_spn_account_type = 2131297336;

		public static final int paynimo_tab = 2131297337;

		public static final int paynimo_text_type = 2131297338;

		public static final int paynimo_text_view_frequency = 2131297339;

		public static final int paynimo_top_banks_spinner = 2131297340;

		public static final int paynimo_tv_amount_text = 2131297341;

		public static final int paynimo_tv_footer_note = 2131297342;

		public static final int paynimo_tv_mandate_purpose = 2131297343;

		public static final int paynimo_tv_payment_mode_amount = 2131297344;

		public static final int paynimo_tv_utility_no = 2131297345;

		public static final int paynimo_txt_accept = 2131297346;

		public static final int paynimo_txt_app_name = 2131297347;

		public static final int paynimo_txt_bank_name = 2131297348;

		public static final int paynimo_txt_psp = 2131297349;

		public static final int paynimo_upi_icon = 2131297350;

		public static final int paynimo_upi_list = 2131297351;

		public static final int paynimo_upi_pay_btn = 2131297352;

		public static final int paynimo_vault_card_checkbox_si = 2131297353;

		public static final int paynimo_vault_card_eb_end_date = 2131297354;

		public static final int paynimo_vault_card_eb_start_date = 2131297355;

		public static final int paynimo_vault_card_si_info = 2131297356;

		public static final int paynimo_view_divider = 2131297357;

		public static final int paynimo_webview = 2131297358;

		public static final int paynimo_webview_webkit = 2131297359;
		public static final int pcc = 2131297360;
		public static final int pcc_file_down = 2131297361;
		public static final int pcc_id = 2131297362;
		public static final int pcc_list_layout = 2131297363;

		public static final int perm_country = 2131297366;
		public static final int perm_state = 2131297367;
		public static final int permanent_area = 2131297368;
		public static final int permanent_city = 2131297369;
		public static final int permanent_duration_of_stay_months = 2131297370;
		public static final int permanent_duration_of_stay_years = 2131297371;
		public static final int permanent_house_no = 2131297372;
		public static final int permanent_knowps = 2131297373;
		public static final int permanent_pincode = 2131297374;
		public static final int permanent_street_no = 2131297375;
		public static final int photo = 2131297376;

		public static final int place_of_birth = 2131297378;
		public static final int place_of_issue = 2131297379;
		public static final int place_of_lost = 2131297380;
		public static final int placeofbirth = 2131297381;
		public static final int police = 2131297382;
		public static final int policeSubmitBtn = 2131297383;
		public static final int police_u_mobile = 2131297384;
		public static final int policemymainlayout = 2131297385;
		public static final int policetxtcpscstatusdata = 2131297386;
		public static final int policetxtdispatchdetail = 2131297387;
		public static final int policetxtiodata = 2131297388;
		public static final int policetxtioduedatedata = 2131297389;
		public static final int policetxtissuedata = 2131297390;
		public static final int policetxtpassnodata = 2131297391;
		public static final int policetxtpsocstatusdata = 2131297392;
		public static final int policetxtregdate = 2131297393;
		public static final int policeuid = 2131297394;

		public static final int ppimage = 2131297397;

		public static final int present_area = 2131297398;
		public static final int present_city = 2131297399;
		public static final int present_duration_of_stay_months = 2131297400;
		public static final int present_duration_of_stay_years = 2131297401;
		public static final int present_house_no = 2131297402;
		public static final int present_knowps = 2131297403;
		public static final int present_pincode = 2131297404;
		public static final int present_street_no = 2131297405;
		public static final int previousButton = 2131297407;

		public static final int progressBar2 = 2131297410;
		public static final int progress_footer = 2131297412;
		public static final int pullToRefresh = 2131297414;
		public static final int punjabi = 2131297415;
		public static final int purpose_for_applying = 2131297416;
		public static final int radioGroup = 2131297418;
		public static final int radioGroup_crecord = 2131297419;
		public static final int radio_other = 2131297420;
		public static final int radiofemale = 2131297421;
		public static final int radiomale = 2131297422;
		public static final int radiono = 2131297423;
		public static final int radioyes = 2131297424;
		public static final int reason_of_lost = 2131297426;
		public static final int reason_passport_holder_not_present = 2131297427;
		public static final int referral_address = 2131297429;
		public static final int referral_address2 = 2131297430;
		public static final int referral_block = 2131297431;
		public static final int referral_landlineno = 2131297432;
		public static final int referral_local_address = 2131297433;
		public static final int referral_local_mobileno = 2131297434;
		public static final int referral_local_name = 2131297435;
		public static final int referral_local_occupation = 2131297436;
		public static final int referral_mobileno = 2131297437;
		public static final int referral_mobileno2 = 2131297438;
		public static final int referral_name = 2131297439;
		public static final int referral_name2 = 2131297440;
		public static final int referral_native_address = 2131297441;
		public static final int referral_native_mobileno = 2131297442;
		public static final int referral_native_name = 2131297443;
		public static final int referral_native_occupation = 2131297444;

		public static final int registerButton = 2131297445;
		public static final int registerSubmitBtn = 2131297446;
		public static final int relation_name = 2131297447;

		public static final int relativeLayout1 = 2131297448;
		public static final int relativeLayout11 = 2131297449;
		public static final int relativeLayout8 = 2131297450;
		public static final int relativeLayoutt = 2131297451;
		public static final int relative_mobileno = 2131297452;
		public static final int relative_name = 2131297453;
		public static final int relmobno = 2131297454;
		public static final int relmobno2 = 2131297455;
		public static final int relname = 2131297456;
		public static final int relname2 = 2131297457;
		public static final int rent_deed_proof = 2131297458;

		public static final int resend_otp = 2131297460;
		public static final int resentText = 2131297461;
		public static final int residence_proof = 2131297462;
		public static final int role_of_employee = 2131297468;
		public static final int row4 = 2131297470;
		public static final int row_artical1 = 2131297471;
		public static final int row_artical2 = 2131297472;
		public static final int row_artical3 = 2131297473;
		public static final int row_artical4 = 2131297474;
		public static final int row_artical5 = 2131297475;
		public static final int row_artical6 = 2131297476;
		public static final int row_artical7 = 2131297477;
		public static final int row_artical8 = 2131297478;
		public static final int row_artical9 = 2131297479;
		public static final int rs_detail = 2131297481;
		public static final int rs_total = 2131297482;
		public static final int rv_transactions = 2131297483;

		public static final int saanjhimage = 2131297488;

		public static final int scrl = 2131297496;

		public static final int searchTab = 2131297502;
		public static final int searchsign = 2131297513;

		public static final int sentdate = 2131297518;
		public static final int servantSubmitBtn = 2131297519;
		public static final int servant_image = 2131297520;
		public static final int servantalias = 2131297521;
		public static final int servanthead = 2131297522;
		public static final int servantmob = 2131297523;
		public static final int servantname = 2131297524;
		public static final int servantphoto = 2131297525;
		public static final int servantphotoidno = 2131297526;
		public static final int service_name = 2131297527;

		public static final int sign = 2131297534;

		public static final int singleRadioButton = 2131297536;

		public static final int slogan = 2131297540;
		public static final int slogan_pp = 2131297541;

		public static final int snap = 2131297544;

		public static final int snaplayout = 2131297546;

		public static final int spinner_age = 2131297550;

		public static final int spinner_district = 2131297551;
		public static final int spinner_ps = 2131297552;
		public static final int spinner_year = 2131297553;

		public static final int stolen = 2131297570;

		public static final int sub_arcticle = 2131297574;

		public static final int sub_arcticle_btn = 2131297575;

		public static final int subhead = 2131297576;
		public static final int subhkarman = 2131297577;
		public static final int sublayout = 2131297578;

		public static final int submitted_to_travel_agent = 2131297581;

		public static final int swipe_refresh = 2131297583;

		public static final int tabLayout = 2131297584;

		public static final int tab_layout = 2131297586;

		public static final int tableRow1 = 2131297587;

		public static final int tableRow3 = 2131297588;

		public static final int tableRow4 = 2131297589;

		public static final int table_mobiledetail = 2131297590;
		public static final int tablechstatusdetail = 2131297591;
		public static final int tablecivilstatusdetail = 2131297592;
		public static final int tablecompdetail = 2131297593;
		public static final int tablehead = 2131297594;
		public static final int tablelostvehicledetail = 2131297595;
		public static final int tablemilitarystatusdetail = 2131297596;
		public static final int tablenocadditiondetail = 2131297597;
		public static final int tablenocarmsdetail = 2131297598;
		public static final int tablenoclouddetail = 2131297599;
		public static final int tablenocpetroldetail = 2131297600;
		public static final int tablepassdetail = 2131297601;
		public static final int tablepolicestatusdetail = 2131297602;
		public static final int tableunclaimeddetail = 2131297603;
		public static final int tblROW = 2131297617;
		public static final int tblROW1 = 2131297618;
		public static final int tblROW10 = 2131297619;
		public static final int tblROW11 = 2131297620;
		public static final int tblROW12 = 2131297621;
		public static final int tblROW13 = 2131297622;
		public static final int tblROW14 = 2131297623;
		public static final int tblROW15 = 2131297624;
		public static final int tblROW17 = 2131297625;
		public static final int tblROW18 = 2131297626;
		public static final int tblROW19 = 2131297627;
		public static final int tblROW2 = 2131297628;
		public static final int tblROW21 = 2131297629;
		public static final int tblROW22 = 2131297630;
		public static final int tblROW23 = 2131297631;
		public static final int tblROW24 = 2131297632;
		public static final int tblROW25 = 2131297633;
		public static final int tblROW26 = 2131297634;
		public static final int tblROW27 = 2131297635;
		public static final int tblROW29 = 2131297636;
		public static final int tblROW3 = 2131297637;
		public static final int tblROW31 = 2131297638;
		public static final int tblROW33 = 2131297639;
		public static final int tblROW35 = 2131297640;
		public static final int tblROW37 = 2131297641;
		public static final int tblROW39 = 2131297642;
		public static final int tblROW4 = 2131297643;
		public static final int tblROW41 = 2131297644;
		public static final int tblROW43 = 2131297645;
		public static final int tblROW45 = 2131297646;
		public static final int tblROW47 = 2131297647;
		public static final int tblROW49 = 2131297648;
		public static final int tblROW5 = 2131297649;
		public static final int tblROW6 = 2131297650;
		public static final int tblROW7 = 2131297651;
		public static final int tblROW8 = 2131297652;
		public static final int tblROW810 = 2131297653;
		public static final int tblROW812 = 2131297654;
		public static final int tblROW814 = 2131297655;
		public static final int tblROW816 = 2131297656;
		public static final int tblROW818 = 2131297657;
		public static final int tblROW820 = 2131297658;
		public static final int tblROW822 = 2131297659;
		public static final int tblROW824 = 2131297660;
		public static final int tblROW826 = 2131297661;
		public static final int tblROW828 = 2131297662;
		public static final int tblROW830 = 2131297663;
		public static final int tblROW832 = 2131297664;
		public static final int tblROW834 = 2131297665;
		public static final int tblROW836 = 2131297666;
		public static final int tblROW838 = 2131297667;
		public static final int tblROW840 = 2131297668;
		public static final int tblROW842 = 2131297669;
		public static final int tblROW844 = 2131297670;
		public static final int tblROW846 = 2131297671;
		public static final int tblROW848 = 2131297672;
		public static final int tblROW9 = 2131297673;
		public static final int tblROWCONTE = 2131297674;
		public static final int tell_usmore = 2131297675;

		public static final int tenant = 2131297676;
		public static final int tenant_dob = 2131297677;
		public static final int tenant_email = 2131297678;
		public static final int tenant_employment_address = 2131297679;
		public static final int tenant_employment_landline = 2131297680;
		public static final int tenant_employment_mobile = 2131297681;
		public static final int tenant_employment_owner = 2131297682;
		public static final int tenant_employment_type = 2131297683;
		public static final int tenant_family_mobile = 2131297684;
		public static final int tenant_family_name = 2131297685;
		public static final int tenant_id = 2131297686;
		public static final int tenant_layout = 2131297687;
		public static final int tenant_mobile = 2131297688;
		public static final int tenant_name = 2131297689;
		public static final int tenant_permanent_area = 2131297690;
		public static final int tenant_permanent_city = 2131297691;
		public static final int tenant_permanent_house_no = 2131297692;
		public static final int tenant_permanent_knowps = 2131297693;
		public static final int tenant_permanent_pincode = 2131297694;
		public static final int tenant_permanent_street_no = 2131297695;
		public static final int tenant_phone = 2131297696;
		public static final int tenant_photo = 2131297697;
		public static final int tenant_present_area = 2131297698;
		public static final int tenant_present_city = 2131297699;
		public static final int tenant_present_house_no = 2131297700;
		public static final int tenant_present_knowps = 2131297701;
		public static final int tenant_present_pincode = 2131297702;
		public static final int tenant_present_street_no = 2131297703;
		public static final int tenant_relation_name = 2131297704;
		public static final int tenant_residence_proof = 2131297705;
		public static final int tenant_verification_list_layout = 2131297706;

		public static final int textView = 2131297716;
		public static final int textView1 = 2131297717;
		public static final int textView2 = 2131297718;
		public static final int textView3 = 2131297719;
		public static final int textView9 = 2131297720;
		public static final int text_duedate = 2131297721;
		public static final int text_markto = 2131297725;
		public static final int text_subject = 2131297726;
		public static final int textappname = 2131297727;
		public static final int textchasisno = 2131297728;
		public static final int textcompdate = 2131297729;
		public static final int textcompname = 2131297730;
		public static final int textcpscstatus = 2131297731;
		public static final int textdispatch = 2131297732;
		public static final int textduedate = 2131297733;
		public static final int textengineno = 2131297734;
		public static final int textfinalstatus = 2131297735;
		public static final int textfunctdate = 2131297736;
		public static final int textfuncttype = 2131297737;

		public static final int textiodetail = 2131297744;
		public static final int textioduedate = 2131297745;
		public static final int textlostcolor = 2131297746;
		public static final int textlostdesc = 2131297747;
		public static final int textlostname = 2131297748;
		public static final int textlostremarks = 2131297749;
		public static final int textloudsrno = 2131297750;
		public static final int textloudsrnodata = 2131297751;
		public static final int textmarkdata = 2131297752;
		public static final int textmarkdetail = 2131297753;
		public static final int textmarksrno = 2131297754;
		public static final int textmissingdata = 2131297755;
		public static final int textname = 2131297756;
		public static final int textnocpetrolpsname = 2131297757;
		public static final int textnote = 2131297758;
		public static final int textoccurdate = 2131297759;
		public static final int textorgname = 2131297760;
		public static final int textpsname = 2131297761;
		public static final int textpsocstatus = 2131297762;
		public static final int textreason = 2131297763;
		public static final int textreasondata = 2131297764;
		public static final int textrefno = 2131297765;
		public static final int textreg = 2131297766;
		public static final int textreg_at = 2131297767;
		public static final int textregat = 2131297768;
		public static final int textregdate = 2131297769;
		public static final int textsignup = 2131297770;
		public static final int textstatus = 2131297771;
		public static final int textstatusdata = 2131297772;
		public static final int textverify = 2131297773;
		public static final int thfet_addr = 2131297774;
		public static final int thfet_email = 2131297775;
		public static final int time_from = 2131297777;
		public static final int time_to = 2131297778;
		public static final int timehead = 2131297779;
		public static final int timer = 2131297780;
		public static final int title = 2131297781;
		public static final int title_success = 2131297783;
		public static final int to_heading_hrs = 2131297785;
		public static final int to_time_hh = 2131297786;
		public static final int to_time_mm = 2131297787;
		public static final int toolbar = 2131297789;
		public static final int total = 2131297792;
		public static final int transdetail = 2131297794;

		public static final int tvArticle = 2131297806;
		public static final int tvDate = 2131297807;
		public static final int tvID = 2131297808;
		public static final int tvName = 2131297809;
		public static final int tvNoData = 2131297810;
		public static final int tv_already_downloaded = 2131297811;
		public static final int tv_cooldown_message = 2131297812;
		public static final int tv_error_message = 2131297813;
		public static final int tv_history_title = 2131297814;

		public static final int tv_success_fir_info = 2131297816;
		public static final int tv_txn_date = 2131297818;
		public static final int tv_txn_fir_no = 2131297819;
		public static final int tv_txn_id = 2131297820;
		public static final int tv_txn_location = 2131297821;
		public static final int tv_txn_status = 2131297822;
		public static final int txt_aadhar = 2131297823;
		public static final int txt_appdate = 2131297824;
		public static final int txt_areaname = 2131297825;
		public static final int txt_ddrdate = 2131297826;
		public static final int txt_ddrno = 2131297827;
		public static final int txt_employee = 2131297828;
		public static final int txt_head1 = 2131297829;
		public static final int txt_head2 = 2131297830;
		public static final int txt_lostarea = 2131297831;
		public static final int txt_makemodel = 2131297832;
		public static final int txt_marktodata = 2131297833;
		public static final int txt_missingdate = 2131297834;
		public static final int txt_missingdatehead = 2131297835;
		public static final int txt_mobno = 2131297836;
		public static final int txt_name = 2131297837;
		public static final int txt_placeofmissing = 2131297838;
		public static final int txt_psdata = 2131297839;
		public static final int txt_psname = 2131297840;
		public static final int txt_regat = 2131297841;
		public static final int txt_subjectdata = 2131297842;
		public static final int txtappname = 2131297843;
		public static final int txtappnamedata = 2131297844;
		public static final int txtchUIDValue = 2131297845;
		public static final int txtchappname = 2131297846;
		public static final int txtchasisnodata = 2131297847;
		public static final int txtchreffrom = 2131297848;
		public static final int txtcivilreffrom = 2131297849;
		public static final int txtcompdatedata = 2131297850;
		public static final int txtcompnamedata = 2131297851;
		public static final int txtcpscstatusdata = 2131297852;
		public static final int txtdcrno = 2131297853;
		public static final int txtdcrnodata = 2131297854;
		public static final int txtdispatchdetail = 2131297855;
		public static final int txtdistrict = 2131297856;
		public static final int txtduedatedata = 2131297857;
		public static final int txtenginenodata = 2131297858;
		public static final int txtfileno = 2131297859;
		public static final int txtfirno = 2131297860;
		public static final int txtfirnodata = 2131297861;
		public static final int txtfirnote = 2131297862;
		public static final int txtiodata = 2131297863;
		public static final int txtioduedatedata = 2131297864;
		public static final int txtlost_status = 2131297865;
		public static final int txtlostcolordata = 2131297866;
		public static final int txtlostdescdata = 2131297867;
		public static final int txtlostnamedata = 2131297868;
		public static final int txtlostremarksdata = 2131297869;
		public static final int txtmilitaryreffrom = 2131297870;
		public static final int txtnamedata = 2131297871;
		public static final int txtnocadditionlicenseno = 2131297872;
		public static final int txtnocarmsoname = 2131297873;
		public static final int txtnocpetrolfileno = 2131297874;
		public static final int txtoccurdatedata = 2131297875;
		public static final int txtpoliceappname = 2131297876;
		public static final int txtpoliceregno = 2131297877;
		public static final int txtpsnamedata = 2131297878;
		public static final int txtpstation = 2131297879;
		public static final int txtreg_atdata = 2131297880;
		public static final int txtregatdata = 2131297881;
		public static final int txtregdatedata = 2131297882;
		public static final int txtregview = 2131297883;
		public static final int txtuser = 2131297884;
		public static final int txtvehicle = 2131297885;
		public static final int txtvehiclenodata = 2131297886;
		public static final int txtvisit = 2131297887;
		public static final int txtyear = 2131297888;

		public static final int type_of_visa = 2131297889;

		public static final int u_cpass = 2131297890;
		public static final int u_email = 2131297891;
		public static final int u_issue = 2131297892;
		public static final int u_lrid = 2131297893;
		public static final int u_mobile = 2131297894;
		public static final int u_mobno = 2131297895;
		public static final int u_name = 2131297896;
		public static final int u_npass = 2131297897;
		public static final int u_otp = 2131297898;
		public static final int u_reg_cpass = 2131297899;
		public static final int u_reg_email = 2131297900;
		public static final int u_reg_pass = 2131297901;
		public static final int u_registerSubmitBtn = 2131297902;
		public static final int u_transdate = 2131297903;
		public static final int uid = 2131297904;

		public static final int unclaimed_editchasis = 2131297906;
		public static final int unclaimedchasisno = 2131297907;
		public static final int unclaimedengine = 2131297908;
		public static final int unclaimedengineno = 2131297909;
		public static final int unclaimedmarkps = 2131297910;
		public static final int unclaimedmymainlayout = 2131297911;
		public static final int unclaimedregno = 2131297912;
		public static final int unclaimeduid = 2131297913;
		public static final int uncliamedSubmitBtn = 2131297914;

		public static final int untrace = 2131297917;

		public static final int verifi = 2131297920;
		public static final int verific = 2131297921;
		public static final int verify_otp = 2131297922;
		public static final int verify_otp1 = 2131297923;
		public static final int verify_otp2 = 2131297924;
		public static final int verify_otp_button = 2131297925;
		public static final int verify_otp_heading = 2131297926;
		public static final int verify_otp_tenant = 2131297927;

		public static final int viewButton = 2131297929;
		public static final int viewPager = 2131297930;

		public static final int visa_details_block = 2131297937;

		public static final int voter_id = 2131297940;
		public static final int webView = 2131297941;
		public static final int web_view_pay = 2131297942;

		public static final int yearofbirth = 2131297953;

		private id() {
		}
	}

	public static final class layout {
		public static final int aboutus_layout = 2131492892;
		public static final int activity_change_pass = 2131492893;
		public static final int activity_character_verification = 2131492894;
		public static final int activity_character_verification_checkout = 2131492895;
		public static final int activity_character_verification_home_layout = 2131492896;
		public static final int activity_character_verification_list = 2131492897;
		public static final int activity_character_verification_list_item = 2131492898;
		public static final int activity_character_verification_payment_success = 2131492899;
		public static final int activity_character_verification_saved_report = 2131492900;
		public static final int activity_domestic_family_list_item = 2131492901;
		public static final int activity_domestic_verification_checkout = 2131492902;
		public static final int activity_domestic_verification_home_layout = 2131492903;
		public static final int activity_domestic_verification_list = 2131492904;
		public static final int activity_domestic_verification_list_item = 2131492905;
		public static final int activity_domestic_verification_main = 2131492906;
		public static final int activity_domestic_verification_payment_success = 2131492907;
		public static final int activity_domestic_verification_saved_report = 2131492908;
		public static final int activity_employee_verification = 2131492909;
		public static final int activity_employee_verification_checkout = 2131492910;
		public static final int activity_employee_verification_home_layout = 2131492911;
		public static final int activity_employee_verification_list = 2131492912;
		public static final int activity_employee_verification_list_item = 2131492913;
		public static final int activity_employee_verification_payment_success = 2131492914;
		public static final int activity_employee_verification_saved_report = 2131492915;
		public static final int activity_fir_download_checkout = 2131492916;
		public static final int activity_fir_download_payment_success = 2131492917;
		public static final int activity_lost_missing_layout = 2131492918;
		public static final int activity_main = 2131492919;
		public static final int activity_missing_passport = 2131492920;
		public static final int activity_missing_passport_checkout = 2131492921;
		public static final int activity_missing_passport_home_layout = 2131492922;
		public static final int activity_missing_passport_list = 2131492923;
		public static final int activity_missing_passport_list_item = 2131492924;
		public static final int activity_missing_passport_payment_success = 2131492925;
		public static final int activity_missing_passport_saved_report = 2131492926;
		public static final int activity_payment = 2131492927;
		public static final int activity_payment_redirect = 2131492928;
		public static final int activity_police_clearance_certificate = 2131492929;
		public static final int activity_police_clearance_certificate_checkout = 2131492930;
		public static final int activity_police_clearance_certificate_home_layout = 2131492931;
		public static final int activity_police_clearance_certificate_list = 2131492932;
		public static final int activity_police_clearance_certificate_list_item = 2131492933;
		public static final int activity_police_clearance_certificate_payment_success = 2131492934;
		public static final int activity_police_clearance_certificate_saved_report = 2131492935;
		public static final int activity_report = 2131492936;
		public static final int activity_tenant__verification = 2131492937;
		public static final int activity_tenant__verification__home__layout = 2131492938;
		public static final int activity_tenant__verification__list = 2131492939;
		public static final int activity_tenant_family_list_info = 2131492940;
		public static final int activity_tenant_verification_checkout = 2131492941;
		public static final int activity_tenant_verification_list_item = 2131492942;
		public static final int activity_tenant_verification_payment_success = 2131492943;
		public static final int activity_tenant_verification_saved_report = 2131492944;
		public static final int activity_verify = 2131492945;
		public static final int area_text_activity = 2131492946;
		public static final int character_layout = 2131492947;
		public static final int character_status_layout = 2131492948;
		public static final int civil_layout = 2131492949;
		public static final int civil_status_layout = 2131492950;
		public static final int complaint_layout = 2131492951;
		public static final int detail_list_item = 2131492968;
		public static final int detail_listview = 2131492969;
		public static final int domestic_status_layout = 2131492971;
		public static final int employee_status_layout = 2131492972;
		public static final int faqs = 2131492973;
		public static final int file_download_layout = 2131492974;
		public static final int filter = 2131492975;
		public static final int firfile_download = 2131492976;
		public static final int footer = 2131492977;
		public static final int forgot_activity_layout = 2131492978;
		public static final int fragment_applicant_details = 2131492979;
		public static final int fragment_domestic_personal_info = 2131492980;
		public static final int fragment_fir_main_menu = 2131492981;
		public static final int fragment_home = 2131492982;
		public static final int fragment_navigation_drawer = 2131492983;
		public static final int fragment_new_fir_download = 2131492984;
		public static final int fragment_payment_history = 2131492985;
		public static final int fragment_referral_detail = 2131492986;
		public static final int fragment_relative_info = 2131492987;
		public static final int item_employee_verification = 2131492990;

		public static final int item_loading = 2131492991;
		public static final int item_offline_verification = 2131492992;
		public static final int item_transaction = 2131492993;
		public static final int knowps_activity_layout = 2131492994;
		public static final int layout = 2131492995;

		public static final int layout_custom_progress_dialog = 2131492996;
		public static final int login_layout = 2131492997;
		public static final int lost_article_desclaimer = 2131492998;
		public static final int lost_item = 2131492999;
		public static final int lost_mobile_layout = 2131493000;
		public static final int lost_vehicle_layout = 2131493001;
		public static final int lostdetail_listview = 2131493002;
		public static final int lostreport_home_layout = 2131493003;
		public static final int merchant_activity_checkout = 2131493023;
		public static final int military_layout = 2131493024;
		public static final int military_status_layout = 2131493025;
		public static final int missing_layout = 2131493026;
		public static final int nav_drawer_row = 2131493059;
		public static final int no_internet_layout = 2131493060;
		public static final int noc_addition_layout = 2131493061;
		public static final int noc_arms_layout = 2131493062;
		public static final int noc_layout = 2131493063;
		public static final int noc_loud_layout = 2131493064;
		public static final int noc_petrol_layout = 2131493065;
		public static final int passport_layout = 2131493072;
		public static final int payment_info = 2131493073;
		public static final int paynimo_activity_digital_mandate = 2131493074;
		public static final int paynimo_activity_otp_read = 2131493075;
		public static final int paynimo_activity_payment = 2131493076;
		public static final int paynimo_activity_paymentmodes = 2131493077;
		public static final int paynimo_activity_upi = 2131493078;
		public static final int paynimo_activity_webview = 2131493079;
		public static final int paynimo_application_footer = 2131493080;
		public static final int paynimo_application_header = 2131493081;
		public static final int paynimo_card_scan_overlay = 2131493082;
		public static final int paynimo_dialog_one_button = 2131493083;
		public static final int paynimo_dialog_si_on_digitamandate = 2131493084;
		public static final int paynimo_dialog_si_on_netbanking = 2131493085;
		public static final int paynimo_dialog_two_button = 2131493086;
		public static final int paynimo_dialog_vault_card = 2131493087;
		public static final int paynimo_edit_text_bg = 2131493088;
		public static final int paynimo_fragment_aadhar = 2131493089;
		public static final int paynimo_fragment_card = 2131493090;
		public static final int paynimo_fragment_customervault = 2131493091;
		public static final int paynimo_fragment_emandate = 2131493092;
		public static final int paynimo_fragment_enach = 2131493093;
		public static final int paynimo_fragment_imps = 2131493094;
		public static final int paynimo_fragment_neft = 2131493095;
		public static final int paynimo_fragment_netbanking = 2131493096;
		public static final int paynimo_fragment_new_upi = 2131493097;
		public static final int paynimo_fragment_upi = 2131493098;
		public static final int paynimo_fragment_upi_test = 2131493099;
		public static final int paynimo_listitem_cardvaulted = 2131493100;
		public static final int paynimo_listitem_custom_header = 2131493101;
		public static final int paynimo_listitem_paymentmodes = 2131493102;
		public static final int paynimo_loader = 2131493103;
		public static final int paynimo_spinner_bank_row = 2131493104;
		public static final int paynimo_upi_grid_single = 2131493105;
		public static final int paynimo_upi_list = 2131493106;
		public static final int paynimo_upi_list_row = 2131493107;
		public static final int police_layout = 2131493108;
		public static final int police_status_layout = 2131493109;
		public static final int police_tab_layout = 2131493110;
		public static final int query_form_layout = 2131493111;
		public static final int register_layout = 2131493112;
		public static final int reprot_search_layout = 2131493113;

		public static final int servant_applicant_layout = 2131493120;
		public static final int servant_pre_employee_layout = 2131493121;
		public static final int servant_relation_layout = 2131493122;
		public static final int servant_tab_layout = 2131493123;
		public static final int servant_verification_layout = 2131493124;
		public static final int splash_main = 2131493126;
		public static final int success_activity = 2131493127;
		public static final int toolbar = 2131493129;
		public static final int unclaimed_vehicle_layout = 2131493130;
		public static final int untrace_copy_layout = 2131493131;
		public static final int verification_layout = 2131493132;
		public static final int verify_otp_layout = 2131493133;
		public static final int web_activity = 2131493135;

		private layout() {
		}
	}

	public static final class menu {
		public static final int menu_main = 2131623936;

		private menu() {
		}
	}

	public static final class mipmap {
		public static final int file_attach = 2131689472;
		public static final int ic_launcher = 2131689473;
		public static final int ic_launcher_adaptive_back = 2131689474;
		public static final int ic_launcher_adaptive_fore = 2131689475;
		public static final int ic_launcher_round = 2131689476;
		public static final int ic_launcher_round_adaptive_back = 2131689477;
		public static final int ic_launcher_round_adaptive_fore = 2131689478;
		public static final int no_internet = 2131689479;

		private mipmap() {
		}
	}

	public static final class string {
		public static final int AccussedDetails = 2131886080;
		public static final int Accussedno1 = 2131886081;
		public static final int Accussedno10 = 2131886082;
		public static final int Accussedno2 = 2131886083;
		public static final int Accussedno3 = 2131886084;
		public static final int Accussedno4 = 2131886085;
		public static final int Accussedno5 = 2131886086;
		public static final int Accussedno6 = 2131886087;
		public static final int Accussedno7 = 2131886088;
		public static final int Accussedno8 = 2131886089;
		public static final int Accussedno9 = 2131886090;
		public static final int CaseNo10 = 2131886091;
		public static final int CaseNo2 = 2131886092;
		public static final int CaseNo3 = 2131886093;
		public static final int CaseNo4 = 2131886094;
		public static final int CaseNo5 = 2131886095;
		public static final int CaseNo6 = 2131886096;
		public static final int CaseNo7 = 2131886097;
		public static final int CaseNo8 = 2131886098;
		public static final int CaseNo9 = 2131886099;
		public static final int Click_Apply = 2131886100;
		public static final int Click_FAQ = 2131886101;
		public static final int Click_NCR = 2131886102;
		public static final int Click_Retrive = 2131886103;
		public static final int ComplainantDetails = 2131886104;
		public static final int Complaintlist = 2131886105;
		public static final int District = 2131886106;
		public static final int Parentage_Name = 2131886107;
		public static final int Phone = 2131886108;
		public static final int Place = 2131886109;
		public static final int Place_missing = 2131886110;
		public static final int Tenant_Click_Retrive = 2131886111;
		public static final int aadhaar_caution = 2131886112;
		public static final int aadhaar_no_without_star = 2131886113;
		public static final int aadhar = 2131886114;
		public static final int accused = 2131886142;
		public static final int accused_aname = 2131886143;
		public static final int accused_mobile = 2131886144;
		public static final int accussedaddress = 2131886145;

		public static final int accussedname = 2131886146;

		public static final int action_sign_in_register = 2131886147;
		public static final int action_sign_in_submit = 2131886148;
		public static final int add_employer = 2131886149;
		public static final int add_member = 2131886150;
		public static final int add_more = 2131886151;
		public static final int add_rel = 2131886152;
		public static final int addition = 2131886153;
		public static final int addnewaccussed = 2131886154;
		public static final int addnewcomplaint = 2131886155;
		public static final int address = 2131886156;
		public static final int address1 = 2131886157;
		public static final int address_heading = 2131886158;
		public static final int address_heading_with_star = 2131886159;
		public static final int address_with_star = 2131886160;

		public static final int age = 2131886161;
		public static final int age_panel = 2131886162;
		public static final int alias_name = 2131886163;
		public static final int alone = 2131886164;
		public static final int ans1 = 2131886166;
		public static final int ans10 = 2131886167;
		public static final int ans11 = 2131886168;
		public static final int ans12 = 2131886169;
		public static final int ans13 = 2131886170;
		public static final int ans14 = 2131886171;
		public static final int ans15 = 2131886172;
		public static final int ans16 = 2131886173;
		public static final int ans17 = 2131886174;
		public static final int ans18 = 2131886175;
		public static final int ans19 = 2131886176;
		public static final int ans2 = 2131886177;
		public static final int ans20 = 2131886178;
		public static final int ans21 = 2131886179;
		public static final int ans22 = 2131886180;
		public static final int ans23 = 2131886181;
		public static final int ans3 = 2131886182;
		public static final int ans4 = 2131886183;
		public static final int ans5 = 2131886184;
		public static final int ans6 = 2131886185;
		public static final int ans7 = 2131886186;
		public static final int ans8 = 2131886187;
		public static final int ans9 = 2131886188;
		public static final int any_other_info = 2131886189;
		public static final int app_name = 2131886190;

		public static final int appli_info = 2131886192;
		public static final int appli_mob = 2131886193;
		public static final int appli_name = 2131886194;
		public static final int appli_phn = 2131886195;
		public static final int appli_rel = 2131886196;
		public static final int appli_servant = 2131886197;
		public static final int appli_vilg = 2131886198;
		public static final int applicant = 2131886199;
		public static final int applicant_id_proof = 2131886200;
		public static final int applicant_info = 2131886201;
		public static final int area = 2131886202;
		public static final int area_vil = 2131886203;
		public static final int arms = 2131886204;
		public static final int attach_applicant_photo_proof = 2131886205;
		public static final int attach_id_proof = 2131886206;
		public static final int attach_id_proof_doc = 2131886207;
		public static final int attach_id_proof_domestic = 2131886208;
		public static final int attach_image = 2131886209;
		public static final int attach_passport_copy = 2131886210;
		public static final int attach_photo = 2131886211;
		public static final int attach_photo_address_proof = 2131886212;
		public static final int attach_photo_and_id = 2131886213;
		public static final int attach_photo_domestic = 2131886214;
		public static final int attach_residence_proof = 2131886215;
		public static final int attach_residence_proof_domestic = 2131886216;
		public static final int attach_tenant_doc = 2131886217;
		public static final int backbtn = 2131886218;

		public static final int brief_content = 2131886225;
		public static final int btn_payment = 2131886226;
		public static final int btn_paynow = 2131886227;

		public static final int cancel = 2131886235;
		public static final int caste = 2131886236;
		public static final int character = 2131886237;
		public static final int character_aadhaar = 2131886238;
		public static final int character_alias = 2131886239;
		public static final int character_applicant_name = 2131886240;

		public static final int character_criminal_details = 2131886244;
		public static final int character_criminal_heading = 2131886245;
		public static final int character_download_report_heading = 2131886246;
		public static final int character_duration_months = 2131886247;
		public static final int character_duration_years = 2131886248;
		public static final int character_email = 2131886249;
		public static final int character_email_note = 2131886250;
		public static final int character_landline = 2131886251;
		public static final int character_list_title = 2131886252;
		public static final int character_mobile = 2131886253;
		public static final int character_moto = 2131886254;
		public static final int character_org_name = 2131886255;
		public static final int character_payment_note = 2131886256;
		public static final int character_place_of_birth = 2131886257;
		public static final int character_purpose_for_service = 2131886258;
		public static final int character_spouse_name = 2131886259;
		public static final int character_success_title = 2131886260;
		public static final int character_tag = 2131886261;
		public static final int character_verification_in_punjab = 2131886262;
		public static final int character_verify_status = 2131886263;
		public static final int characterdetail = 2131886264;
		public static final int chasisno = 2131886265;
		public static final int civil = 2131886266;
		public static final int civildetail = 2131886267;

		public static final int close = 2131886269;
		public static final int comid = 2131886270;

		public static final int comp_date = 2131886289;
		public static final int comp_detail1 = 2131886290;
		public static final int comp_detail2 = 2131886291;
		public static final int comp_detail3 = 2131886292;
		public static final int comp_detail_tenant = 2131886293;
		public static final int comp_due_date = 2131886294;
		public static final int comp_name = 2131886295;
		public static final int comp_register = 2131886296;
		public static final int comp_remarks = 2131886297;
		public static final int compdetail = 2131886298;
		public static final int complainant_contact_details = 2131886299;
		public static final int complaint = 2131886300;
		public static final int complaint_download = 2131886301;
		public static final int complaintaddress = 2131886302;
		public static final int complaintdetail = 2131886303;
		public static final int complaintname = 2131886304;
		public static final int comsubject = 2131886305;
		public static final int continue_ = 2131886306;
		public static final int country = 2131886307;
		public static final int cpass = 2131886308;
		public static final int cpstatus = 2131886309;
		public static final int crime_detail = 2131886310;
		public static final int crime_record = 2131886311;
		public static final int criminal_antecendents = 2131886312;
		public static final int criminal_details = 2131886313;
		public static final int crno = 2131886314;
		public static final int cvr_status = 2131886315;

		public static final int date = 2131886316;
		public static final int date_of_expiry = 2131886317;
		public static final int date_of_expiry_with_star = 2131886318;
		public static final int date_of_issue = 2131886319;
		public static final int date_of_issue_with_star = 2131886320;
		public static final int date_of_lost = 2131886321;
		public static final int date_of_visa = 2131886322;
		public static final int dcpno = 2131886323;
		public static final int dcr_no = 2131886324;
		public static final int ddr_date = 2131886325;
		public static final int ddr_no = 2131886326;
		public static final int desc_list_item_icon = 2131886327;
		public static final int description = 2131886328;
		public static final int description_title = 2131886329;
		public static final int discount = 2131886330;
		public static final int dispatch = 2131886331;
		public static final int district_missing_passport = 2131886332;
		public static final int dob = 2131886333;
		public static final int docno = 2131886334;
		public static final int domestic_applicant_heading = 2131886335;
		public static final int domestic_download_report_heading = 2131886336;
		public static final int domestic_email_note = 2131886337;
		public static final int domestic_helper_mobile = 2131886338;
		public static final int domestic_helper_name = 2131886339;
		public static final int domestic_list_title = 2131886340;
		public static final int domestic_moto = 2131886341;
		public static final int domestic_payment_note = 2131886342;
		public static final int domestic_personal_info = 2131886343;
		public static final int domestic_success_title = 2131886344;
		public static final int domestic_tag = 2131886345;
		public static final int domestic_verification_in_punjab = 2131886346;
		public static final int domestic_verify_status = 2131886347;
		public static final int domesticdetail = 2131886348;
		public static final int donopress_redirect = 2131886349;
		public static final int download = 2131886350;
		public static final int download_certificate = 2131886351;
		public static final int download_character = 2131886352;
		public static final int download_cvr = 2131886353;
		public static final int download_employee = 2131886354;
		public static final int download_mvr = 2131886355;
		public static final int downloadddr = 2131886356;
		public static final int drawer_close = 2131886357;
		public static final int drawer_open = 2131886358;
		public static final int duedate = 2131886359;

		public static final int edit_areavil = 2131886360;
		public static final int edit_form_pay = 2131886361;
		public static final int email = 2131886362;
		public static final int email1 = 2131886363;
		public static final int email_with_star = 2131886364;
		public static final int employee_aadhaar_no = 2131886365;
		public static final int employee_applicant_address_heading = 2131886366;
		public static final int employee_applicant_city = 2131886367;
		public static final int employee_applicant_heading = 2131886368;
		public static final int employee_applicant_house = 2131886369;
		public static final int employee_applicant_mobile = 2131886370;
		public static final int employee_applicant_name = 2131886371;
		public static final int employee_applicant_phone = 2131886372;
		public static final int employee_applicant_street = 2131886373;
		public static final int employee_application_date_heading = 2131886374;
		public static final int employee_attachment_heading = 2131886375;
		public static final int employee_date_of_join = 2131886376;
		public static final int employee_details_heading = 2131886377;
		public static final int employee_download_report_heading = 2131886378;
		public static final int employee_email = 2131886379;
		public static final int employee_email_id = 2131886380;
		public static final int employee_email_note = 2131886381;
		public static final int employee_id = 2131886382;
		public static final int employee_id_proof = 2131886383;
		public static final int employee_list_title = 2131886384;
		public static final int employee_mobile = 2131886385;
		public static final int employee_moto = 2131886386;
		public static final int employee_name = 2131886387;
		public static final int employee_org_dept_heading = 2131886388;
		public static final int employee_payment_note = 2131886389;
		public static final int employee_permanent_address_heading = 2131886390;
		public static final int employee_phone = 2131886391;
		public static final int employee_photo = 2131886392;
		public static final int employee_present_address_heading = 2131886393;
		public static final int employee_residence_proof = 2131886394;
		public static final int employee_role = 2131886395;
		public static final int employee_success_title = 2131886396;
		public static final int employee_tag = 2131886397;
		public static final int employee_verification_in_punjab = 2131886398;
		public static final int employee_verify_status = 2131886399;
		public static final int employeedetail = 2131886400;
		public static final int employer_tabhead = 2131886401;
		public static final int employment_details_of_tenant = 2131886402;
		public static final int employment_type = 2131886403;
		public static final int engineno = 2131886404;
		public static final int english = 2131886405;

		public static final int eula1 = 2131886408;
		public static final int eula2 = 2131886409;
		public static final int eula3 = 2131886410;
		public static final int eula4 = 2131886411;

		public static final int family = 2131886415;
		public static final int family_landline_no = 2131886416;
		public static final int family_mem_name = 2131886417;
		public static final int family_member_name = 2131886418;
		public static final int family_mobile_no = 2131886419;
		public static final int faqs1 = 2131886420;
		public static final int father_name = 2131886421;
		public static final int fathername1 = 2131886422;
		public static final int female = 2131886423;
		public static final int file = 2131886424;
		public static final int fileno = 2131886425;
		public static final int finalreason = 2131886426;
		public static final int finalstatus = 2131886427;
		public static final int fir_download = 2131886428;
		public static final int fir_file = 2131886429;
		public static final int firearms_bore = 2131886430;
		public static final int firearms_details_if_yes = 2131886431;
		public static final int firearms_issuing_authority = 2131886432;
		public static final int firearms_license_no = 2131886433;
		public static final int firearms_type_make = 2131886434;
		public static final int firearms_valid_upto = 2131886435;
		public static final int firno = 2131886436;
		public static final int first_check_redirect = 2131886437;
		public static final int firyear = 2131886438;
		public static final int fname = 2131886439;
		public static final int forgot = 2131886440;
		public static final int from = 2131886441;
		public static final int function_type = 2131886442;

		public static final int get_otp = 2131886443;
		public static final int gun_house = 2131886444;

		public static final int have_valid_visa_title = 2131886445;
		public static final int head_missingmobile = 2131886446;

		public static final int home = 2131886448;
		public static final int hrs = 2131886449;

		public static final int i_confirm_excluded_lost = 2131886450;

		public static final int ifnotgenerated_redirect = 2131886452;
		public static final int imei_error = 2131886453;
		public static final int imeino = 2131886454;
		public static final int io_mobno = 2131886455;
		public static final int iodetail = 2131886456;
		public static final int ioduedate = 2131886457;
		public static final int ipaddress = 2131886458;
		public static final int ipaddress1 = 2131886459;
		public static final int ipaddress1_staging = 2131886460;
		public static final int ipaddress_staging = 2131886461;
		public static final int issue = 2131886462;
		public static final int issuedate = 2131886463;

		public static final int joindate = 2131886465;

		public static final int knowps = 2131886466;

		public static final int landaddress = 2131886467;
		public static final int landdetail = 2131886468;
		public static final int landline_alternate_no = 2131886469;
		public static final int landlord_address = 2131886470;
		public static final int landlord_mobile = 2131886471;
		public static final int landlord_name = 2131886472;
		public static final int landmob = 2131886473;
		public static final int landname = 2131886474;
		public static final int last = 2131886475;
		public static final int lbl_enter_otp = 2131886476;
		public static final int lbl_submit = 2131886477;
		public static final int license = 2131886478;
		public static final int live_in = 2131886479;
		public static final int load = 2131886480;
		public static final int login = 2131886481;
		public static final int logout = 2131886482;
		public static final int lost_article_disclaimer_a = 2131886483;
		public static final int lost_article_disclaimer_b = 2131886484;
		public static final int lost_article_disclaimer_c = 2131886485;
		public static final int lost_article_disclaimer_d = 2131886486;
		public static final int lost_article_disclaimer_title = 2131886487;
		public static final int lost_report = 2131886488;
		public static final int lostcolor = 2131886489;
		public static final int lostdate = 2131886490;
		public static final int lostdoc = 2131886491;
		public static final int lostnote = 2131886492;
		public static final int losttime = 2131886493;
		public static final int lostvehicle = 2131886494;
		public static final int loud = 2131886495;
		public static final int lrNo1 = 2131886496;
		public static final int lr_doc = 2131886497;
		public static final int lremail = 2131886498;

		public static final int make_model = 2131886515;
		public static final int male = 2131886516;
		public static final int mark_by = 2131886517;
		public static final int mark_date = 2131886518;
		public static final int mark_to = 2131886519;
		public static final int marking = 2131886520;
		public static final int markps = 2131886521;

		public static final int member_number = 2131886544;
		public static final int military = 2131886545;
		public static final int militaryverify = 2131886546;
		public static final int missing = 2131886547;
		public static final int missing_date = 2131886548;
		public static final int missing_passport = 2131886549;
		public static final int missing_passport_detail = 2131886550;
		public static final int missing_passport_list = 2131886551;
		public static final int missing_passport_registration_in_punjab = 2131886552;
		public static final int missingart = 2131886553;
		public static final int missingdate = 2131886554;
		public static final int missinglist = 2131886555;
		public static final int missinglost = 2131886556;
		public static final int missingregat = 2131886557;
		public static final int mobile = 2131886558;
		public static final int mobile_no = 2131886559;
		public static final int mother_name = 2131886560;
		public static final int moto = 2131886561;
		public static final int mpage = 2131886562;
		public static final int mpheight = 2131886563;
		public static final int mpinfo = 2131886564;
		public static final int mpmob = 2131886565;
		public static final int mpname = 2131886566;
		public static final int msg_manual_otp = 2131886567;
		public static final int msg_sit_back = 2131886568;
		public static final int mvr_status = 2131886631;

		public static final int name = 2131886632;
		public static final int name_heading = 2131886633;
		public static final int name_heading_without_star = 2131886634;
		public static final int new_fir_download_request = 2131886635;
		public static final int next = 2131886636;
		public static final int nextbtn = 2131886637;
		public static final int no = 2131886638;
		public static final int no_internet = 2131886639;
		public static final int no_internet2 = 2131886640;
		public static final int no_title = 2131886641;
		public static final int noc = 2131886642;
		public static final int nocaddition = 2131886643;
		public static final int nocadditiondetail = 2131886644;
		public static final int nocarms = 2131886645;
		public static final int nocloud = 2131886646;
		public static final int nocloudspeaker = 2131886647;
		public static final int nocpetrol = 2131886648;
		public static final int nocpetroldetail = 2131886649;
		public static final int note = 2131886650;
		public static final int note_issue = 2131886651;
		public static final int note_issue1 = 2131886652;
		public static final int npass = 2131886653;

		public static final int occur_date = 2131886654;
		public static final int off_premises = 2131886655;
		public static final int offline = 2131886656;
		public static final int oname = 2131886657;
		public static final int online = 2131886658;
		public static final int or = 2131886659;
		public static final int other = 2131886660;
		public static final int owner_address = 2131886661;
		public static final int owner_city = 2131886662;
		public static final int owner_house = 2131886663;
		public static final int owner_id_proof = 2131886664;
		public static final int owner_info = 2131886665;
		public static final int owner_mobile = 2131886666;
		public static final int owner_name = 2131886667;
		public static final int owner_name_heading = 2131886668;
		public static final int owner_occupation = 2131886669;
		public static final int owner_phone = 2131886670;
		public static final int owner_photo = 2131886671;
		public static final int owner_pincode = 2131886672;
		public static final int owner_relation_name = 2131886673;
		public static final int owner_street = 2131886674;

		public static final int particular = 2131886675;
		public static final int particular1 = 2131886676;
		public static final int particular2 = 2131886677;
		public static final int particular3 = 2131886678;
		public static final int particular4 = 2131886679;
		public static final int particular5 = 2131886680;
		public static final int particular6 = 2131886681;
		public static final int particular7 = 2131886682;
		public static final int particular8 = 2131886683;
		public static final int particular9 = 2131886684;
		public static final int pass = 2131886685;
		public static final int passdetail = 2131886686;
		public static final int passno = 2131886687;
		public static final int passport = 2131886688;
		public static final int passport_details = 2131886689;
		public static final int passport_download_report_heading = 2131886690;
		public static final int passport_email_note = 2131886691;
		public static final int passport_id = 2131886692;
		public static final int passport_issuing_country = 2131886693;
		public static final int passport_moto = 2131886694;
		public static final int passport_no = 2131886695;
		public static final int passport_payment_note = 2131886696;
		public static final int passport_success_title = 2131886697;

		public static final int payment = 2131886703;
		public static final int payment_history = 2131886704;
		public static final int payment_info = 2131886705;
		public static final int payment_info_press_back = 2131886706;
		public static final int payment_info_receipt_heading = 2131886707;
		public static final int payment_info_receipt_text = 2131886708;
		public static final int payment_info_retry_heading = 2131886709;
		public static final int payment_info_retry_text1 = 2131886710;

		public static final int payment_note = 2131886711;
		public static final int paynimo_alert_delete_card = 2131886712;
		public static final int paynimo_alert_dialog_connection_error_heading = 2131886713;
		public static final int paynimo_alert_no = 2131886714;
		public static final int paynimo_alert_yes = 2131886715;
		public static final int paynimo_back_press_dialog_cancel_label = 2131886716;
		public static final int paynimo_back_press_dialog_message = 2131886717;
		public static final int paynimo_back_press_dialog_ok_label = 2131886718;
		public static final int paynimo_back_press_dialog_title = 2131886719;
		public static final int paynimo_card_hide_si = 2131886720;
		public static final int paynimo_card_scan_overlay_note = 2131886721;
		public static final int paynimo_card_show_si = 2131886722;
		public static final int paynimo_card_title_label = 2131886723;
		public static final int paynimo_card_type_n_label = 2131886724;
		public static final int paynimo_card_type_v_label = 2131886725;
		public static final int paynimo_card_v_heading_label_many = 2131886726;
		public static final int paynimo_card_v_heading_label_single = 2131886727;
		public static final int paynimo_card_view_si = 2131886728;
		public static final int paynimo_cc_btn_paywith_3d_label = 2131886729;
		public static final int paynimo_cc_btn_paywith_otp_label = 2131886730;
		public static final int paynimo_cc_card_validation_error_message = 2131886731;
		public static final int paynimo_cc_checkbox_auto_sms_label = 2131886732;
		public static final int paynimo_cc_checkbox_label = 2131886733;
		public static final int paynimo_cc_checkbox_si_label = 2131886734;
		public static final int paynimo_cc_date_hint = 2131886735;
		public static final int paynimo_cc_date_separator = 2131886736;
		public static final int paynimo_cc_expdate_label = 2131886737;
		public static final int paynimo_cc_field_info_label = 2131886738;
		public static final int paynimo_cc_holder_name_hint = 2131886739;
		public static final int paynimo_cc_holder_name_label = 2131886740;
		public static final int paynimo_cc_invalid_cvv = 2131886741;
		public static final int paynimo_cc_invalid_otp = 2131886742;

		public static final int paynimo_cc_number_hint = 2131886743;
		public static final int paynimo_cc_number_label = 2131886744;
		public static final int paynimo_cc_radio_fresh_label = 2131886745;
		public static final int paynimo_cc_radio_vault_label = 2131886746;
		public static final int paynimo_cc_si_validation_account_no_error_message = 2131886747;
		public static final int paynimo_cc_si_validation_error_message = 2131886748;
		public static final int paynimo_cc_si_view_detail_label = 2131886749;
		public static final int paynimo_cc_spinner_label = 2131886750;
		public static final int paynimo_cc_user_message_label = 2131886751;
		public static final int paynimo_cc_vault_field_info_label = 2131886752;
		public static final int paynimo_cc_verification_hint = 2131886753;
		public static final int paynimo_cc_verification_label = 2131886754;
		public static final int paynimo_connection_error = 2131886755;
		public static final int paynimo_custom_dialog_cancel_label = 2131886756;
		public static final int paynimo_custom_dialog_clear_label = 2131886757;
		public static final int paynimo_custom_dialog_ok_label = 2131886758;
		public static final int paynimo_custom_dialog_resend_label = 2131886759;
		public static final int paynimo_custom_dialog_submit_label = 2131886760;
		public static final int paynimo_custom_dialog_title_new_incoming_message = 2131886761;
		public static final int paynimo_custom_dialog_title_payment_error = 2131886762;
		public static final int paynimo_dialog_vaulted_field_card = 2131886763;
		public static final int paynimo_dialog_vaulted_field_imps = 2131886764;
		public static final int paynimo_digital_mandate_accounts_label = 2131886765;
		public static final int paynimo_digital_mandate_authenticate_label = 2131886766;
		public static final int paynimo_digital_mandate_authenticate_now = 2131886767;
		public static final int paynimo_digital_mandate_biometric_note = 2131886768;
		public static final int paynimo_digital_mandate_btn_generate_vid_label = 2131886769;
		public static final int paynimo_digital_mandate_btn_pay_label = 2131886770;
		public static final int paynimo_digital_mandate_card_details = 2131886771;
		public static final int paynimo_digital_mandate_details = 2131886772;
		public static final int paynimo_digital_mandate_enter_selected_bank_ifsc = 2131886773;
		public static final int paynimo_digital_mandate_ifsc_not_supported = 2131886774;
		public static final int paynimo_digital_mandate_invalid_acc_holder_name_error_message = 2131886775;
		public static final int paynimo_digital_mandate_invalid_acc_number_error_message = 2131886776;
		public static final int paynimo_digital_mandate_invalid_email_error_message = 2131886777;
		public static final int paynimo_digital_mandate_invalid_mobile_no_error_message = 2131886778;
		public static final int paynimo_digital_mandate_invalid_pan_error_message = 2131886779;
		public static final int paynimo_digital_mandate_invalid_phone_no_error_message = 2131886780;
		public static final int paynimo_digital_mandate_register_now = 2131886781;
		public static final int paynimo_digital_mandate_register_through_account = 2131886782;
		public static final int paynimo_digital_mandate_register_through_card = 2131886783;
		public static final int paynimo_digital_mandate_select_bank = 2131886784;
		public static final int paynimo_digital_mandate_selected_bank = 2131886785;
		public static final int paynimo_digital_mandate_vid_details = 2131886786;
		public static final int paynimo_digital_mandate_vid_note = 2131886787;
		public static final int paynimo_digital_mandate_vid_use = 2131886788;
		public static final int paynimo_digital_mandate_what_is_aadhar_vid = 2131886789;
		public static final int paynimo_emptyMSG = 2131886790;
		public static final int paynimo_expiryMSG = 2131886791;
		public static final int paynimo_fontpath = 2131886792;
		public static final int paynimo_footer_note = 2131886793;
		public static final int paynimo_icons_fontpath = 2131886794;
		public static final int paynimo_imps_checkbox_label = 2131886795;
		public static final int paynimo_imps_mmid_hint = 2131886796;
		public static final int paynimo_imps_mmid_label = 2131886797;
		public static final int paynimo_imps_mobile_number_hint = 2131886798;
		public static final int paynimo_imps_mobile_number_label = 2131886799;
		public static final int paynimo_imps_otp_hint = 2131886800;
		public static final int paynimo_imps_otp_label = 2131886801;
		public static final int paynimo_imps_title_label = 2131886802;
		public static final int paynimo_imps_trigger_btn_default = 2131886803;
		public static final int paynimo_imps_type_n_label = 2131886804;
		public static final int paynimo_imps_type_v_label = 2131886805;
		public static final int paynimo_imps_v_heading_label = 2131886806;
		public static final int paynimo_imps_vaulted_otp_hint = 2131886807;
		public static final int paynimo_invalidMSG = 2131886808;
		public static final int paynimo_invalid_mmidMSG = 2131886809;
		public static final int paynimo_invalid_mobilenumberMSG = 2131886810;
		public static final int paynimo_loader_label = 2131886811;
		public static final int paynimo_mvisa_title_label = 2131886812;
		public static final int paynimo_neft_accept_label = 2131886813;
		public static final int paynimo_neft_accept_message = 2131886814;
		public static final int paynimo_neft_note1_label = 2131886815;
		public static final int paynimo_neft_note2_label = 2131886816;
		public static final int paynimo_neft_note3_label = 2131886817;
		public static final int paynimo_neft_note_label = 2131886818;
		public static final int paynimo_neft_proceed_label = 2131886819;
		public static final int paynimo_netbanking_bank_search_hint = 2131886820;
		public static final int paynimo_netbanking_btn_pay_label = 2131886821;
		public static final int paynimo_netbanking_spinner_label = 2131886822;
		public static final int paynimo_notAllowedCardMSG = 2131886823;
		public static final int paynimo_otp_3dsecure_btn_text = 2131886824;
		public static final int paynimo_otp_3dsecure_user_hint = 2131886825;
		public static final int paynimo_otp_authorize_btn_text = 2131886826;
		public static final int paynimo_otp_otp_hint = 2131886827;
		public static final int paynimo_payment_mode_amount_label = 2131886828;
		public static final int paynimo_payment_mode_amount_rupee_label = 2131886829;
		public static final int paynimo_payment_mode_label = 2131886830;
		public static final int paynimo_payments_error = 2131886831;
		public static final int paynimo_requested_payment_method_error = 2131886832;
		public static final int paynimo_timestamp_simple_format = 2131886833;
		public static final int paynimo_trigger_default = 2131886834;
		public static final int paynimo_upi_back_press_dialog_message = 2131886835;
		public static final int paynimo_upi_checkbox_label = 2131886836;
		public static final int paynimo_upi_checkbox_label_dynamic = 2131886837;
		public static final int paynimo_upi_note1_label = 2131886838;
		public static final int paynimo_upi_note2_label = 2131886839;
		public static final int paynimo_upi_note_label = 2131886840;
		public static final int paynimo_upi_other_apps = 2131886841;
		public static final int paynimo_upi_title_label = 2131886842;
		public static final int paynimo_webservice_request_not_completed_error = 2131886843;
		public static final int paynimo_webview_enter_password = 2131886844;
		public static final int paynimo_webview_enter_user_id = 2131886845;
		public static final int pcc_download_report_heading = 2131886846;
		public static final int pcc_email_note = 2131886847;
		public static final int pcc_id = 2131886848;
		public static final int pcc_in_punjab = 2131886849;
		public static final int pcc_list_title = 2131886850;
		public static final int pcc_moto = 2131886851;
		public static final int pcc_payment_note = 2131886852;
		public static final int pcc_report_title = 2131886853;
		public static final int pcc_success_title = 2131886854;
		public static final int pcc_title = 2131886855;
		public static final int pcc_title2 = 2131886856;
		public static final int pcc_verify_status = 2131886857;
		public static final int permaddress = 2131886858;
		public static final int permanent_address = 2131886859;
		public static final int personal_info = 2131886860;
		public static final int petrol = 2131886861;
		public static final int phone1 = 2131886862;
		public static final int phone_no_with_star = 2131886863;
		public static final int photoidno = 2131886864;
		public static final int phototype = 2131886865;
		public static final int place_area = 2131886866;
		public static final int place_of_issue = 2131886867;
		public static final int place_of_issue_with_star = 2131886868;
		public static final int place_of_lost = 2131886869;
		public static final int placeofbirth = 2131886870;
		public static final int please_wait_redirect = 2131886871;
		public static final int police = 2131886872;
		public static final int policedetail = 2131886873;
		public static final int pre_employer = 2131886874;
		public static final int present_address = 2131886875;
		public static final int prev_date = 2131886876;
		public static final int prev_mobno = 2131886877;
		public static final int prev_name = 2131886878;
		public static final int prev_phnno = 2131886879;
		public static final int prev_village = 2131886880;
		public static final int previous = 2131886881;
		public static final int prompt_e = 2131886882;
		public static final int prompt_email1 = 2131886883;
		public static final int prompt_mobile = 2131886884;
		public static final int prompt_name = 2131886885;
		public static final int prompt_password1 = 2131886886;
		public static final int property_manager_subtitle = 2131886887;
		public static final int property_manager_title = 2131886888;
		public static final int ps = 2131886889;
		public static final int psname = 2131886890;
		public static final int psstatus = 2131886891;
		public static final int pstation = 2131886892;
		public static final int punjabi = 2131886893;
		public static final int purpose_of_tenancy = 2131886894;
		public static final int ques1 = 2131886895;
		public static final int ques10 = 2131886896;
		public static final int ques11 = 2131886897;
		public static final int ques12 = 2131886898;
		public static final int ques13 = 2131886899;
		public static final int ques14 = 2131886900;
		public static final int ques15 = 2131886901;
		public static final int ques16 = 2131886902;
		public static final int ques17 = 2131886903;
		public static final int ques18 = 2131886904;
		public static final int ques19 = 2131886905;
		public static final int ques2 = 2131886906;
		public static final int ques20 = 2131886907;
		public static final int ques21 = 2131886908;
		public static final int ques22 = 2131886909;
		public static final int ques23 = 2131886910;
		public static final int ques3 = 2131886911;
		public static final int ques4 = 2131886912;
		public static final int ques5 = 2131886913;
		public static final int ques6 = 2131886914;
		public static final int ques7 = 2131886915;
		public static final int ques8 = 2131886916;
		public static final int ques9 = 2131886917;

		public static final int reason_of_lost = 2131886918;
		public static final int reason_passport_holder_not_present = 2131886919;
		public static final int receipt = 2131886920;
		public static final int receive_otp_text_hint = 2131886921;
		public static final int refby = 2131886922;
		public static final int refdate = 2131886923;
		public static final int references_of_tenant_from_tenant_s_permanent_address = 2131886924;
		public static final int references_of_tenant_from_tenant_s_present_address = 2131886925;
		public static final int referral_details = 2131886926;
		public static final int referral_info = 2131886927;
		public static final int referral_info_1 = 2131886928;
		public static final int referral_info_2 = 2131886929;
		public static final int referral_name = 2131886930;
		public static final int reffrom = 2131886931;
		public static final int refno = 2131886932;
		public static final int regat = 2131886933;
		public static final int regdate = 2131886934;
		public static final int regex_acc_holder_name = 2131886935;
		public static final int regex_acc_no = 2131886936;
		public static final int regex_amex = 2131886937;
		public static final int regex_amex_partial = 2131886938;
		public static final int regex_dinersclub = 2131886939;
		public static final int regex_dinersclub_partial = 2131886940;
		public static final int regex_discover = 2131886941;
		public static final int regex_discover_partial = 2131886942;
		public static final int regex_ifsc = 2131886943;
		public static final int regex_instapayment = 2131886944;
		public static final int regex_instapayment_partial = 2131886945;
		public static final int regex_jcb = 2131886946;
		public static final int regex_jcb_partial = 2131886947;
		public static final int regex_laser = 2131886948;
		public static final int regex_laser_partial = 2131886949;
		public static final int regex_maestro = 2131886950;
		public static final int regex_maestro_partial = 2131886951;
		public static final int regex_mastercard = 2131886952;
		public static final int regex_mastercard_partial = 2131886953;
		public static final int regex_mobile = 2131886954;
		public static final int regex_number_only = 2131886955;
		public static final int regex_pan = 2131886956;
		public static final int regex_rupay = 2131886957;
		public static final int regex_rupay_partial = 2131886958;
		public static final int regex_unionpay = 2131886959;
		public static final int regex_unionpay_partial = 2131886960;
		public static final int regex_visa = 2131886961;
		public static final int regex_visa_partial = 2131886962;
		public static final int registration_no = 2131886963;
		public static final int regno = 2131886964;
		public static final int relarea = 2131886965;
		public static final int relative_info = 2131886966;
		public static final int relative_info_title = 2131886967;
		public static final int relative_mobile = 2131886968;
		public static final int relativename = 2131886969;
		public static final int reldetail = 2131886970;
		public static final int relmobno = 2131886971;
		public static final int relname = 2131886972;
		public static final int rent_deed = 2131886973;
		public static final int report_fees = 2131886974;
		public static final int report_title = 2131886975;
		public static final int retrying_redirect = 2131886976;
		public static final int rights = 2131886977;
		public static final int rs_sign = 2131886978;

		public static final int same_address_as_owner = 2131886979;
		public static final int same_address_as_present = 2131886980;
		public static final int search = 2131886981;
		public static final int search_head1 = 2131886982;
		public static final int search_head2 = 2131886983;

		public static final int searchlr = 2131886986;

		public static final int select = 2131886989;
		public static final int select_document = 2131886990;
		public static final int select_gender = 2131886991;
		public static final int select_id_proof = 2131886992;
		public static final int select_language_spoken = 2131886993;
		public static final int select_nationality_title = 2131886994;
		public static final int select_photo_id_proof_title = 2131886995;
		public static final int select_resident_type = 2131886996;
		public static final int select_type = 2131886997;
		public static final int selectstate = 2131886998;
		public static final int servant = 2131886999;
		public static final int servant_mob = 2131887000;
		public static final int servant_name = 2131887001;
		public static final int servant_tag = 2131887002;
		public static final int servant_village = 2131887003;
		public static final int servantaddress = 2131887004;
		public static final int servantdoc = 2131887005;
		public static final int servantphoto = 2131887006;
		public static final int service_name = 2131887007;
		public static final int shared = 2131887008;
		public static final int showlist = 2131887009;

		public static final int signup = 2131887012;
		public static final int single = 2131887013;
		public static final int singup_actionbar = 2131887014;
		public static final int specify_problem = 2131887015;
		public static final int splash_footer = 2131887016;
		public static final int srno = 2131887017;
		public static final int status = 2131887018;

		public static final int stolen = 2131887020;
		public static final int sub_division = 2131887021;
		public static final int subject = 2131887022;
		public static final int submitted_to_travel_agent = 2131887023;
		public static final int tell_more = 2131887024;
		public static final int tenant_adhaar = 2131887025;
		public static final int tenant_age = 2131887026;
		public static final int tenant_dob = 2131887027;
		public static final int tenant_download_report_heading = 2131887028;
		public static final int tenant_email = 2131887029;
		public static final int tenant_email_note = 2131887030;
		public static final int tenant_employment_address = 2131887031;
		public static final int tenant_employment_owner = 2131887032;
		public static final int tenant_familty_details_title = 2131887033;
		public static final int tenant_family = 2131887034;
		public static final int tenant_id = 2131887035;
		public static final int tenant_id_proof = 2131887036;
		public static final int tenant_image = 2131887037;
		public static final int tenant_info = 2131887038;
		public static final int tenant_local_place = 2131887039;
		public static final int tenant_mob = 2131887040;
		public static final int tenant_mobile = 2131887041;
		public static final int tenant_moto = 2131887042;
		public static final int tenant_name = 2131887043;
		public static final int tenant_native_place = 2131887044;
		public static final int tenant_occupation = 2131887045;
		public static final int tenant_payment_note = 2131887046;
		public static final int tenant_permanent_address = 2131887047;
		public static final int tenant_permanent_area = 2131887048;
		public static final int tenant_permanent_city = 2131887049;
		public static final int tenant_permanent_house = 2131887050;
		public static final int tenant_permanent_pincode = 2131887051;
		public static final int tenant_permanent_street = 2131887052;
		public static final int tenant_phone = 2131887053;
		public static final int tenant_photo = 2131887054;
		public static final int tenant_present_address = 2131887055;
		public static final int tenant_present_area = 2131887056;
		public static final int tenant_present_city = 2131887057;
		public static final int tenant_present_house = 2131887058;
		public static final int tenant_present_pincode = 2131887059;
		public static final int tenant_present_street = 2131887060;
		public static final int tenant_relation_name = 2131887061;
		public static final int tenant_residence_proof = 2131887062;
		public static final int tenant_success_title = 2131887063;
		public static final int tenant_tag = 2131887064;
		public static final int tenantdetail = 2131887065;
		public static final int tenantdoc = 2131887066;
		public static final int tenantname = 2131887067;
		public static final int tenantphoto = 2131887068;
		public static final int time = 2131887069;
		public static final int tittle = 2131887070;
		public static final int to = 2131887071;
		public static final int total_fees = 2131887072;
		public static final int trans_detail = 2131887073;
		public static final int trans_fees = 2131887074;
		public static final int trans_success = 2131887075;
		public static final int type_of_visa = 2131887076;

		public static final int uid = 2131887077;
		public static final int uid_text = 2131887078;
		public static final int unclaimed = 2131887079;
		public static final int unclaimed1 = 2131887080;
		public static final int untrace = 2131887081;
		public static final int upload_attested_certificate_from_concerned_school_college_university_where_admission_is_taken = 2131887082;

		public static final int valid_upto = 2131887083;
		public static final int vehicle_status = 2131887084;
		public static final int vehileno = 2131887085;
		public static final int verify = 2131887086;
		public static final int verify_button = 2131887087;
		public static final int verify_otp_heading = 2131887088;
		public static final int version = 2131887089;
		public static final int voter_card_no_M = 2131887090;
		public static final int vpolice = 2131887091;

		public static final int welcome = 2131887093;
		public static final int whether_rejected_by_embassy_title = 2131887094;
		public static final int with_family = 2131887095;
		public static final int yes = 2131887096;

		private string() {
		}
	}

	public static final class style {
		public static final int AppTheme = 2131951627;
		public static final int AppTheme_RippleButtonStyle = 2131951628;
		public static final int AppTheme_withActionBar = 2131951629;
		public static final int AppTheme_withNoActionBar = 2131951630;
		public static final int ButtonPaynimo = 2131951907;
		public static final int ButtonSmallPaynimo = 2131951908;
		public static final int DialogStylePaynimo = 2131951913;
		public static final int EditTextPaynimo = 2131951914;
		public static final int LoginFormContainer = 2131951915;

		public static final int MyTabLayoutTextAppearance = 2131951936;
		public static final int NoActionBar = 2131951937;
		public static final int PopupDialogTheme = 2131951952;
		public static final int TextViewPaynimo = 2131952153;
		public static final int TextViewSmallPaynimo = 2131952154;
		public static final int TransparentDialog = 2131952375;
		public static final int _Paynimo = 2131952764;
		public static final int paynimoUXTheme = 2131952765;
		public static final int spinner_style = 2131952766;

		private style() {
		}
	}

	public static final class styleable {
		public static final int[] ButteryProgressBar = {2130968681, 2130968682, 2130968976
		};
		/**
		 * <p>This symbol is the offset where the {@link R.attr#barColor}
		 * attribute's value can be found in the {@link #ButteryProgressBar} array.
		 */
		public static final int ButteryProgressBar_barColor = 0;

		public static final int CustomEditText_inactiveBorderColor = 1;
		public static final int[] CustomEditText = {2130968700, 2130969173
		};

		private styleable() {
		}

		public static final int CustomEditText_borderColor = 0;

		/**
		 * <p>This symbol is the offset where the {@link R.attr#detentWidth}
		 * attribute's value can be found in the {@link #ButteryProgressBar} array.
		 */
		public static final int ButteryProgressBar_detentWidth = 2;
		public static final int ButteryProgressBar_barHeight = 1;
	}

	public static final class xml {
		public static final int network_security_config = 2132082689;
		public static final int provider_paths = 2132082690;

		private xml() {
		}
	}
}
