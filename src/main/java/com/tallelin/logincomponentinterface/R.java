package com.tallelin.logincomponentinterface;

public final class R {
	public static final class drawable {
		public static final int head_image = 0x7f0205f8;
		public static final int ic_action_search = 0x7f020606;
		public static final int letter_bg = 0x7f02089d;
		public static final int search = 0x7f020f32;
		public static final int search_click = 0x7f020f4e;
		public static final int search_select = 0x7f020f66;
	}
	public static final class id {
		public static final int progress = 0x7f0b0de0;
        public static final int image_src = 0x7f0b0ddf;
        public static final int  ll_dialog = 0x7f0b0a2d;
        public static final int  ll_dialog_content = 0x7f0b0a2e;
	}
	public static final class layout {
        public static final int dialog_system_activity = 0x7f040209;
        public static final int image_urlview = 0x7f0402fb;
        public static final int multi_select_item = 0x7f0403ec;
	}
	public static final class string {
		public static final int app_name = 0x7f090000;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f0a0000;
		public static final int AppTheme = 0x7f0a0001;
	}
}
