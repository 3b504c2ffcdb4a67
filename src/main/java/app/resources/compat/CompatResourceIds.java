/*
 * Holds the same nested holders, field names and values as ResourceIds, but every int field here
 * has a constant initializer. Each one is therefore a compile-time constant that javac copies into
 * any class reading it, and it can serve as a switch case label or annotation value. Callers
 * compiled against these constants keep the old numbers until they are recompiled, so a changed
 * value requires rebuilding every user. The styleable arrays are not constants; they are created
 * when their holder initializes and are read at run time.
 */
package app.resources.compat;

/**
 * This class contains accesses to resources. It is similar to Android's R classes.
 */
public final class CompatResourceIds {

    /**
     * Private so no instance exists; all access goes through static fields of the nested holders.
     */
    private CompatResourceIds() {
    }

    /**
     * One ID, 0x7f010020, the same value ResourceIds.AttrIds holds.
     */
    public static final class AttrIds {

        private AttrIds() {
        }

        public static final int res_7f010020 = 0x7f010020;

    }

    /**
     * Each of these six IDs is initialized inline, unlike in ResourceIds.DrawableIds, so a label
     * such as case CompatResourceIds.DrawableIds.res_7f020004 compiles.
     */
    public static final class DrawableIds {

        public static final int res_7f020004 = 0x7f020004;

        public static final int res_7f020005 = 0x7f020005;

        public static final int res_7f020006 = 0x7f020006;

        public static final int res_7f020007 = 0x7f020007;

        public static final int res_7f020008 = 0x7f020008;

        public static final int res_7f020009 = 0x7f020009;

        private DrawableIds() {
        }

    }

    /**
     * Several of these 0x7f04 values line up with attribute entries in StyleableIds below; for
     * example, 0x7f040191, 0x7f040192 and 0x7f040193 are ViewAttrs[6] to ViewAttrs[8].
     */
    public static final class LayoutIds {

        public static final int res_7f04002d = 0x7f04002d;

        public static final int res_7f040188 = 0x7f040188;

        public static final int res_7f04018a = 0x7f04018a;

        public static final int res_7f04018b = 0x7f04018b;

        public static final int res_7f04018c = 0x7f04018c;

        public static final int res_7f04018d = 0x7f04018d;

        public static final int res_7f04018e = 0x7f04018e;

        public static final int res_7f04018f = 0x7f04018f;

        public static final int res_7f040191 = 0x7f040191;

        public static final int res_7f040192 = 0x7f040192;

        public static final int res_7f040193 = 0x7f040193;

        public static final int res_7f0403e4 = 0x7f0403e4;

        private LayoutIds() {
        }

    }

    /**
     * Four constants sharing upper bits 0x7f06.
     */
    public static final class ColorIds {

        public static final int res_7f06010a = 0x7f06010a;

        public static final int res_7f06010b = 0x7f06010b;

        public static final int res_7f060154 = 0x7f060154;

        public static final int res_7f06015c = 0x7f06015c;

        private ColorIds() {
        }

    }

    /**
     * Twenty-two constants in two runs. The gap between 0x7f070064 and 0x7f0701a5 means they can't
     * be walked as one range.
     */
    public static final class DimenIds {

        public static final int res_7f07005e = 0x7f07005e;

        public static final int res_7f07005f = 0x7f07005f;

        public static final int res_7f070060 = 0x7f070060;

        public static final int res_7f070061 = 0x7f070061;

        public static final int res_7f070062 = 0x7f070062;

        public static final int res_7f070063 = 0x7f070063;

        public static final int res_7f070064 = 0x7f070064;

        public static final int res_7f0701a5 = 0x7f0701a5;

        public static final int res_7f0701a6 = 0x7f0701a6;

        public static final int res_7f0701a7 = 0x7f0701a7;

        public static final int res_7f0701a8 = 0x7f0701a8;

        public static final int res_7f0701a9 = 0x7f0701a9;

        public static final int res_7f0701aa = 0x7f0701aa;

        public static final int res_7f0701ab = 0x7f0701ab;

        public static final int res_7f0701ac = 0x7f0701ac;

        public static final int res_7f0701ad = 0x7f0701ad;

