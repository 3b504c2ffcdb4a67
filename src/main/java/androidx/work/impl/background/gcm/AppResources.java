/*
 * Holds fixed int values in nested holder classes, one per kind of resource that each holder's
 * name gives, plus a StyleableIds holder in which each int array is followed by the int positions
 * of its entries. Every field is static and final, and every class has a private constructor, so
 * nothing is instantiated and callers read the fields directly. The plain int fields are
 * compile-time constants that javac copies into any class reading them, so a changed value reaches
 * a caller only after that caller is recompiled; the array fields are read at run time instead.
 */
package androidx.work.impl.background.gcm;

/**
 * <p>
 * Declares references to application resources.
 *
 *
 */
public final class AppResources {

    /**
     * Private and empty so the outer class serves only as a namespace; every nested holder below
     * repeats the same pattern.
     */
    private AppResources() {
        // Do not instantiate.
    }

    /**
     * Every value in this holder starts with 0x7f04, and all but e reappear inside the
     * StyleableIds arrays, so changing one here without changing its copy there leaves the two out
     * of step.
     */
    public static final class AttrIds {

        /**
         * Declared ahead of A and b, and holds the lowest value here; from b to z the values rise
         * with the letters, and A, declared second, holds the largest.
         */
        public static final int a = 0x7f04002d;
        public static final int A = 0x7f0403e4;
        public static final int b = 0x7f04007e;
        public static final int c = 0x7f0400b4;
        public static final int d = 0x7f0400e2;
        /**
         * The one value in this holder that no StyleableIds array repeats.
         */
        public static final int e = 0x7f040100;
        public static final int f = 0x7f040188;
        public static final int g = 0x7f04018a;
        public static final int h = 0x7f04018b;
        public static final int i = 0x7f04018c;
        public static final int j = 0x7f04018d;
        public static final int k = 0x7f04018e;
        public static final int l = 0x7f04018f;
        public static final int m = 0x7f040191;
        public static final int n = 0x7f040192;
        public static final int o = 0x7f040193;
        public static final int p = 0x7f0401ba;
        public static final int q = 0x7f0401bb;
        public static final int r = 0x7f0401e6;
        public static final int s = 0x7f0401ef;
        public static final int t = 0x7f0401f0;
        public static final int u = 0x7f0401f1;
        public static final int v = 0x7f040222;
        public static final int w = 0x7f04022c;
        public static final int x = 0x7f04022d;
        public static final int y = 0x7f040304;
        public static final int z = 0x7f040340;

        private AttrIds() {
            // Do not instantiate.
        }
    }

    /**
     * Five values; a through d are consecutive, while e lies well above them.
     */
    public static final class BoolIds {

        public static final int a = 0x7f05000d;
        public static final int b = 0x7f05000e;
        public static final int c = 0x7f05000f;
        public static final int d = 0x7f050010;
        public static final int e = 0x7f05002c;

        private BoolIds() {
            // Do not instantiate.
        }
    }

    /**
     * a through k hold consecutive values, 0x7f06004a to 0x7f060054; l and m form a second
     * consecutive pair, and n and o stand alone.
     */
    public static final class ColorIds {

        public static final int a = 0x7f06004a;
        public static final int b = 0x7f06004b;
        public static final int c = 0x7f06004c;
        public static final int d = 0x7f06004d;
        public static final int e = 0x7f06004e;
        public static final int f = 0x7f06004f;
        public static final int g = 0x7f060050;
        public static final int h = 0x7f060051;
        public static final int i = 0x7f060052;
        public static final int j = 0x7f060053;
        public static final int k = 0x7f060054;
        public static final int l = 0x7f06010a;
        public static final int m = 0x7f06010b;
        public static final int n = 0x7f060154;
        public static final int o = 0x7f06015c;

        private ColorIds() {
            // Do not instantiate.
        }
    }

    /**
     * Two consecutive runs: a to g covers 0x7f07005e to 0x7f070064, and h to v covers 0x7f0701a5
     * to 0x7f0701b3, fifteen values.
     */
    public static final class DimenIds {

