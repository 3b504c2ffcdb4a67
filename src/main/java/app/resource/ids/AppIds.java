/*
 * Holds integer resource ids as compile-time constants, split by resource type into nested holder
 * classes, together with styleable value arrays and the position constants that index them.
 * Because each int field is a constant expression, its value is copied into calling code when that
 * code is compiled. A changed number here therefore reaches callers only after they are rebuilt.
 * The numeric suffixes in the names carry no spacing information, since the values have gaps, so
 * ids must always be read from the constants and never computed from a neighbour.
 */
package app.resource.ids;

/**
 * Resource ids, grouped by resource type.
 */
public final class AppIds {
	/**
	 * The private constructor keeps the outer class from being instantiated; it only serves as a
	 * namespace for the nested holders.
	 */
	private AppIds() {
	}

	/**
	 * Holds the single animation id in this set.
	 */
	public static final class AnimIds {
		public static final int ANIM_1 = 2130772000;

		private AnimIds() {
		}
	}

	/**
	 * Attribute ids. Several of them reappear as elements of the StyleableIds arrays: ATTR_1 is
	 * the last element of STYLEABLE_ARRAY_1, and ATTR_13 and ATTR_20 make up STYLEABLE_ARRAY_2.
	 * ATTR_2 appears in none of those arrays.
	 */
	public static final class AttrIds {
		public static final int ATTR_1 = 2130968621;
		public static final int ATTR_2 = 2130968832;
		public static final int ATTR_3 = 2130968968;
		public static final int ATTR_4 = 2130968970;
		public static final int ATTR_5 = 2130968971;
		public static final int ATTR_6 = 2130968972;
		public static final int ATTR_7 = 2130968973;
		public static final int ATTR_8 = 2130968974;
		public static final int ATTR_9 = 2130968975;
		/**
		 * The sequence skips one value here: ATTR_9 is 2130968975 and ATTR_10 is 2130968977. The
		 * skipped 2130968976 still appears as the last element of STYLEABLE_ARRAY_4.
		 */
		public static final int ATTR_10 = 2130968977;
		public static final int ATTR_11 = 2130968978;
		public static final int ATTR_12 = 2130968979;
		public static final int ATTR_13 = 2130969062;
		public static final int ATTR_14 = 2130969071;
		public static final int ATTR_15 = 2130969072;
		public static final int ATTR_16 = 2130969073;
		public static final int ATTR_17 = 2130969122;
		public static final int ATTR_18 = 2130969132;
		public static final int ATTR_19 = 2130969133;
		public static final int ATTR_20 = 2130969408;
		public static final int ATTR_21 = 2130969572;

		private AttrIds() {
		}
	}

	/**
	 * Boolean ids are sparse; for example, BOOL_3 is not BOOL_2 plus one.
	 */
	public static final class BoolIds {
		public static final int BOOL_1 = 2131099914;
		public static final int BOOL_2 = 2131099915;
		public static final int BOOL_3 = 2131099988;
		public static final int BOOL_4 = 2131099996;

		private BoolIds() {
		}
	}

	/**
	 * Color ids fall into two consecutive runs, COLOR_1 to COLOR_7 and COLOR_8 to COLOR_22, with a
	 * large gap between them.
	 */
	public static final class ColorIds {
		public static final int COLOR_1 = 2131165278;
		public static final int COLOR_2 = 2131165279;
		public static final int COLOR_3 = 2131165280;
		public static final int COLOR_4 = 2131165281;
		public static final int COLOR_5 = 2131165282;
		public static final int COLOR_6 = 2131165283;
		public static final int COLOR_7 = 2131165284;
		public static final int COLOR_8 = 2131165605;
		public static final int COLOR_9 = 2131165606;
		public static final int COLOR_10 = 2131165607;
		public static final int COLOR_11 = 2131165608;
		public static final int COLOR_12 = 2131165609;
		public static final int COLOR_13 = 2131165610;
		public static final int COLOR_14 = 2131165611;
		public static final int COLOR_15 = 2131165612;
		public static final int COLOR_16 = 2131165613;
		public static final int COLOR_17 = 2131165614;
		public static final int COLOR_18 = 2131165615;
		public static final int COLOR_19 = 2131165616;
		public static final int COLOR_20 = 2131165617;
		public static final int COLOR_21 = 2131165618;
		public static final int COLOR_22 = 2131165619;