        public static final int res_7f0701ae = 0x7f0701ae;

        public static final int res_7f0701af = 0x7f0701af;

        public static final int res_7f0701b0 = 0x7f0701b0;

        public static final int res_7f0701b1 = 0x7f0701b1;

        public static final int res_7f0701b2 = 0x7f0701b2;

        public static final int res_7f0701b3 = 0x7f0701b3;

        private DimenIds() {
        }

    }

    /**
     * Twelve constants. 0x7f080202 is absent, so 0x7f080201 is followed directly by 0x7f080203.
     */
    public static final class IntegerIds {

        public static final int res_7f0801f7 = 0x7f0801f7;

        public static final int res_7f0801f8 = 0x7f0801f8;

        public static final int res_7f0801f9 = 0x7f0801f9;

        public static final int res_7f0801fa = 0x7f0801fa;

        public static final int res_7f0801fb = 0x7f0801fb;

        public static final int res_7f0801fc = 0x7f0801fc;

        public static final int res_7f0801fd = 0x7f0801fd;

        public static final int res_7f0801fe = 0x7f0801fe;

        public static final int res_7f0801ff = 0x7f0801ff;

        public static final int res_7f080200 = 0x7f080200;

        public static final int res_7f080201 = 0x7f080201;

        public static final int res_7f080203 = 0x7f080203;

        private IntegerIds() {
        }

    }

    /**
     * All 73 IDs here are constants. This includes res_7f0a017e, res_7f0a030b and res_7f0a03c7,
     * which ResourceIds.ViewIds only assigns in a static block, so switch labels over these three
     * can be written with this holder.
     */
    public static final class ViewIds {

        public static final int res_7f0a000f = 0x7f0a000f;

        public static final int res_7f0a0010 = 0x7f0a0010;

        public static final int res_7f0a0011 = 0x7f0a0011;

        public static final int res_7f0a0012 = 0x7f0a0012;

        public static final int res_7f0a0013 = 0x7f0a0013;

        public static final int res_7f0a0014 = 0x7f0a0014;

        public static final int res_7f0a0015 = 0x7f0a0015;

        public static final int res_7f0a0016 = 0x7f0a0016;

        public static final int res_7f0a0017 = 0x7f0a0017;

        public static final int res_7f0a0018 = 0x7f0a0018;

        public static final int res_7f0a0019 = 0x7f0a0019;

        public static final int res_7f0a001a = 0x7f0a001a;

        public static final int res_7f0a001b = 0x7f0a001b;

        public static final int res_7f0a001c = 0x7f0a001c;

        public static final int res_7f0a001d = 0x7f0a001d;

        public static final int res_7f0a001e = 0x7f0a001e;

        public static final int res_7f0a001f = 0x7f0a001f;

        public static final int res_7f0a0020 = 0x7f0a0020;

        public static final int res_7f0a0021 = 0x7f0a0021;

        public static final int res_7f0a0022 = 0x7f0a0022;

        public static final int res_7f0a0023 = 0x7f0a0023;

        public static final int res_7f0a0024 = 0x7f0a0024;

        public static final int res_7f0a0025 = 0x7f0a0025;

        public static final int res_7f0a0026 = 0x7f0a0026;

        public static final int res_7f0a0027 = 0x7f0a0027;

        public static final int res_7f0a0028 = 0x7f0a0028;

        public static final int res_7f0a0029 = 0x7f0a0029;

        public static final int res_7f0a002a = 0x7f0a002a;

        public static final int res_7f0a002b = 0x7f0a002b;

        public static final int res_7f0a002c = 0x7f0a002c;

        public static final int res_7f0a002d = 0x7f0a002d;

        public static final int res_7f0a002e = 0x7f0a002e;

        public static final int res_7f0a002f = 0x7f0a002f;

        public static final int res_7f0a003c = 0x7f0a003c;

        public static final int res_7f0a003e = 0x7f0a003e;

        public static final int res_7f0a003f = 0x7f0a003f;

        public static final int res_7f0a0045 = 0x7f0a0045;

        public static final int res_7f0a0046 = 0x7f0a0046;

        public static final int res_7f0a005b = 0x7f0a005b;

        public static final int res_7f0a006b = 0x7f0a006b;

