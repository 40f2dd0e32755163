package com.elsanix.android;

public final class R {
  private R() {}

  public static final class color {
    public static int background_gradient_end=0x7f06001f;
    public static int background_gradient_start=0x7f060020;
    public static int black=0x7f060023;
    public static int dark_blue=0x7f060032;
    public static int default_background=0x7f060033;
    public static int fastlane_background=0x7f060068;
    public static int ic_launcher_background=0x7f06006d;
    public static int search_opaque=0x7f06033e;
    public static int selected_2_color=0x7f060343;
    public static int selected_background=0x7f060344;
    public static int selected_color=0x7f060345;
    public static int white=0x7f06034e;

    private color() {}
  }

  public static final class drawable {
    public static int app_icon_your_company=0x7f080077;
    public static int atras=0x7f080078;
    public static int baseline_arrow_back_24=0x7f08007b;
    public static int baseline_arrow_circle_left_24=0x7f08007c;
    public static int baseline_chevron_left_24=0x7f08007d;
    public static int baseline_chevron_right_24=0x7f08007e;
    public static int baseline_pause_circle_24=0x7f08007f;
    public static int baseline_play_circle_24=0x7f080080;
    public static int baseline_visibility_24=0x7f080081;
    public static int baseline_visibility_off_24=0x7f080082;
    public static int category_item_selected=0x7f08008b;
    public static int category_item_selector=0x7f08008c;
    public static int category_item_unselected=0x7f08008d;
    public static int default_background=0x7f08008e;
    public static int guide_item_selected=0x7f0800e3;
    public static int guide_item_selector=0x7f0800e4;
    public static int guide_item_unselected=0x7f0800e5;
    public static int guide_logo=0x7f0800e6;
    public static int ic_back=0x7f0800e8;
    public static int ic_next=0x7f0800f9;
    public static int id_edittext_selected=0x7f0800fb;
    public static int id_edittext_unselected=0x7f0800fc;
    public static int login_button_selected=0x7f080130;
    public static int login_button_selector=0x7f080131;
    public static int login_button_text_selector=0x7f080132;
    public static int login_button_unselected=0x7f080133;
    public static int logo=0x7f080134;
    public static int logo_transparent=0x7f080135;
    public static int main_bg=0x7f080141;
    public static int main_logo=0x7f080142;
    public static int movie=0x7f08014d;
    public static int new_logo=0x7f080174;
    public static int new_logo_2=0x7f080175;
    public static int outline_input=0x7f080183;
    public static int player_gradient_bg=0x7f080184;
    public static int player_gradient_bg_180=0x7f080185;
    public static int player_gradient_bg_left=0x7f080186;
    public static int player_gradient_bg_right=0x7f080187;
    public static int splash_logo=0x7f080188;

    private drawable() {}
  }

  public static final class font {
    public static int panton_bold=0x7f090000;
    public static int panton_light=0x7f090001;
    public static int panton_regular=0x7f090002;

    private font() {}
  }

  public static final class id {
    public static int btnBack=0x7f0b007e;
    public static int btnChangeChangeDown=0x7f0b007f;
    public static int btnChangeChannelUp=0x7f0b0080;
    public static int btnLogin=0x7f0b0081;
    public static int btnTogglePassword=0x7f0b0082;
    public static int details_fragment=0x7f0b00c8;
    public static int etPassword=0x7f0b00f5;
    public static int etUsername=0x7f0b00f6;
    public static int frameLayout=0x7f0b0141;
    public static int imgActualChannel=0x7f0b0179;
    public static int imgChangeChannel=0x7f0b017a;
    public static int imgLogo=0x7f0b017b;
    public static int llContent=0x7f0b01b6;
    public static int main=0x7f0b01b9;
    public static int main_browse_fragment=0x7f0b01bb;
    public static int rvGuide=0x7f0b0256;
    public static int textClock=0x7f0b02ac;
    public static int txtChannelChangeNext=0x7f0b02d6;
    public static int txtChannelChangeNextDate=0x7f0b02d7;
    public static int txtChannelChangeNow=0x7f0b02d8;
    public static int txtChannelChangeNowDate=0x7f0b02d9;
    public static int txtChannelDate=0x7f0b02da;
    public static int txtChannelNext=0x7f0b02db;
    public static int txtChannelNextDate=0x7f0b02dc;
    public static int txtChannelNow=0x7f0b02dd;
    public static int txtNumActualChannel=0x7f0b02de;
    public static int txtNumChangeChannel=0x7f0b02df;
    public static int vOverlayChangeChannel=0x7f0b02e5;
    public static int vOverlayMenu=0x7f0b02e6;
    public static int vOverlayMobileOptions=0x7f0b02e7;
    public static int videoView=0x7f0b02e9;

    private id() {}
  }

  public static final class layout {
    public static int activity_details=0x7f0e001c;
    public static int activity_guide=0x7f0e001d;
    public static int activity_login=0x7f0e001e;
    public static int activity_main=0x7f0e001f;
    public static int activity_player=0x7f0e0020;
    public static int activity_splash=0x7f0e0021;
    public static int category_item=0x7f0e0022;
    public static int custom_overlay_change_channel=0x7f0e0024;
    public static int custom_overlay_menu=0x7f0e0025;
    public static int guide_item=0x7f0e0040;
    public static int mobile_player_options_overlay=0x7f0e0091;

    private layout() {}
  }

  public static final class mipmap {
    public static int banner=0x7f100000;
    public static int ic_launcher=0x7f100001;
    public static int ic_launcher_foreground=0x7f100002;
    public static int ic_launcher_round=0x7f100003;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name=0x7f13001c;
    public static int browse_title=0x7f130024;
    public static int buy_1=0x7f130025;
    public static int buy_2=0x7f130026;
    public static int dismiss_error=0x7f130032;
    public static int error_fragment=0x7f130034;
    public static int error_fragment_message=0x7f130035;
    public static int grid_view=0x7f130070;
    public static int movie=0x7f1300c0;
    public static int personal_settings=0x7f130105;
    public static int related_movies=0x7f130106;
    public static int rent_1=0x7f130107;
    public static int rent_2=0x7f130108;
    public static int watch_trailer_1=0x7f130110;
    public static int watch_trailer_2=0x7f130111;

    private string() {}
  }

  public static final class style {
    public static int Theme_ElsaNix=0x7f140264;

    private style() {}
  }
}