		private ColorIds() {
		}
	}

	/**
	 * Drawable ids run consecutively from DRAWABLE_1 to DRAWABLE_11, then skip one value before
	 * DRAWABLE_12.
	 */
	public static final class DrawableIds {
		public static final int DRAWABLE_1 = 2131231223;
		public static final int DRAWABLE_2 = 2131231224;
		public static final int DRAWABLE_3 = 2131231225;
		public static final int DRAWABLE_4 = 2131231226;
		public static final int DRAWABLE_5 = 2131231227;
		public static final int DRAWABLE_6 = 2131231228;
		public static final int DRAWABLE_7 = 2131231229;
		public static final int DRAWABLE_8 = 2131231230;
		public static final int DRAWABLE_9 = 2131231231;
		public static final int DRAWABLE_10 = 2131231232;
		public static final int DRAWABLE_11 = 2131231233;
		public static final int DRAWABLE_12 = 2131231235;

		private DrawableIds() {
		}
	}

	/**
	 * View ids from VIEW_1 to VIEW_33 are consecutive, and after that the values jump unevenly,
	 * for example from 2131361839 to 2131361852 at VIEW_34.
	 */
	public static final class ViewIds {
		public static final int VIEW_1 = 2131361807;
		public static final int VIEW_2 = 2131361808;
		public static final int VIEW_3 = 2131361809;
		public static final int VIEW_4 = 2131361810;
		public static final int VIEW_5 = 2131361811;
		public static final int VIEW_6 = 2131361812;
		public static final int VIEW_7 = 2131361813;
		public static final int VIEW_8 = 2131361814;
		public static final int VIEW_9 = 2131361815;
		public static final int VIEW_10 = 2131361816;
		public static final int VIEW_11 = 2131361817;
		public static final int VIEW_12 = 2131361818;
		public static final int VIEW_13 = 2131361819;
		public static final int VIEW_14 = 2131361820;
		public static final int VIEW_15 = 2131361821;
		public static final int VIEW_16 = 2131361822;
		public static final int VIEW_17 = 2131361823;
		public static final int VIEW_18 = 2131361824;
		public static final int VIEW_19 = 2131361825;
		public static final int VIEW_20 = 2131361826;
		public static final int VIEW_21 = 2131361827;
		public static final int VIEW_22 = 2131361828;
		public static final int VIEW_23 = 2131361829;
		public static final int VIEW_24 = 2131361830;
		public static final int VIEW_25 = 2131361831;
		public static final int VIEW_26 = 2131361832;
		public static final int VIEW_27 = 2131361833;
		public static final int VIEW_28 = 2131361834;
		public static final int VIEW_29 = 2131361835;
		public static final int VIEW_30 = 2131361836;
		public static final int VIEW_31 = 2131361837;
		public static final int VIEW_32 = 2131361838;
		public static final int VIEW_33 = 2131361839;
		public static final int VIEW_34 = 2131361852;
		public static final int VIEW_35 = 2131361854;
		public static final int VIEW_36 = 2131361855;
		public static final int VIEW_37 = 2131361861;
		public static final int VIEW_38 = 2131361862;
		public static final int VIEW_39 = 2131361883;
		public static final int VIEW_40 = 2131361899;
		public static final int VIEW_41 = 2131361914;
		/**
		 * One of the larger gaps falls here: VIEW_41 is 2131361914 and VIEW_42 is 2131362006.
		 */
		public static final int VIEW_42 = 2131362006;
		public static final int VIEW_43 = 2131362069;
		public static final int VIEW_44 = 2131362089;
		public static final int VIEW_45 = 2131362139;
		public static final int VIEW_46 = 2131362172;
		public static final int VIEW_47 = 2131362174;
		public static final int VIEW_48 = 2131362204;
		public static final int VIEW_49 = 2131362205;
		public static final int VIEW_50 = 2131362234;
		public static final int VIEW_51 = 2131362245;
		public static final int VIEW_52 = 2131362257;
		public static final int VIEW_53 = 2131362261;
		public static final int VIEW_54 = 2131362262;
		public static final int VIEW_55 = 2131362390;
		public static final int VIEW_56 = 2131362391;
		public static final int VIEW_57 = 2131362394;
		public static final int VIEW_58 = 2131362395;
		public static final int VIEW_59 = 2131362396;
		public static final int VIEW_60 = 2131362483;
		public static final int VIEW_61 = 2131362485;
		public static final int VIEW_62 = 2131362486;
		public static final int VIEW_63 = 2131362584;
		public static final int VIEW_64 = 2131362619;
		public static final int VIEW_65 = 2131362620;
		public static final int VIEW_66 = 2131362621;
		public static final int VIEW_67 = 2131362622;
		public static final int VIEW_68 = 2131362626;
		public static final int VIEW_69 = 2131362628;
		public static final int VIEW_70 = 2131362629;
		public static final int VIEW_71 = 2131362630;
		public static final int VIEW_72 = 2131362640;
		public static final int VIEW_73 = 2131362641;
		public static final int VIEW_74 = 2131362658;
		public static final int VIEW_75 = 2131362659;
		public static final int VIEW_76 = 2131362666;
		public static final int VIEW_77 = 2131362759;

