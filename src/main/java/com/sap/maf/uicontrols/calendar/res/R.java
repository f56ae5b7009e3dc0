package com.sap.maf.uicontrols.calendar.res;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int innerHeight = 2130968758;
        public static final int innerPaddingX = 2130968759;
        public static final int innerPaddingY = 2130968760;
        public static final int innerWidth = 2130968761;
        public static final int orientation = 2130968809;
    }

    public static final class anim {
        private anim() {
        }

        public static final int push_left_in = 2130771986;
        public static final int push_left_out = 2130771987;
        public static final int push_right_in = 2130771988;
        public static final int push_right_out = 2130771989;
    }

    public static final class id {
        private id() {
        }

        public static final int MAFCalendarMonthComboViewList = 2131296274;
        public static final int MAFCalendarMonthComboViewMonth = 2131296275;
        public static final int MAFCalendarMonthComboViewSep0 = 2131296276;
        public static final int MAFListViewCellCalendarBar = 2131296277;
        public static final int MAFListViewCellHourLabel = 2131296278;
        public static final int MAFListViewCellHourPeriodLabel = 2131296279;
        public static final int MAFListViewCellLocationLabel = 2131296280;
        public static final int MAFListViewCellTitleLabel = 2131296281;
        public static final int MAFListViewHeaderDateLabel = 2131296282;
        public static final int MAFListViewHeaderDayLabel = 2131296283;
        public static final int MAFListViewHeaderMoreIcon = 2131296284;
        public static final int MAFMonthViewDayAreaDayLabel1 = 2131296285;
        public static final int MAFMonthViewDayAreaDayLabel2 = 2131296286;
        public static final int MAFMonthViewDayAreaDayLabel3 = 2131296287;
        public static final int MAFMonthViewDayAreaDayLabel4 = 2131296288;
        public static final int MAFMonthViewDayAreaDayLabel5 = 2131296289;
        public static final int MAFMonthViewDayAreaDayLabel6 = 2131296290;
        public static final int MAFMonthViewDayAreaDayLabel7 = 2131296291;
        public static final int MAFMonthViewDayAreaDayShadow = 2131296292;
        public static final int MAFMonthViewDayAreaRow = 2131296293;
        public static final int MAFMonthViewDayAreaRowDay1 = 2131296294;
        public static final int MAFMonthViewDayAreaRowDay1tablet = 2131296295;
        public static final int MAFMonthViewDayAreaRowDay2 = 2131296296;
        public static final int MAFMonthViewDayAreaRowDay2tablet = 2131296297;
        public static final int MAFMonthViewDayAreaRowDay3 = 2131296298;
        public static final int MAFMonthViewDayAreaRowDay3tablet = 2131296299;
        public static final int MAFMonthViewDayAreaRowDay4 = 2131296300;
        public static final int MAFMonthViewDayAreaRowDay4tablet = 2131296301;
        public static final int MAFMonthViewDayAreaRowDay5 = 2131296302;
        public static final int MAFMonthViewDayAreaRowDay5tablet = 2131296303;
        public static final int MAFMonthViewDayAreaRowDay6 = 2131296304;
        public static final int MAFMonthViewDayAreaRowDay6tablet = 2131296305;
        public static final int MAFMonthViewDayAreaRowDay7 = 2131296306;
        public static final int MAFMonthViewDayAreaRowDay7tablet = 2131296307;
        public static final int MAFMonthViewDayAreaRowLabel = 2131296308;
        public static final int MAFMonthViewDayAreaRowLabel0 = 2131296309;
        public static final int MAFMonthViewDayAreaRowtablet = 2131296310;
        public static final int MAFMonthViewDayHeader = 2131296311;
        public static final int MAFMonthViewNavigationBarDateLabel = 2131296312;
        public static final int MAFMonthViewNavigationBarLeftButton = 2131296313;
        public static final int MAFMonthViewNavigationBarRightButton = 2131296314;
        public static final int MAFMonthViewTileCalendarBar = 2131296315;
        public static final int MAFMonthViewTileCalendarBar_Container = 2131296316;
        public static final int MAFMonthViewTileCalendarBar_Containertablet = 2131296317;
        public static final int MAFMonthViewTileCalendarBar_Header = 2131296318;
        public static final int MAFMonthViewTileCell_Containertablet = 2131296319;
        public static final int MAFMonthViewTileDayLabel = 2131296320;
        public static final int MAFMonthViewTileDayLabeltablet = 2131296321;
        public static final int MAFMonthViewTileItemListtablet = 2131296322;
        public static final int MAFMonthViewTileShadow = 2131296323;
        public static final int MAFMonthViewTileShadowtablet = 2131296324;
        public static final int listview_empty = 2131296628;
        public static final int listview_list = 2131296630;
        public static final int maf_listview_cell = 2131296639;
        public static final int maf_listview_empty_list_cell = 2131296640;
        public static final int maf_monthview_container = 2131296641;
        public static final int maf_monthview_navibar = 2131296642;
        public static final int monthflipper = 2131296681;
        public static final int monthview_cont1 = 2131296682;
        public static final int monthviewarea = 2131296683;
        public static final int monthviewarea_next = 2131296684;
        public static final int monthviewtablet_cont1 = 2131296685;
        public static final int row0 = 2131296745;
        public static final int row1 = 2131296746;
        public static final int row2 = 2131296747;
        public static final int row3 = 2131296748;
        public static final int row4 = 2131296749;
        public static final int row5 = 2131296750;
        public static final int row6 = 2131296751;
        public static final int tabletrow0 = 2131296832;
        public static final int tabletrow1 = 2131296833;
        public static final int tabletrow2 = 2131296834;
        public static final int tabletrow3 = 2131296835;
        public static final int tabletrow4 = 2131296836;
        public static final int tabletrow5 = 2131296837;
        public static final int tabletrow6 = 2131296838;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int arrow_left = 2131230824;
        public static final int arrow_opened = 2131230825;
        public static final int arrow_right = 2131230826;
        public static final int border = 2131230842;
        public static final int dropshadow = 2131230887;
        public static final int dropshadow_vertical = 2131230888;
        public static final int ic_action_search = 2131230932;
        public static final int ic_launcher = 2131230940;
        public static final int maf_calendar_listview_selector = 2131230991;
        public static final int navigation_next = 2131230993;
        public static final int navigation_previous = 2131230994;
    }

    public static final class layout {
        private layout() {
        }

        public static final int maf_calendar_listview = 2131427425;
        public static final int maf_calendar_listview_cellview = 2131427426;
        public static final int maf_calendar_listview_emptycellview = 2131427427;
        public static final int maf_calendar_listview_headerview = 2131427428;
        public static final int maf_calendar_listview_selector2 = 2131427429;
        public static final int maf_calendar_monthcomboview = 2131427430;
        public static final int maf_calendar_monthview = 2131427431;
        public static final int maf_calendar_monthview_area = 2131427432;
        public static final int maf_calendar_monthview_area_tablet = 2131427433;
        public static final int maf_calendar_monthview_dayheaderrow = 2131427434;
        public static final int maf_calendar_monthview_dayrow = 2131427435;
        public static final int maf_calendar_monthview_dayrow_tablet = 2131427436;
        public static final int maf_calendar_monthview_daytile = 2131427437;
        public static final int maf_calendar_monthview_daytile_tablet = 2131427438;
        public static final int maf_calendar_monthview_navigationbar = 2131427439;
    }

    public static final class raw {
        private raw() {
        }

        public static final int dv_gestures = 2131623939;
        public static final int mv_gestures = 2131623941;
    }

    public static final class string {
        private string() {
        }

        public static final int dv_header_week_label = 2131689616;
        public static final int dv_select_action_cancel = 2131689617;
        public static final int dv_select_action_delete = 2131689618;
        public static final int dv_select_action_edit = 2131689619;
        public static final int dv_select_action_header = 2131689620;
        public static final int maf_day_view_next_day_actiontext = 2131689645;
        public static final int maf_day_view_previous_day_actiontext = 2131689646;
        public static final int maf_listview_hide_day = 2131689647;
        public static final int maf_listview_more = 2131689648;
        public static final int maf_listview_no_appointments = 2131689649;
        public static final int maf_listview_show_day = 2131689650;
        public static final int maf_month_view_calendar_week = 2131689651;
        public static final int maf_month_view_next_month_actiontext = 2131689652;
        public static final int maf_month_view_previous_month_actiontext = 2131689653;
        public static final int maf_week_view_next_week_actiontext = 2131689654;
        public static final int maf_week_view_previous_week_actiontext = 2131689655;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] MAFArrowView = { 2130968758, 2130968759, 2130968760, 2130968761, 2130968809 };
        public static final int MAFArrowView_innerHeight = 0;
        public static final int MAFArrowView_innerPaddingX = 1;
        public static final int MAFArrowView_innerPaddingY = 2;
        public static final int MAFArrowView_innerWidth = 3;
        public static final int MAFArrowView_orientation = 4;
    }
}
