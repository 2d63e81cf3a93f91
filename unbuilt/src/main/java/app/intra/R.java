package app.intra;

public final class R {
    private R() {
    }

    public static final class xml {
        public static int preferences = 2132279304;

        private xml() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131820544;
        public static int ic_launcher_background = 2131820545;

        private mipmap() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131623965;
        public static int info_page = 2131624018;
        public static int intro_page = 2131624019;
        public static int intro_pager = 2131624020;
        public static int main_content = 2131624109;
        public static int main_recycler = 2131624110;
        public static int placeholder = 2131624197;
        public static int server_notice_dialog = 2131624217;
        public static int servers = 2131624218;
        public static int system_details = 2131624220;
        public static int toolbar = 2131624221;
        public static int transaction_row = 2131624222;

        private layout() {
        }
    }

    public static final class id {
        public static int activity_main = 2131427416;
        public static int builtin_server_spinner = 2131427515;
        public static int credit_text_view = 2131427604;
        public static int custom_server_url = 2131427609;
        public static int default_protocol = 2131427619;
        public static int default_protocol_box = 2131427620;
        public static int default_protocol_icon = 2131427621;
        public static int default_server_box = 2131427622;
        public static int default_server_icon = 2131427623;
        public static int default_server_value = 2131427624;
        public static int details = 2131427634;
        public static int dns_switch = 2131427655;
        public static int drawer = 2131427664;
        public static int expand = 2131427758;
        public static int explanation = 2131427762;
        public static int flag = 2131427783;
        public static int fqdn = 2131427788;
        public static int frame_main = 2131427791;
        public static int graph = 2131427798;
        public static int graph_backdrop = 2131427799;
        public static int home = 2131427843;
        public static int hostname = 2131427849;
        public static int indicator = 2131427864;
        public static int info_body = 2131427869;
        public static int info_headline = 2131427871;
        public static int info_image = 2131427872;
        public static int info_page = 2131427873;
        public static int insecure_system_details = 2131427875;
        public static int intro_accept = 2131427877;
        public static int intro_back = 2131427878;
        public static int intro_body = 2131427879;
        public static int intro_dots = 2131427880;
        public static int intro_headline = 2131427881;
        public static int intro_image = 2131427882;
        public static int intro_next = 2131427883;
        public static int latency_icon = 2131427896;
        public static int latency_small = 2131427897;
        public static int latency_spacer = 2131427898;
        public static int lifetime_queries_box = 2131427938;
        public static int nav_image = 2131428099;
        public static int nav_space = 2131428104;
        public static int numRequests = 2131428127;
        public static int outer_drawer = 2131428153;
        public static int pref_server_builtin = 2131428182;
        public static int pref_server_custom = 2131428183;
        public static int pref_server_radio_group = 2131428184;
        public static int privacy = 2131428189;
        public static int protocol_box = 2131428194;
        public static int qpm = 2131428195;
        public static int qpm_box = 2131428196;
        public static int qtype = 2131428197;
        public static int query_icon = 2131428198;
        public static int query_spacer = 2131428199;
        public static int recycler = 2131428206;
        public static int resolver = 2131428209;
        public static int resolver_icon = 2131428210;
        public static int resolver_spacer = 2131428211;
        public static int response = 2131428212;
        public static int response_icon = 2131428213;
        public static int response_spacer = 2131428214;
        public static int response_time = 2131428215;
        public static int server = 2131428267;
        public static int server_box = 2131428268;
        public static int server_description = 2131428269;
        public static int server_website = 2131428270;
        public static int settings = 2131428272;
        public static int show_history = 2131428281;
        public static int source_code = 2131428291;
        public static int status = 2131428316;
        public static int support = 2131428325;
        public static int system_details = 2131428330;
        public static int toolbar = 2131428378;
        public static int tos = 2131428385;
        public static int try_all_servers_button = 2131428401;
        public static int type_icon = 2131428413;
        public static int type_spacer = 2131428414;
        public static int url_warning = 2131428419;
        public static int welcome_pager = 2131428442;

        private id() {
        }
    }

    public static final class color {
        public static int accent_bad = 2131099673;
        public static int accent_good = 2131099674;
        public static int background = 2131099680;
        public static int floating = 2131099801;
        public static int indicator = 2131099810;
        public static int light = 2131099871;

        private color() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132082701;
        public static int Biggest = 2132082985;
        public static int FullScreenDialog = 2132083033;