		private ViewIds() {
		}
	}

	/**
	 * Holds the single menu id.
	 */
	public static final class MenuIds {
		public static final int MENU_1 = 2131427357;

		private MenuIds() {
		}
	}

	/**
	 * LAYOUT_1 stands apart, while LAYOUT_2 to LAYOUT_7 form one consecutive run.
	 */
	public static final class LayoutIds {
		public static final int LAYOUT_1 = 2131558479;
		public static final int LAYOUT_2 = 2131558566;
		public static final int LAYOUT_3 = 2131558567;
		public static final int LAYOUT_4 = 2131558568;
		public static final int LAYOUT_5 = 2131558569;
		public static final int LAYOUT_6 = 2131558570;
		public static final int LAYOUT_7 = 2131558571;

		private LayoutIds() {
		}
	}

	/**
	 * Holds the single style id.
	 */
	public static final class StyleIds {
		public static final int STYLE_1 = 2131821214;

		private StyleIds() {
		}
	}

	/**
	 * String ids come in three runs: STRING_1 to STRING_5, STRING_6 and STRING_7, and STRING_8 on
	 * its own.
	 */
	public static final class StringIds {
		public static final int STRING_1 = 2131886527;
		public static final int STRING_2 = 2131886528;
		public static final int STRING_3 = 2131886529;
		public static final int STRING_4 = 2131886530;
		public static final int STRING_5 = 2131886531;
		public static final int STRING_6 = 2131886775;
		public static final int STRING_7 = 2131886776;
		public static final int STRING_8 = 2131886907;

		private StringIds() {
		}
	}