        public static final int a = 0x7f07005e;
        public static final int b = 0x7f07005f;
        public static final int c = 0x7f070060;
        public static final int d = 0x7f070061;
        public static final int e = 0x7f070062;
        public static final int f = 0x7f070063;
        public static final int g = 0x7f070064;
        public static final int h = 0x7f0701a5;
        public static final int i = 0x7f0701a6;
        public static final int j = 0x7f0701a7;
        public static final int k = 0x7f0701a8;
        public static final int l = 0x7f0701a9;
        public static final int m = 0x7f0701aa;
        public static final int n = 0x7f0701ab;
        public static final int o = 0x7f0701ac;
        public static final int p = 0x7f0701ad;
        public static final int q = 0x7f0701ae;
        public static final int r = 0x7f0701af;
        public static final int s = 0x7f0701b0;
        public static final int t = 0x7f0701b1;
        public static final int u = 0x7f0701b2;
        public static final int v = 0x7f0701b3;

        private DimenIds() {
            // Do not instantiate.
        }
    }

    /**
     * Names run from a to z and then on through A to G, and the values rise with them; a to s are
     * consecutive, as are v to F, while G lies two above F.
     */
    public static final class DrawableIds {

        public static final int a = 0x7f0800fd;
        public static final int b = 0x7f0800fe;
        public static final int c = 0x7f0800ff;
        public static final int d = 0x7f080100;
        public static final int e = 0x7f080101;
        public static final int f = 0x7f080102;
        public static final int g = 0x7f080103;
        public static final int h = 0x7f080104;
        public static final int i = 0x7f080105;
        public static final int j = 0x7f080106;
        public static final int k = 0x7f080107;
        public static final int l = 0x7f080108;
        public static final int m = 0x7f080109;
        public static final int n = 0x7f08010a;
        public static final int o = 0x7f08010b;
        public static final int p = 0x7f08010c;
        public static final int q = 0x7f08010d;
        public static final int r = 0x7f08010e;
        public static final int s = 0x7f08010f;
        public static final int t = 0x7f080136;
        public static final int u = 0x7f080137;
        public static final int v = 0x7f0801f7;
        public static final int w = 0x7f0801f8;
        public static final int x = 0x7f0801f9;
        public static final int y = 0x7f0801fa;
        public static final int z = 0x7f0801fb;
        public static final int A = 0x7f0801fc;
        public static final int B = 0x7f0801fd;
        public static final int C = 0x7f0801fe;
        public static final int D = 0x7f0801ff;
        public static final int E = 0x7f080200;
        public static final int F = 0x7f080201;
        public static final int G = 0x7f080203;

        private DrawableIds() {
            // Do not instantiate.
        }
    }

    /**
     * The largest holder; once single letters run out after Z, the names continue as a0, b0 and so
     * on, and values increase strictly from a to D0, so a value can be found by scanning in order.
     */
    public static final class ViewIds {