        private style() {
        }
    }

    public static final class string {
        public static int all_servers_failed = 2132017180;
        public static int app_name = 2132017184;
        public static int channel_description = 2132017244;
        public static int channel_name = 2132017246;
        public static int checking_servers = 2132017250;
        public static int credits_text = 2132017275;
        public static int default_server_label = 2132017279;
        public static int default_transport_label = 2132017280;
        public static int description0 = 2132017281;
        public static int description1 = 2132017282;
        public static int description10 = 2132017283;
        public static int description11 = 2132017284;
        public static int description12 = 2132017285;
        public static int description13 = 2132017286;
        public static int description14 = 2132017287;
        public static int description15 = 2132017288;
        public static int description16 = 2132017289;
        public static int description17 = 2132017290;
        public static int description2 = 2132017291;
        public static int description3 = 2132017292;
        public static int description4 = 2132017293;
        public static int description6 = 2132017294;
        public static int description7 = 2132017295;
        public static int description8 = 2132017296;
        public static int destination_label = 2132017297;
        public static int drawer_close = 2132017298;
        public static int drawer_open = 2132017299;
        public static int excluded_apps = 2132017320;
        public static int excluded_apps_summary = 2132017321;
        public static int excluded_apps_title = 2132017322;
        public static int explanation_exposed = 2132017376;
        public static int explanation_failing = 2132017377;
        public static int explanation_offline = 2132017378;
        public static int explanation_protected = 2132017379;
        public static int explanation_starting = 2132017380;
        public static int explanation_strict = 2132017381;
        public static int explanation_upgraded = 2132017382;
        public static int explanation_vpn = 2132017383;
        public static int found_fastest = 2132017391;
        public static int home = 2132017398;
        public static int indicator_off = 2132017403;
        public static int indicator_on = 2132017404;
        public static int insecure_server_body = 2132017405;
        public static int insecure_server_headline = 2132017406;
        public static int insecure_transport = 2132017407;
        public static int insecure_transport_body = 2132017408;
        public static int insecure_transport_headline = 2132017409;
        public static int intro_accept = 2132017410;
        public static int intro_back = 2132017411;
        public static int intro_benefit_body = 2132017412;
        public static int intro_benefit_headline = 2132017413;
        public static int intro_details_body = 2132017414;
        public static int intro_details_headline = 2132017415;
        public static int intro_manipulation_body = 2132017416;
        public static int intro_manipulation_headline = 2132017417;
        public static int intro_next = 2132017418;
        public static int ips0 = 2132017419;
        public static int ips1 = 2132017420;
        public static int ips10 = 2132017421;
        public static int ips11 = 2132017422;
        public static int ips12 = 2132017423;
        public static int ips13 = 2132017424;
        public static int ips14 = 2132017425;
        public static int ips15 = 2132017426;
        public static int ips16 = 2132017427;
        public static int ips17 = 2132017428;
        public static int ips2 = 2132017429;
        public static int ips3 = 2132017430;
        public static int ips4 = 2132017431;
        public static int ips6 = 2132017432;
        public static int ips7 = 2132017433;
        public static int ips8 = 2132017434;
        public static int latency_label = 2132017436;
        public static int latency_ms = 2132017437;
        public static int legacy_domain0 = 2132017476;
        public static int name0 = 2132017698;
        public static int name1 = 2132017699;
        public static int name10 = 2132017700;
        public static int name11 = 2132017701;
        public static int name12 = 2132017702;
        public static int name13 = 2132017703;
        public static int name14 = 2132017704;
        public static int name15 = 2132017705;
        public static int name16 = 2132017706;
        public static int name17 = 2132017707;
        public static int name2 = 2132017708;
        public static int name3 = 2132017709;
        public static int name4 = 2132017710;
        public static int name6 = 2132017711;
        public static int name7 = 2132017712;
        public static int name8 = 2132017713;
        public static int notification_content = 2132017722;
        public static int notification_title = 2132017723;
        public static int num_requests = 2132017727;
        public static int num_requests_body = 2132017728;
        public static int num_requests_headline = 2132017729;
        public static int old_android = 2132017738;
        public static int privacy_link = 2132017746;
        public static int queries_per_minute = 2132017748;
        public static int queries_per_minute_body = 2132017749;
        public static int queries_per_minute_headline = 2132017750;
        public static int query_label = 2132017751;
        public static int resolver_label = 2132017756;
        public static int server_body = 2132017770;
        public static int server_choice = 2132017771;
        public static int server_choice_builtin = 2132017772;
        public static int server_choice_custom = 2132017773;
        public static int server_choice_key = 2132017774;
        public static int server_choice_summary = 2132017775;
        public static int server_choice_warning = 2132017776;
        public static int server_choice_website_notice = 2132017777;
        public static int server_headline = 2132017778;
        public static int server_label = 2132017779;
        public static int server_website_button = 2132017780;
        public static int settings = 2132017781;
        public static int show_history = 2132017782;
        public static int source_code = 2132017787;
        public static int status_exposed = 2132017792;
        public static int status_failing = 2132017793;
        public static int status_protected = 2132017794;
        public static int status_starting = 2132017795;
        public static int status_strict = 2132017796;
        public static int status_upgraded = 2132017797;
        public static int status_waiting = 2132017798;
        public static int strict_mode_server_body = 2132017799;
        public static int strict_mode_server_headline = 2132017800;
        public static int support = 2132017802;
        public static int system_details = 2132017804;
        public static int tls_transport = 2132017808;
        public static int tos_link = 2132017811;
        public static int transport_body = 2132017812;
        public static int transport_headline = 2132017813;
        public static int transport_label = 2132017814;
        public static int try_all_servers = 2132017815;
        public static int type_label = 2132017816;
        public static int unknown_server = 2132017817;
        public static int url0 = 2132017818;
        public static int url1 = 2132017819;
        public static int url10 = 2132017820;
        public static int url11 = 2132017821;
        public static int url12 = 2132017822;
        public static int url13 = 2132017823;
        public static int url14 = 2132017824;
        public static int url15 = 2132017825;
        public static int url16 = 2132017826;
        public static int url17 = 2132017827;
        public static int url2 = 2132017828;
        public static int url3 = 2132017829;
        public static int url4 = 2132017830;
        public static int url6 = 2132017831;
        public static int url7 = 2132017832;
        public static int url8 = 2132017833;
        public static int warning_channel_description = 2132017836;
        public static int warning_channel_name = 2132017837;
        public static int warning_title = 2132017838;
        public static int website0 = 2132017840;
        public static int website1 = 2132017841;
        public static int website10 = 2132017842;
        public static int website11 = 2132017843;
        public static int website12 = 2132017844;
        public static int website13 = 2132017845;
        public static int website14 = 2132017846;
        public static int website15 = 2132017847;
        public static int website16 = 2132017848;
        public static int website17 = 2132017849;
        public static int website2 = 2132017850;
        public static int website3 = 2132017851;
        public static int website4 = 2132017852;
        public static int website6 = 2132017853;
        public static int website7 = 2132017854;
        public static int website8 = 2132017855;

