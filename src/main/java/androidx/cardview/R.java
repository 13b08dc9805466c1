package androidx.cardview;

public final class R {

	public static final class attr {

		public static final int cardBackgroundColor = 2130903172;

		public static final int cardCornerRadius = 2130903173;

		public static final int cardElevation = 2130903174;

		public static final int cardMaxElevation = 2130903175;

		public static final int cardPreventCornerOverlap = 2130903176;

		public static final int cardUseCompatPadding = 2130903177;

		public static final int cardViewStyle = 2130903178;

		public static final int contentPadding = 2130903264;

		public static final int contentPaddingBottom = 2130903265;

		public static final int contentPaddingLeft = 2130903266;

		public static final int contentPaddingRight = 2130903267;

		public static final int contentPaddingTop = 2130903268;
	}

	public static final class color {

		public static final int cardview_dark_background = 2131034177;

		public static final int cardview_light_background = 2131034178;

		public static final int cardview_shadow_end_color = 2131034179;

		public static final int cardview_shadow_start_color = 2131034180;
	}

	public static final class dimen {

		public static final int cardview_compat_inset_shadow = 2131099729;

		public static final int cardview_default_elevation = 2131099730;

		public static final int cardview_default_radius;

		static {
			cardview_default_radius = 2131099731;
		}
	}

	public static final class style {

		public static final int Base_CardView = 2131689490;

		public static final int CardView = 2131689674;

		public static final int CardView_Dark = 2131689675;

		public static final int CardView_Light = 2131689676;
	}

	public static final class styleable {

		public static final int[] CardView;

		public static final int CardView_android_minHeight = 1;

		public static final int CardView_android_minWidth = 0;

		public static final int CardView_cardBackgroundColor = 2;

		public static final int CardView_cardCornerRadius = 3;

		public static final int CardView_cardElevation = 4;

		public static final int CardView_cardMaxElevation = 5;

		public static final int CardView_cardPreventCornerOverlap = 6;

		public static final int CardView_cardUseCompatPadding = 7;

		public static final int CardView_contentPadding = 8;

		public static final int CardView_contentPaddingBottom = 9;

		public static final int CardView_contentPaddingLeft = 10;

		public static final int CardView_contentPaddingRight = 11;

		public static final int CardView_contentPaddingTop = 12;

		static {
			int[] attrs = { android.R.attr.minWidth, android.R.attr.minHeight, attr.cardBackgroundColor,
					attr.cardCornerRadius, attr.cardElevation, attr.cardMaxElevation, attr.cardPreventCornerOverlap,
					attr.cardUseCompatPadding, attr.contentPadding, attr.contentPaddingBottom, attr.contentPaddingLeft,
					attr.contentPaddingRight, attr.contentPaddingTop };
			CardView = attrs;
		}
	}
}