        public static final int a = 0x7f0a000f;
        public static final int b = 0x7f0a0010;
        public static final int c = 0x7f0a0011;
        public static final int d = 0x7f0a0012;
        public static final int e = 0x7f0a0013;
        public static final int f = 0x7f0a0014;
        public static final int g = 0x7f0a0015;
        public static final int h = 0x7f0a0016;
        public static final int i = 0x7f0a0017;
        public static final int j = 0x7f0a0018;
        public static final int k = 0x7f0a0019;
        public static final int l = 0x7f0a001a;
        public static final int m = 0x7f0a001b;
        public static final int n = 0x7f0a001c;
        public static final int o = 0x7f0a001d;
        public static final int p = 0x7f0a001e;
        public static final int q = 0x7f0a001f;
        public static final int r = 0x7f0a0020;
        public static final int s = 0x7f0a0021;
        public static final int t = 0x7f0a0022;
        public static final int u = 0x7f0a0023;
        public static final int v = 0x7f0a0024;
        public static final int w = 0x7f0a0025;
        public static final int x = 0x7f0a0026;
        public static final int y = 0x7f0a0027;
        public static final int z = 0x7f0a0028;
        public static final int A = 0x7f0a0029;
        public static final int B = 0x7f0a002a;
        public static final int C = 0x7f0a002b;
        public static final int D = 0x7f0a002c;
        public static final int E = 0x7f0a002d;
        public static final int F = 0x7f0a002e;
        public static final int G = 0x7f0a002f;
        public static final int H = 0x7f0a003c;
        public static final int I = 0x7f0a003e;
        public static final int J = 0x7f0a003f;
        public static final int K = 0x7f0a0045;
        public static final int L = 0x7f0a0046;
        public static final int M = 0x7f0a004b;
        public static final int N = 0x7f0a004c;
        public static final int O = 0x7f0a005b;
        public static final int P = 0x7f0a005d;
        public static final int Q = 0x7f0a006b;
        public static final int R = 0x7f0a007a;
        public static final int S = 0x7f0a00d6;
        public static final int T = 0x7f0a0114;
        public static final int U = 0x7f0a0129;
        public static final int V = 0x7f0a015b;
        public static final int W = 0x7f0a017c;
        public static final int X = 0x7f0a019c;
        public static final int Y = 0x7f0a019d;
        public static final int Z = 0x7f0a019e;
        /**
         * First of the two-character names, following Z; its value continues the rising order.
         */
        public static final int a0 = 0x7f0a01ba;
        public static final int b0 = 0x7f0a01c5;
        public static final int c0 = 0x7f0a01d1;
        public static final int d0 = 0x7f0a01d4;
        public static final int e0 = 0x7f0a01d5;
        public static final int f0 = 0x7f0a01d6;
        public static final int g0 = 0x7f0a0256;
        public static final int h0 = 0x7f0a0257;
        public static final int i0 = 0x7f0a025a;
        public static final int j0 = 0x7f0a025b;
        public static final int k0 = 0x7f0a025c;
        public static final int l0 = 0x7f0a02b3;
        public static final int m0 = 0x7f0a02b5;
        public static final int n0 = 0x7f0a02b6;
        public static final int o0 = 0x7f0a0317;
        public static final int p0 = 0x7f0a0318;
        public static final int q0 = 0x7f0a033b;
        public static final int r0 = 0x7f0a033c;
        public static final int s0 = 0x7f0a033d;
        public static final int t0 = 0x7f0a033e;
        public static final int u0 = 0x7f0a0342;
        public static final int v0 = 0x7f0a0344;
        public static final int w0 = 0x7f0a0345;
        public static final int x0 = 0x7f0a0346;
        public static final int y0 = 0x7f0a0350;
        public static final int z0 = 0x7f0a0351;
        public static final int A0 = 0x7f0a0362;
        public static final int B0 = 0x7f0a0363;
        public static final int C0 = 0x7f0a036a;
        public static final int D0 = 0x7f0a03d0;

        private ViewIds() {
            // Do not instantiate.
        }
    }

    /**
     * Holds just two values, both starting with 0x7f0b, a prefix no other holder uses.
     */
    public static final class LayoutIds {

        public static final int a = 0x7f0b0009;
        public static final int b = 0x7f0b001d;

        private LayoutIds() {
            // Do not instantiate.
        }
    }

    /**
     * a stands alone, while b to g are six consecutive values from 0x7f0d00a6 to 0x7f0d00ab.
     */
    public static final class MipmapIds {

        public static final int a = 0x7f0d004f;
        public static final int b = 0x7f0d00a6;
        public static final int c = 0x7f0d00a7;
        public static final int d = 0x7f0d00a8;
        public static final int e = 0x7f0d00a9;
        public static final int f = 0x7f0d00aa;
        public static final int g = 0x7f0d00ab;

        private MipmapIds() {
            // Do not instantiate.
        }
    }

    /**
     * a through r are eighteen consecutive values from 0x7f11006e to 0x7f11007f; s and t lie well
     * above that run.
     */
    public static final class StringIds {

        public static final int a = 0x7f11006e;
        public static final int b = 0x7f11006f;
        public static final int c = 0x7f110070;
        public static final int d = 0x7f110071;
        public static final int e = 0x7f110072;
        public static final int f = 0x7f110073;
        public static final int g = 0x7f110074;
        public static final int h = 0x7f110075;
        public static final int i = 0x7f110076;
        public static final int j = 0x7f110077;
        public static final int k = 0x7f110078;
        public static final int l = 0x7f110079;
        public static final int m = 0x7f11007a;
        public static final int n = 0x7f11007b;
        public static final int o = 0x7f11007c;
        public static final int p = 0x7f11007d;
        public static final int q = 0x7f11007e;
        public static final int r = 0x7f11007f;
        public static final int s = 0x7f1100bd;
        public static final int t = 0x7f11029e;

        private StringIds() {
            // Do not instantiate.
        }
    }

    /**
     * a to e are consecutive, as are f and g; h stands alone with the largest value.
     */
    public static final class StyleIds {