        public static final int res_7f0a00d6 = 0x7f0a00d6;

        public static final int res_7f0a0129 = 0x7f0a0129;

        public static final int res_7f0a017c = 0x7f0a017c;

        public static final int res_7f0a017e = 0x7f0a017e;

        public static final int res_7f0a019c = 0x7f0a019c;

        public static final int res_7f0a019d = 0x7f0a019d;

        public static final int res_7f0a01ba = 0x7f0a01ba;

        public static final int res_7f0a01c5 = 0x7f0a01c5;

        public static final int res_7f0a01d5 = 0x7f0a01d5;

        public static final int res_7f0a01d6 = 0x7f0a01d6;

        public static final int res_7f0a0257 = 0x7f0a0257;

        public static final int res_7f0a025a = 0x7f0a025a;

        public static final int res_7f0a025b = 0x7f0a025b;

        public static final int res_7f0a025c = 0x7f0a025c;

        public static final int res_7f0a02b5 = 0x7f0a02b5;

        public static final int res_7f0a02b6 = 0x7f0a02b6;

        public static final int res_7f0a030b = 0x7f0a030b;

        public static final int res_7f0a033b = 0x7f0a033b;

        public static final int res_7f0a033c = 0x7f0a033c;

        public static final int res_7f0a033d = 0x7f0a033d;

        public static final int res_7f0a033e = 0x7f0a033e;

        public static final int res_7f0a0342 = 0x7f0a0342;

        public static final int res_7f0a0344 = 0x7f0a0344;

        public static final int res_7f0a0345 = 0x7f0a0345;

        public static final int res_7f0a0346 = 0x7f0a0346;

        public static final int res_7f0a0350 = 0x7f0a0350;

        public static final int res_7f0a0351 = 0x7f0a0351;

        public static final int res_7f0a0362 = 0x7f0a0362;

        public static final int res_7f0a0363 = 0x7f0a0363;

        public static final int res_7f0a03c3 = 0x7f0a03c3;

        public static final int res_7f0a03c4 = 0x7f0a03c4;

        public static final int res_7f0a03c5 = 0x7f0a03c5;

        public static final int res_7f0a03c7 = 0x7f0a03c7;

        private ViewIds() {
        }

    }

    public static final class AnimIds {

        public static final int res_7f0b001d = 0x7f0b001d;

        private AnimIds() {
        }

    }

    /**
     * Seven constants. Only res_7f0d004f sits outside the run from 0x7f0d00a6 to 0x7f0d00ab.
     */
    public static final class StringIds {

        public static final int res_7f0d004f = 0x7f0d004f;

        public static final int res_7f0d00a6 = 0x7f0d00a6;

        public static final int res_7f0d00a7 = 0x7f0d00a7;

        public static final int res_7f0d00a8 = 0x7f0d00a8;

        public static final int res_7f0d00a9 = 0x7f0d00a9;

        public static final int res_7f0d00aa = 0x7f0d00aa;

        public static final int res_7f0d00ab = 0x7f0d00ab;

        private StringIds() {
        }

    }

    /**
     * One constant with upper bits 0x7f11.
     */
    public static final class PluralIds {

        public static final int res_7f11029e = 0x7f11029e;

        private PluralIds() {
        }

    }

    /**
     * Seven constants sharing 0x7f12, split between 0x7f1201bf to 0x7f1201c3 and 0x7f1202b7 to
     * 0x7f1202b8.
     */
    public static final class StyleIds {

        public static final int res_7f1201bf = 0x7f1201bf;

        public static final int res_7f1201c0 = 0x7f1201c0;

        public static final int res_7f1201c1 = 0x7f1201c1;

        public static final int res_7f1201c2 = 0x7f1201c2;

        public static final int res_7f1201c3 = 0x7f1201c3;

        public static final int res_7f1202b7 = 0x7f1202b7;

        public static final int res_7f1202b8 = 0x7f1202b8;

        private StyleIds() {
        }

    }

    /**
     * The _N indexes are constants inlined into callers, while the arrays are read at run time. An
     * index stays correct only while the entry it names keeps its position in its array.
     */
    public static final class StyleableIds {

