package com.q1.mender.patch.manager;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int drawable_blue_btn = 2131230836;
    }

    public static final class id {
        private id() {
        }

        public static final int btn_confirm = 2131296379;
        public static final int tv_title = 2131297198;
    }

    public static final class layout {
        private layout() {
        }

        public static final int dialog_restart = 2131492941;
    }
}
