package win.trustdice.player.shell.android;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int colorAccent = 2131034159;
        public static int colorPrimary = 2131034160;
        public static int colorPrimaryDark = 2131034161;
        public static int ic_launcher_background = 2131034172;
        public static int trustdice_accent = 2131034209;
        public static int trustdice_background = 2131034210;
        public static int trustdice_loading_background = 2131034211;
        public static int trustdice_purple = 2131034212;
        public static int trustdice_purple_light = 2131034213;
        public static int trustdice_safe_area_bottom = 2131034214;
        public static int trustdice_safe_area_side = 2131034215;
        public static int trustdice_safe_area_top = 2131034216;
        public static int trustdice_surface = 2131034217;
        public static int trustdice_white = 2131034218;
    }

    public static final class drawable {
        private drawable() {}

        public static int empty_text_handle = 2131165274;
        public static int ic_launcher_background = 2131165281;
        public static int ic_launcher_foreground = 2131165282;
        public static int splash = 2131165297;
    }

    public static final class id {
        private id() {}

        public static int native_safe_area_bottom = 2131230837;
        public static int native_safe_area_left = 2131230838;
        public static int native_safe_area_right = 2131230839;
        public static int native_safe_area_top = 2131230840;
        public static int native_shell_root = 2131230841;
        public static int webview = 2131230924;
    }

    public static final class layout {
        private layout() {}

        public static int capacitor_bridge_layout_main = 2131427358;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131492864;
        public static int ic_launcher_background = 2131492865;
        public static int ic_launcher_foreground = 2131492866;
        public static int ic_launcher_round = 2131492867;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131558428;
        public static int custom_url_scheme = 2131558437;
        public static int package_name = 2131558442;
        public static int title_activity_main = 2131558445;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 2131623941;
        public static int AppTheme_NoActionBar = 2131623942;
        public static int AppTheme_NoActionBarLaunch = 2131623943;
    }

    public static final class xml {
        private xml() {}

        public static int config = 2131755008;
        public static int file_paths = 2131755009;
    }
}