	/**
	 * Unlike the other groups, the plain int fields here are small positions that restart at 0.
	 * Each run has exactly as many entries as one array below, taken in order: 1 to 3 for array 1,
	 * 4 and 5 for array 2, 6 to 12 for array 3, 13 to 19 for array 4, 20 to 29 for array 5, 30 to
	 * 32 for array 6, 33 and 34 for array 7, 35 to 46 for array 8, and 47 and 48 for array 9.
	 */
	public static final class StyleableIds {
		/**
		 * Positions 0 to 2 cover the three elements of STYLEABLE_ARRAY_1; STYLEABLE_3 is 2, which
		 * selects the value of ATTR_1.
		 */
		public static final int STYLEABLE_1 = 0;
		public static final int STYLEABLE_2 = 1;
		public static final int STYLEABLE_3 = 2;
		/**
		 * Positions 0 and 1 cover STYLEABLE_ARRAY_2, so STYLEABLE_5 selects the value of ATTR_20.
		 */
		public static final int STYLEABLE_4 = 0;
		public static final int STYLEABLE_5 = 1;
		/**
		 * Positions 0 to 6 cover STYLEABLE_ARRAY_3. For example, STYLEABLE_7 is 1, and element 1
		 * of that array is 2130969071, the value of ATTR_14.
		 */
		public static final int STYLEABLE_6 = 0;
		public static final int STYLEABLE_7 = 1;
		public static final int STYLEABLE_8 = 2;
		public static final int STYLEABLE_9 = 3;
		public static final int STYLEABLE_10 = 4;
		public static final int STYLEABLE_11 = 5;
		public static final int STYLEABLE_12 = 6;
		/**
		 * Positions 0 to 6 cover STYLEABLE_ARRAY_4; STYLEABLE_13 is 0, which selects the value of
		 * ATTR_4.
		 */
		public static final int STYLEABLE_13 = 0;
		public static final int STYLEABLE_14 = 1;
		public static final int STYLEABLE_15 = 2;
		public static final int STYLEABLE_16 = 3;
		public static final int STYLEABLE_17 = 4;
		public static final int STYLEABLE_18 = 5;
		public static final int STYLEABLE_19 = 6;
		/**
		 * Positions 0 to 9 cover the ten elements of STYLEABLE_ARRAY_5; STYLEABLE_29 is 9, whose
		 * element is 2130969572, the value of ATTR_21.
		 */
		public static final int STYLEABLE_20 = 0;
		public static final int STYLEABLE_21 = 1;
		public static final int STYLEABLE_22 = 2;
		public static final int STYLEABLE_23 = 3;
		public static final int STYLEABLE_24 = 4;
		public static final int STYLEABLE_25 = 5;
		public static final int STYLEABLE_26 = 6;
		public static final int STYLEABLE_27 = 7;
		public static final int STYLEABLE_28 = 8;
		public static final int STYLEABLE_29 = 9;
		/**
		 * Three positions cover STYLEABLE_ARRAY_6.
		 */
		public static final int STYLEABLE_30 = 0;
		public static final int STYLEABLE_31 = 1;
		public static final int STYLEABLE_32 = 2;
		/**
		 * Two positions cover STYLEABLE_ARRAY_7.
		 */
		public static final int STYLEABLE_33 = 0;
		public static final int STYLEABLE_34 = 1;
		/**
		 * Twelve positions, 0 to 11, cover STYLEABLE_ARRAY_8.
		 */
		public static final int STYLEABLE_35 = 0;
		public static final int STYLEABLE_36 = 1;
		public static final int STYLEABLE_37 = 2;
		public static final int STYLEABLE_38 = 3;
		public static final int STYLEABLE_39 = 4;
		public static final int STYLEABLE_40 = 5;
		public static final int STYLEABLE_41 = 6;
		public static final int STYLEABLE_42 = 7;
		public static final int STYLEABLE_43 = 8;
		public static final int STYLEABLE_44 = 9;
		public static final int STYLEABLE_45 = 10;
		public static final int STYLEABLE_46 = 11;
		/**
		 * Two positions cover STYLEABLE_ARRAY_9.
		 */
		public static final int STYLEABLE_47 = 0;
		public static final int STYLEABLE_48 = 1;
		/**
		 * The order of elements is what the position constants above refer to. Reordering,
		 * inserting into or removing from an array therefore changes which value each position
		 * selects, without any compile error.
		 */
		public static final int[] STYLEABLE_ARRAY_1 = {16843173, 16843551, 2130968621};
		public static final int[] STYLEABLE_ARRAY_2 = {2130969062, 2130969408};
		public static final int[] STYLEABLE_ARRAY_3 = {16842931, 2130969071, 2130969072, 2130969073, 2130969122,
				2130969132, 2130969133};
		/**
		 * Elements 0 to 5 equal ATTR_4 through ATTR_9, and element 6 is the value skipped between
		 * ATTR_9 and ATTR_10.
		 */
		public static final int[] STYLEABLE_ARRAY_4 = {2130968970, 2130968971, 2130968972, 2130968973, 2130968974,
				2130968975, 2130968976};
		/**
		 * The last five elements equal ATTR_3, ATTR_10, ATTR_11, ATTR_12 and ATTR_21, in that
		 * order.
		 */
		public static final int[] STYLEABLE_ARRAY_5 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968968,
				2130968977, 2130968978, 2130968979, 2130969572};
		/**
		 * STYLEABLE_ARRAY_6 and STYLEABLE_ARRAY_7 share their first value, and the second element
		 * of array 7 equals the third element of array 6.
		 */
		public static final int[] STYLEABLE_ARRAY_6 = {16842755, 16842960, 16842961};
		public static final int[] STYLEABLE_ARRAY_7 = {16842755, 16842961};
		public static final int[] STYLEABLE_ARRAY_8 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
				16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
		/**
		 * Its first element is the same value as the first element of STYLEABLE_ARRAY_1.
		 */
		public static final int[] STYLEABLE_ARRAY_9 = {16843173, 16844052};

		/**
		 * Like every holder here, this class has only a private constructor, so it is never
		 * instantiated.
		 */
		private StyleableIds() {
		}
	}
}