        /**
         * TintAttrs_1 selects 0x0101031f. TintAttrs_2 selects 0x7f04002d, the value of
         * LayoutIds.res_7f04002d above.
         */
        public static final int[] TintAttrs = {
                0x010101a5, 0x0101031f, 0x7f04002d
        };

        public static final int TintAttrs_0 = 0;

        public static final int TintAttrs_1 = 1;

        public static final int TintAttrs_2 = 2;

        /**
         * The values are consecutive, so ShapeAttrs[i] equals 0x7f04018a + i for i from 0 to 6;
         * for example, ShapeAttrs_6 gives 0x7f040190.
         */
        public static final int[] ShapeAttrs = {
                0x7f04018a, 0x7f04018b, 0x7f04018c, 0x7f04018d, 0x7f04018e, 0x7f04018f, 0x7f040190
        };

        public static final int ShapeAttrs_0 = 0;

        public static final int ShapeAttrs_1 = 1;

        public static final int ShapeAttrs_2 = 2;

        public static final int ShapeAttrs_3 = 3;

        public static final int ShapeAttrs_4 = 4;

        public static final int ShapeAttrs_5 = 5;

        public static final int ShapeAttrs_6 = 6;

        /**
         * Index 4 holds 0x01010570, the last entry with upper bits 0x0101. Indexes 5 through 9
         * hold the 0x7f04 entries.
         */
        public static final int[] ViewAttrs = {
                0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040188, 0x7f040191, 0x7f040192, 0x7f040193, 0x7f0403e4
        };

        public static final int ViewAttrs_0 = 0;

        public static final int ViewAttrs_1 = 1;

        public static final int ViewAttrs_2 = 2;

        public static final int ViewAttrs_3 = 3;

        public static final int ViewAttrs_4 = 4;

        public static final int ViewAttrs_5 = 5;

        public static final int ViewAttrs_6 = 6;

        public static final int ViewAttrs_7 = 7;

        public static final int ViewAttrs_8 = 8;

        public static final int ViewAttrs_9 = 9;

        /**
         * GroupAttrs_1 selects 0x010100d0, a value FrameAttrs does not contain.
         */
        public static final int[] GroupAttrs = {
                0x01010003, 0x010100d0, 0x010100d1
        };

        /**
         * Unlike the matching indexes in ResourceIds, the Group and Frame indexes here are
         * constants, so they can appear in switch labels.
         */
        public static final int GroupAttrs_0 = 0;

        public static final int GroupAttrs_1 = 1;

        public static final int GroupAttrs_2 = 2;

        /**
         * Two entries. FrameAttrs_1 picks 0x010100d1, which GroupAttrs holds at index 2.
         */
        public static final int[] FrameAttrs = {
                0x01010003, 0x010100d1
        };

        public static final int FrameAttrs_0 = 0;

        public static final int FrameAttrs_1 = 1;

        /**
         * Twelve entries, so valid indexes run from 0 to 11. ListAttrs_6 picks 0x01010201 and
         * ListAttrs_8 picks 0x01010510.
         */
        public static final int[] ListAttrs = {
                0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513
        };

        public static final int ListAttrs_0 = 0;

        public static final int ListAttrs_1 = 1;

        public static final int ListAttrs_2 = 2;

        public static final int ListAttrs_3 = 3;

        public static final int ListAttrs_4 = 4;

        public static final int ListAttrs_5 = 5;

        public static final int ListAttrs_6 = 6;

        public static final int ListAttrs_7 = 7;

        public static final int ListAttrs_8 = 8;

        public static final int ListAttrs_9 = 9;

        public static final int ListAttrs_10 = 10;

        public static final int ListAttrs_11 = 11;

        /**
         * ColorItemAttrs_1 picks 0x01010514. ColorItemAttrs_0 picks 0x010101a5, which is also
         * TintAttrs[0].
         */
        public static final int[] ColorItemAttrs = {
                0x010101a5, 0x01010514
        };

        public static final int ColorItemAttrs_0 = 0;

        public static final int ColorItemAttrs_1 = 1;

        /**
         * Private like every holder constructor here, since the holder is only a namespace for its
         * arrays and indexes.
         */
        private StyleableIds() {
        }

    }

}
