package com.q1.common;

public final class R {
    public static final class string {
        public static final int q1_crop__pick_error = 2131689694;
        public static final int q1_crop__saving = 2131689696;
        public static final int q1_startup = 2131689967;
        public static final int q1_crop__cancel     = 2131689692;
        public static final int q1_crop__done       = 2131689693;
        public static final int q1_crop__reset      = 2131689695;
        public static final int q1_crop__wait       = 2131689697;

        private string() {
        }
    }

    public static final class id {
        public static final int btn_cancel = 2131296372;
        public static final int btn_done   = 2131296395;
        public static final int btn_reset  = 2131296417;
        public static final int btn_rotate = 2131296423;
        public static final int crop_image_view              = 2131296473;
        public static final int done_cancel_bar              = 2131296503;
        public static final int high_light_view              = 2131296574;

        public static final int glide_custom_view_target_tag = 2131296562;
        public static final int always = 2131296336;
        public static final int changing = 2131296440;
        public static final int never = 2131296825;

        private id() {
        }
    }

    public static final class drawable {
        public static final int q1_crop__divider = 2131230978;
        public static final int q1_crop__ic_cancel = 2131230979;
        public static final int q1_crop__ic_done = 2131230980;
        public static final int q1_crop__selectable_background = 2131230981;
        public static final int q1_crop__texture = 2131230982;
        public static final int q1_crop__tile = 2131230983;
        public static final int rotate = 2131230986;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int q1_crop__activity_crop = 2131493043;
        public static final int q1_crop__layout_done_cancel = 2131493044;

        private layout() {
        }
    }

    public static final class color {
        public static final int q1_crop__button_bar          = 2131099902;
        public static final int q1_crop__button_text         = 2131099903;
        public static final int q1_crop__selector_focused    = 2131099904;
        public static final int q1_crop__selector_pressed    = 2131099905;

        private color() {
        }
    }

    public static final class style {
        public static final int Q1Crop = 2131755289;
        public static final int Q1Crop_ActionButtonText = 2131755290;
        public static final int Q1Crop_ActionButtonText_Cancel = 2131755291;
        public static final int Q1Crop_ActionButtonText_Done = 2131755292;
        public static final int Q1Crop_ActionButtonText_Reset = 2131755293;
        public static final int Q1Crop_ActionButtonText_Rotate = 2131755294;
        public static final int Q1Crop_DoneCancelBar = 2131755295;

        private style() {
        }
    }

    public static final class dimen {
        public static final int q1_crop__bar_height = 2131165571;

        private dimen() {
        }
    }

    public static final class attr {
        public static final int highlightColor = 2130969002;
        public static final int q1_cropImageStyle = 2130969281;
        public static final int showCircle = 2130969318;
        public static final int showHandles = 2130969321;
        public static final int showThirds = 2130969325;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] Q1CropImageView = {
                2130969002, 2130969318, 2130969321, 2130969325
        };
        public static final int Q1CropImageView_highlightColor      = 0;
        public static final int Q1CropImageView_showCircle          = 1;
        public static final int Q1CropImageView_showHandles         = 2;
        public static final int Q1CropImageView_showThirds          = 3;

        private styleable() {
        }
    }

    private R() {
    }
}
