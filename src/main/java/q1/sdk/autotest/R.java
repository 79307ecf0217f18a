package q1.sdk.autotest;

public final class R {

	private R() {

	}

	public static final class id {
		private id() {
		}

		public final static int btn = 2131296361;
		public final static int clean_btn = 2131296457;
		public final static int log = 2131296734;
		public final static int log_lis = 2131296735;
		public final static int log_title = 2131296736;
		public final static int float_view = 2131296555;
		public final static int btn_list = 2131296397;
		public final static int btn_title = 2131296425;

		public static final int iv_close = com.q1.sdk.core.R.id.iv_close;
		public static final int fl_leave_window = 2131296550;
		public static final int iv_leave = com.q1.sdk.core.R.id.iv_leave;
		public static final int tv_sandbox = com.q1.sdk.core.R.id.tv_sandbox;
	}

	public static final class layout {
		private layout() {
		}

		public final static int base_fun_layout = 2131492900;
		public final static int fun_demo_activity = 2131492950;
		
		public final static int q1_autotest_float_leave_window = 2131493042;
		public final static int unbind_dialog = 2131493166;
	}

	public static final class string {
		private string() {
		}

		public final static int btn_title = 2131689512;
		public final static int line_title = 2131689532;
		public final static int log_title = 2131689533;
	}

	public static final class drawable {
		private drawable() {
		}

		public final static int textview_border = 2131230996;
	}
	
	public static final class mipmap {
		private mipmap() {
		}

		public final static int q1_sdk_icon_close = 2131558539;
		public final static int bc_common_icon_floatball_delete_autotest = 2131558412;
		public final static int bc_common_bg_floatball_show_autotest = 2131558404;
	}
	
	public static final class color{
		private color() {
		}
		
		public final static int color_6fb = 2131099702;
		public final static int white = 2131099925;
		public final static int color_5a = 2131099700;
		public final static int color_b1 = 2131099712;
		public final static int color_5d = 2131099701;
		public final static int color_f5 = 2131099731;
		public final static int color_eb3 = 2131099723;
		public final static int color_93641b = 2131099705;
		public final static int color_e94 = 2131099722;
		public final static int color_f47 = 2131099730;
		public final static int color_cf = 2131099716;
		public final static int color_d15 = 2131099717;
		public final static int color_50c = 2131099698;
		public final static int color_e91 = 2131099721;
		public final static int color_f8ffc7 = 2131099733;
		public final static int color_9e = 2131099707;
		public final static int color_FF000000 = 2131099708;
		public final static int transparent = 2131099924;
		public final static int color_4f = 2131099697;
		public final static int color_9d = 2131099706;
		public final static int color_ed4 = 2131099724;
		public final static int color_ff5 = 2131099734;
		public final static int color_55 = 2131099699;
		public final static int color_f2 = 2131099729;
		public final static int color_ee9610 = 2131099728;
		public final static int color_d4 = 2131099719;
	}
}
