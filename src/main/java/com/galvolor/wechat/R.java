package com.galvolor.wechat;

public final class R {
    private R() {

    }

    public static final class string {
        private string() {

        }

        public static final int app_name = 2131755036;
    }

    public static final class layout {
        private layout() {

        }

        public static final int dialog_default_loading = 2131492956;
    }

    public static final class drawable {
        private drawable() {

        }

        public static final int default_loading = 2131230859;

        public static final int loading_progress = 2131230905;
        public static final int shape_default_loading = 2131231545;
    }
}
