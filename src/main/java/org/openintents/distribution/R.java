package org.openintents.distribution;

public final class R {
    private R() {}

    public static final class array {
        public static final int about_artists = 2130903040;
        public static final int about_authors = 2130903041;
        public static final int about_documenters = 2130903042;
        public static final int about_translators = 2130903043;

        private array() {}
    }

    public static final class id {
        public static final int background = 2131296379;
        public static final int button1 = 2131296389;
        public static final int button2 = 2131296390;
        public static final int buttonbar = 2131296395;
        public static final int container1 = 2131296423;
        public static final int container2 = 2131296424;
        public static final int imageview = 2131296529;
        public static final int space = 2131296806;
        public static final int text = 2131296841;
        public static final int text1 = 2131296842;
        public static final int text2 = 2131296843;

        private id() {}
    }

    public static final class layout {
        public static final int oi_distribution_buttonbar = 2131427460;
        public static final int oi_distribution_eula = 2131427461;
        public static final int oi_distribution_infoactivity = 2131427462;

        private layout() {}
    }

    public static final class raw {
        public static final int license_short = 2131623940;
        public static final int oi_distribution_buttonbar = 2131623943;
        public static final int recent_changes = 2131623944;

        private raw() {}
    }

    public static final class string {
        public static final int about_copyright = 2131689510;
        public static final int about_email = 2131689511;
        public static final int about_translators = 2131689512;
        public static final int about_website_url = 2131689513;
        public static final int oi_distribution_about = 2131689724;
        public static final int oi_distribution_aboutapp = 2131689725;
        public static final int oi_distribution_aboutapp_get = 2131689726;
        public static final int oi_distribution_aboutapp_not_available = 2131689727;
        public static final int oi_distribution_aboutapp_package = 2131689728;
        public static final int oi_distribution_aboutapp_website = 2131689729;
        public static final int oi_distribution_app_name = 2131689730;
        public static final int oi_distribution_barcodescanner = 2131689731;
        public static final int oi_distribution_barcodescanner_not_available = 2131689732;
        public static final int oi_distribution_barcodescanner_package = 2131689733;
        public static final int oi_distribution_barcodescanner_website = 2131689734;
        public static final int oi_distribution_download_market = 2131689735;
        public static final int oi_distribution_download_market_message = 2131689736;
        public static final int oi_distribution_download_message = 2131689737;
        public static final int oi_distribution_download_title = 2131689738;
        public static final int oi_distribution_download_web = 2131689739;
        public static final int oi_distribution_eula_accept = 2131689740;
        public static final int oi_distribution_eula_message = 2131689741;
        public static final int oi_distribution_eula_refuse = 2131689742;
        public static final int oi_distribution_eula_title = 2131689743;
        public static final int oi_distribution_filemanager = 2131689744;
        public static final int oi_distribution_filemanager_not_available = 2131689745;
        public static final int oi_distribution_filemanager_package = 2131689746;
        public static final int oi_distribution_filemanager_website = 2131689747;
        public static final int oi_distribution_info_activity_text = 2131689748;
        public static final int oi_distribution_info_instructions = 2131689749;
        public static final int oi_distribution_info_launch = 2131689750;
        public static final int oi_distribution_info_not_available = 2131689751;
        public static final int oi_distribution_launch_error = 2131689752;
        public static final int oi_distribution_menu_update = 2131689753;
        public static final int oi_distribution_name_and_version = 2131689754;
        public static final int oi_distribution_newversion_continue = 2131689755;
        public static final int oi_distribution_newversion_message = 2131689756;
        public static final int oi_distribution_newversion_recent_changes = 2131689757;
        public static final int oi_distribution_safe = 2131689758;
        public static final int oi_distribution_safe_not_available = 2131689759;
        public static final int oi_distribution_safe_not_available_decrypt = 2131689760;
        public static final int oi_distribution_safe_package = 2131689761;
        public static final int oi_distribution_safe_website = 2131689762;
        public static final int oi_distribution_support = 2131689763;
        public static final int oi_distribution_supportapp = 2131689764;
        public static final int oi_distribution_supportapp_get = 2131689765;
        public static final int oi_distribution_supportapp_not_available = 2131689766;
        public static final int oi_distribution_supportapp_package = 2131689767;
        public static final int oi_distribution_supportapp_website = 2131689768;
        public static final int oi_distribution_update_app = 2131689769;
        public static final int oi_distribution_update_box_text = 2131689770;
        public static final int oi_distribution_update_check_now = 2131689771;
        public static final int oi_distribution_update_checker_package = 2131689772;
        public static final int oi_distribution_update_checker_website = 2131689773;
        public static final int oi_distribution_update_error = 2131689774;
        public static final int oi_distribution_update_get_updater = 2131689775;
        public static final int oi_not_now = 2131689776;
        public static final int oi_open_page = 2131689777;
        public static final int oi_support_dialog_title = 2131689778;
        public static final int oi_support_page = 2131689779;
        public static final int oi_visit_oi_support_page = 2131689780;

        private string() {}
    }
}
