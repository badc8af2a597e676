package org.daldaro.dev.android.game.chess;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010002;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int spots=0x7f010003;
    }
    public static final class drawable {
        public static final int aboutme=0x7f020000;
        public static final int allin=0x7f020001;
        public static final int btn_back=0x7f020002;
        public static final int btn_menu_back=0x7f020003;
        public static final int btn_menu_exit=0x7f020004;
        public static final int btn_menu_info=0x7f020005;
        public static final int btn_menu_play=0x7f020006;
        public static final int btn_menu_play_more=0x7f020007;
        public static final int btn_music_off=0x7f020008;
        public static final int btn_music_on=0x7f020009;
        public static final int btn_restart=0x7f02000a;
        public static final int cloud1=0x7f02000b;
        public static final int cloud2=0x7f02000c;
        public static final int game_bg=0x7f02000d;
        public static final int game_instructions=0x7f02000e;
        public static final int heibing=0x7f02000f;
        public static final int heiju=0x7f020010;
        public static final int heima=0x7f020011;
        public static final int heipao=0x7f020012;
        public static final int heishi=0x7f020013;
        public static final int heishuai=0x7f020014;
        public static final int heixiang=0x7f020015;
        public static final int hongjiang=0x7f020016;
        public static final int hongju=0x7f020017;
        public static final int hongma=0x7f020018;
        public static final int hongpao=0x7f020019;
        public static final int hongshi=0x7f02001a;
        public static final int hongxiang=0x7f02001b;
        public static final int hongzu=0x7f02001c;
        public static final int icon=0x7f02001d;
        public static final int menu_bg=0x7f02001e;
        public static final int qipan=0x7f02001f;
        public static final int qizi=0x7f020020;
        public static final int qizi_back=0x7f020021;
        public static final int select_qizi=0x7f020022;
        public static final int slight=0x7f020023;
        public static final int start_black=0x7f020024;
        public static final int start_red=0x7f020025;
        public static final int text_cpu=0x7f020026;
        public static final int text_player=0x7f020027;
        public static final int text_player_1=0x7f020028;
        public static final int text_player_2=0x7f020029;
        public static final int text_select_qizi=0x7f02002a;
        public static final int title=0x7f02002b;
        public static final int welcome=0x7f02002c;
    }
    public static final class raw {
        public static final int go=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int menu_exit=0x7f040004;
        public static final int menu_game_help=0x7f040003;
        public static final int menu_music=0x7f040002;
        public static final int menu_start_game=0x7f040001;
    }
    public static final class styleable {
        public static final int[] cn_domob_android_ads_DomobAdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int cn_domob_android_ads_DomobAdView_backgroundColor=0;
        public static final int cn_domob_android_ads_DomobAdView_keywords=2;
        public static final int cn_domob_android_ads_DomobAdView_primaryTextColor=1;
        public static final int cn_domob_android_ads_DomobAdView_refreshInterval=4;
        public static final int cn_domob_android_ads_DomobAdView_spots=3;
    }
}