        private string() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int default_dot = 2131230929;
        public static int expander = 2131231016;
        public static int gradient_backdrop = 2131231019;
        public static int ic_access_time_black_24dp = 2131231021;
        public static int ic_chevron_left = 2131231035;
        public static int ic_chevron_right = 2131231036;
        public static int ic_dns = 2131231044;
        public static int ic_keyboard_arrow_down_gray_24dp = 2131231081;
        public static int ic_keyboard_arrow_up_gray_24dp = 2131231082;
        public static int ic_launcher_foreground = 2131231085;
        public static int ic_location_on_black_24dp = 2131231086;
        public static int ic_lock_black_24dp = 2131231087;
        public static int ic_lock_open_black_24dp = 2131231088;
        public static int ic_pageview_black_24dp = 2131231235;
        public static int ic_server = 2131231242;
        public static int ic_status_bar = 2131231244;
        public static int ic_tile = 2131231245;
        public static int ic_trending_up_black_24dp = 2131231246;
        public static int intro0 = 2131231256;
        public static int intro1 = 2131231257;
        public static int intro2 = 2131231258;
        public static int logo_backdrop = 2131231310;
        public static int selected_dot = 2131231540;
        public static int tab_selector = 2131231545;

        private drawable() {
        }
    }

    public static final class menu {
        public static int drawer_menu = 2131755009;

        private menu() {
        }
    }

    public static final class array {
        public static int descriptions = 2130903042;
        public static int ips = 2130903044;
        public static int names = 2130903045;
        public static int server_websites = 2130903046;
        public static int urls = 2130903048;

        private array() {
        }
    }
}
