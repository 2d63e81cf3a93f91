/*
 * Static int ids, one per named view, menu action or navigation entry; names run alphabetically
 * and the values rise strictly down the list, so no two fields share a value.
 */
package com.vellelia.tv;

/**
 * The class is abstract with only static fields, so it is read through its fields and never
 * instantiated; the fields are not final, so they cannot serve as switch case labels and must be
 * compared with if chains.
 */
public abstract class R$id {
    /**
     * Six sort actions, in opposite pairs by name: az and za, date_asc and date_desc, newest and
     * oldest; a sort handler must tell all six apart, as each has its own value.
     */
    public static int action_sort_az = 2131427406;
    public static int action_sort_date_asc = 2131427407;
    public static int action_sort_date_desc = 2131427408;
    public static int action_sort_newest = 2131427409;
    public static int action_sort_oldest = 2131427410;
    public static int action_sort_za = 2131427411;
    public static int animation_player_view = 2131427437;
    public static int announcement_text = 2131427438;
    public static int bottom_navigation = 2131427472;
    /**
     * The four add buttons match by suffix the four single-source forms (Html, Json, M3u8,
     * Xtream), each with its own header, content and text fields; the Bulk and BulkVod buttons
     * pair the same way with headerBulk, contentBulk, headerBulkVod and contentBulkVod.
     */
    public static int btnAddHtml = 2131427492;
    public static int btnAddJson = 2131427493;
    public static int btnAddM3u8 = 2131427494;
    public static int btnAddXtream = 2131427495;
    public static int btnBulkAdd = 2131427496;
    public static int btnBulkAddVod = 2131427497;
    public static int btnSelectM3u8File = 2131427498;
    public static int btnSelectM3u8FileVod = 2131427499;
    public static int btn_add_channel_list = 2131427500;
    /**
     * btn_back, btnback and btnback_youtube are three distinct ids with different values; using
     * one name in place of another still compiles but finds a different view or none.
     */
    public static int btn_back = 2131427501;
    public static int btn_disable_ads = 2131427502;
    public static int btn_filter_movies = 2131427503;
    public static int btn_filter_series = 2131427504;
    public static int btn_play = 2131427505;
    public static int btn_remove_channel_list = 2131427506;
    public static int btn_resume = 2131427507;
    public static int btn_rotate = 2131427508;
    public static int btn_scale = 2131427509;
    public static int btn_send_email_feedback = 2131427510;
    public static int btn_sort = 2131427511;
    public static int btn_support = 2131427512;
    public static int btnback = 2131427513;
    public static int btnback_youtube = 2131427514;
    public static int button_container = 2131427522;
    public static int cast_button_container = 2131427530;
    public static int cast_button_player = 2131427531;
    public static int category_recycler_view = 2131427546;
    public static int change_dns_button = 2131427555;
    public static int channel_logo = 2131427556;
    public static int channel_name = 2131427557;
    public static int channel_recycler_view = 2131427558;
    /**
     * The content and header ids come in six matching pairs by suffix: Bulk, BulkVod, Html, Json,
     * M3u8 and Xtream.
     */
    public static int contentBulk = 2131427580;
    public static int contentBulkVod = 2131427581;
    public static int contentHtml = 2131427582;
    public static int contentJson = 2131427583;
    public static int contentM3u8 = 2131427584;
    public static int contentXtream = 2131427586;
    public static int content_frame = 2131427589;
    public static int content_layout = 2131427590;
    public static int error_animation_view = 2131427685;
    public static int error_layout = 2131427687;
    public static int error_text_view = 2131427688;
    /**
     * Text field ids with the et prefix: one user field each for Bulk and BulkVod, a name and a
     * URL for Html, Json and M3u8, and a name, server, username and password for Xtream.
     */
    public static int etBulkUser = 2131427690;
    public static int etBulkUserVod = 2131427691;
    public static int etHtmlName = 2131427692;
    public static int etHtmlUrl = 2131427693;
    public static int etJsonName = 2131427694;
    public static int etJsonUrl = 2131427695;
    public static int etM3u8Name = 2131427696;
    public static int etM3u8Url = 2131427697;
    /**
     * The origin, referer and user agent fields carry no source suffix; by name they sit with
     * layoutOptionalHeaders rather than with any one form.
     */
    public static int etOrigin = 2131427698;
    public static int etReferer = 2131427699;
    public static int etUserAgent = 2131427700;
    public static int etXtreamName = 2131427701;
    public static int etXtreamPassword = 2131427702;
    public static int etXtreamServer = 2131427703;
    public static int etXtreamUsername = 2131427704;
    public static int favorite_icon = 2131427767;
    public static int featured_channels_recycler = 2131427768;
    public static int filter_button = 2131427773;
    public static int fragment_container = 2131427789;
    public static int headerBulk = 2131427831;
    public static int headerBulkVod = 2131427832;
    public static int headerHtml = 2131427833;
    public static int headerJson = 2131427834;
    public static int headerM3u8 = 2131427835;
    public static int headerXtream = 2131427836;
    public static int home_scroll_view = 2131427845;
    public static int in_player_channel_recycler = 2131427861;
    public static int iv_episode_icon = 2131427889;
    public static int iv_poster = 2131427890;
    public static int iv_remove_provider = 2131427891;
    public static int layoutOptionalHeaders = 2131427900;
    public static int layout_credits = 2131427901;
    public static int layout_movie_details = 2131427902;
    public static int loading_animation_view = 2131427949;
    public static int loading_layout = 2131427951;
    public static int loading_text = 2131427952;
    public static int main_content = 2131427960;
    public static int movies_recycler = 2131428012;
    public static int movies_title = 2131428013;
    public static int nav_home = 2131428098;
    public static int nav_live_tv = 2131428100;
    public static int nav_movies_series = 2131428101;
    public static int nav_radio = 2131428102;
    public static int nav_settings = 2131428103;
    public static int player_view = 2131428177;
    public static int progress_bar = 2131428191;
    public static int radio_title = 2131428201;
    public static int recent_channels_title = 2131428203;
    public static int recently_watched_radios_recycler = 2131428204;
    public static int search_view = 2131428251;
    public static int seasons_layout = 2131428253;
    public static int seasons_recycler_view = 2131428254;
    public static int series_recycler = 2131428265;
    public static int series_title = 2131428266;
    public static int serviceRecyclerView = 2131428271;
    public static int sun_animation = 2131428324;
    public static int supporter_crown_animation = 2131428327;
    public static int theme_switch = 2131428367;
    public static int top_bar = 2131428383;
    /**
     * The tv ids name text views for details (cast, director, rating, description, title), for
     * episodes, the provider name and notices; the vod ids from vod_episode_title on cover one VOD
     * entry's title, poster, progress bar and list.
     */
    public static int tv_cast = 2131428402;
    public static int tv_category_name = 2131428403;
    public static int tv_description = 2131428404;
    public static int tv_director = 2131428405;
    public static int tv_episode_plot = 2131428406;
    public static int tv_episode_title = 2131428407;
    public static int tv_privacy_policy = 2131428408;
    public static int tv_provider_name = 2131428409;
    public static int tv_rating = 2131428410;
    public static int tv_supporter_thanks = 2131428411;
    public static int tv_title = 2131428412;
    public static int vod_episode_title = 2131428435;
    public static int vod_poster = 2131428436;
    public static int vod_progress_bar = 2131428437;
    public static int vod_recycler_view = 2131428438;
    public static int vod_title = 2131428439;
    public static int vpn_switch = 2131428441;
    public static int youtube_player_view = 2131428455;
}