        public static final int a = 0x7f1201bf;
        public static final int b = 0x7f1201c0;
        public static final int c = 0x7f1201c1;
        public static final int d = 0x7f1201c2;
        public static final int e = 0x7f1201c3;
        public static final int f = 0x7f1202b7;
        public static final int g = 0x7f1202b8;
        public static final int h = 0x7f12033b;

        private StyleIds() {
            // Do not instantiate.
        }
    }

    /**
     * Each int array here is followed by int fields holding 0, 1, 2 and so on, one per array
     * entry, giving the positions of those entries; for example, h[k] is h[2], which is
     * 0x7f0401f0, the same value as AttrIds.t. Each array lists its entries in ascending order, so
     * adding an entry in the middle moves every later entry, and every later position constant for
     * that array must change with it.
     */
    public static final class StyleableIds {

        /**
         * Positions b, c and d below point into this array; its last entry equals AttrIds.a, and
         * the other two are not declared anywhere in this file.
         */
        public static final int[] a = {0x010101a5, 0x0101031f, 0x7f04002d};
        public static final int b = 0;
        public static final int c = 1;
        public static final int d = 2;
        /**
         * Both entries match AttrIds values, r and z, read through positions f and g.
         */
        public static final int[] e = {0x7f0401e6, 0x7f040340};
        public static final int f = 0;
        public static final int g = 1;
        /**
         * Seven entries read through i to o; every entry after the first equals one of AttrIds s
         * to x, in the same order.
         */
        public static final int[] h = {0x010100b3, 0x7f0401ef, 0x7f0401f0, 0x7f0401f1, 0x7f040222, 0x7f04022c, 0x7f04022d};
        public static final int i = 0;
        public static final int j = 1;
        public static final int k = 2;
        public static final int l = 3;
        public static final int m = 4;
        public static final int n = 5;
        public static final int o = 6;
        /**
         * Positions q to w cover all seven entries; the first six equal AttrIds g to l, while the
         * last, 0x7f040190, lies between AttrIds l and m and has no field of its own.
         */
        public static final int[] p = {0x7f04018a, 0x7f04018b, 0x7f04018c, 0x7f04018d, 0x7f04018e, 0x7f04018f, 0x7f040190};
        public static final int q = 0;
        public static final int r = 1;
        public static final int s = 2;
        public static final int t = 3;
        public static final int u = 4;
        public static final int v = 5;
        public static final int w = 6;
        /**
         * Ten entries read through y to H; the entries at positions 5 to 9 equal AttrIds f, m, n,
         * o and A, so StyleableIds.D, which is 5, yields the value of AttrIds.f.
         */
        public static final int[] x = {0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040188, 0x7f040191, 0x7f040192, 0x7f040193, 0x7f0403e4};
        public static final int y = 0;
        public static final int z = 1;
        public static final int A = 2;
        public static final int B = 3;
        public static final int C = 4;
        public static final int D = 5;
        public static final int E = 6;
        public static final int F = 7;
        public static final int G = 8;
        public static final int H = 9;
        /**
         * Twelve entries, none of them declared in AttrIds, read through J, which is 0, to U,
         * which is 11.
         */
        public static final int[] I = {0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513};
        public static final int J = 0;
        public static final int K = 1;
        public static final int L = 2;
        public static final int M = 3;
        public static final int N = 4;
        public static final int O = 5;
        public static final int P = 6;
        public static final int Q = 7;
        public static final int R = 8;
        public static final int S = 9;
        public static final int T = 10;
        public static final int U = 11;
        /**
         * Shares its first entry with array a, so a[b] and V[W] read the same value.
         */
        public static final int[] V = {0x010101a5, 0x01010514};
        public static final int W = 0;
        public static final int X = 1;
        /**
         * Entries equal AttrIds c, p and q, read through Z, a0 and b0.
         */
        public static final int[] Y = {0x7f0400b4, 0x7f0401ba, 0x7f0401bb};
        public static final int Z = 0;
        public static final int a0 = 1;
        public static final int b0 = 2;
        /**
         * Entries equal AttrIds b, d and y, read through d0, e0 and f0; this d0 is separate from
         * the ViewIds field of the same name.
         */
        public static final int[] c0 = {0x7f04007e, 0x7f0400e2, 0x7f040304};
        public static final int d0 = 0;
        public static final int e0 = 1;
        public static final int f0 = 2;

        private StyleableIds() {
            // Do not instantiate.
        }
    }
}
