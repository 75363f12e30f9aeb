/*
 * Holds only public static final int arrays, each a named group of constant values, and declares
 * no methods, so all behaviour lies in whatever code reads them. Within every array the values are
 * strictly ascending with no repeats. Many values recur across groups, most often the adjacent
 * pair 2130904025 and 2130904033. The class is abstract, so it cannot be instantiated directly,
 * and its fields are reached statically.
 */
package app.attrs;

/**
 * The array references are final, but Java array elements stay writable, so code that changes an
 * element changes it for every reader of that field; keep each group in ascending order when
 * editing it.
 */
public abstract class StyleableAttrs {

    /**
     * 24 values; its first five equal the first five of attrGroupY, and it also holds the shared
     * pair 2130904025, 2130904033.
     */
    public static final int[] attrGroupA = new int[]{
            16843039,
            16843040,
            16843840,
            2130903126,
            2130903151,
            2130903152,
            2130903153,
            2130903154,
            2130903155,
            2130903157,
            2130903158,
            2130903159,
            2130903160,
            2130903575,
            2130903784,
            2130903785,
            2130903786,
            2130903929,
            2130903931,
            2130903932,
            2130903936,
            2130904025,
            2130904033,
            2130904037
    };
    /**
     * 13 values: two below 2130903000 come first, then eleven larger ones, keeping the ascending
     * order.
     */
    public static final int[] attrGroupB = new int[]{
            16843071,
            16843072,
            2130903204,
            2130903205,
            2130903206,
            2130903208,
            2130903209,
            2130903210,
            2130903370,
            2130903371,
            2130903373,
            2130903374,
            2130903376
    };
    /**
     * Eleven consecutive values, 2130903212 through 2130903222, with no gap in the run.
     */
    public static final int[] attrGroupC = new int[]{
            2130903212,
            2130903213,
            2130903214,
            2130903215,
            2130903216,
            2130903217,
            2130903218,
            2130903219,
            2130903220,
            2130903221,
            2130903222
    };
    /**
     * 42 values, the second largest group after attrGroupCapC; 2130903231 and 2130903236 also
     * appear in attrGroupO.
     */
    public static final int[] attrGroupD = new int[]{
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130903231,
            2130903232,
            2130903236,
            2130903237,
            2130903240,
            2130903241,
            2130903242,
            2130903244,
            2130903245,
            2130903246,
            2130903247,
            2130903248,
            2130903249,
            2130903250,
            2130903255,
            2130903256,
            2130903257,
            2130903259,
            2130903273,
            2130903274,
            2130903275,
            2130903276,
            2130903277,
            2130903278,
            2130903279,
            2130903478,
            2130903598,
            2130903612,
            2130903616,
            2130903994,
            2130904025,
            2130904033,
            2130904043,
            2130904195,
            2130904210
    };
    /**
     * Its two values, 2130903269 and 2130903272, appear in no other group.
     */
    public static final int[] attrGroupE = new int[]{
            2130903269,
            2130903272
    };
    /**
     * 2130903815 here is also the single value of attrGroupV.
     */
    public static final int[] attrGroupF = new int[]{
            2130903270,
            2130903815,
            2130904023
    };
    public static final int[] attrGroupG = new int[]{
            2130903149,
            2130903150
    };
    /**
     * Holds just the first value of attrGroupG.
     */
    public static final int[] attrGroupH = new int[]{
            2130903149
    };
    public static final int[] attrGroupI = new int[]{
            16843017,
            16843264,
            2130903572
    };
    /**
     * Seven values; the last four, 2130904050 to 2130904053, are consecutive.
     */
    public static final int[] attrGroupJ = new int[]{
            16843296,
            16843916,
            2130903454,
            2130904050,
            2130904051,
            2130904052,
            2130904053
    };
    /**
     * 22 values; it shares 16843191 to 16843194 with attrGroupN and 2130903462 with attrGroupZ.
     */
    public static final int[] attrGroupK = new int[]{
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130903126,
            2130903127,
            2130903387,
            2130903462,
            2130903611,
            2130903613,
            2130903614,
            2130903615,
            2130903617,
            2130903618,
            2130903994,
            2130904025,
            2130904033,
            2130904095,
            2130904096,
            2130904259
    };
    /**
     * Its first value, 16842766, also opens attrGroupCapC.
     */
    public static final int[] attrGroupL = new int[]{
            16842766,
            2130903229,
            2130904022,
            2130904056
    };
    public static final int[] attrGroupM = new int[]{
            16843277,
            2130903126,
            2130903414,
            2130903415,
            2130903416,
            2130903417,
            2130903915,
            2130903979,
            2130904328,
            2130904329,
            2130904330
    };
    /**
     * Ten values; the first four are consecutive, 16843191 to 16843194.
     */
    public static final int[] attrGroupN = new int[]{
            16843191,
            16843192,
            16843193,
            16843194,
            2130903646,
            2130903658,
            2130903659,
            2130903666,
            2130903667,
            2130903672
    };
    public static final int[] attrGroupO = new int[]{
            16843237,
            2130903207,
            2130903231,
            2130903233,
            2130903234,
            2130903235,
            2130903236,
            2130903994,
            2130904025,
            2130904033,
            2130904086,
            2130904095,
            2130904096
    };
    /**
     * Eleven values; its sixth and last entries are exactly the two values of attrGroupQ.
     */
    public static final int[] attrGroupP = new int[]{
            16843015,
            2130903192,
            2130903194,
            2130903196,
            2130903197,
            2130903201,
            2130903223,
            2130903238,
            2130903479,
            2130903486,
            2130904300
    };
    public static final int[] attrGroupQ = new int[]{
            2130903201,
            2130904300
    };
    /**
     * This pair also appears in attrGroupA, D, K, O, Y, Z and CapC, always as two adjacent
     * entries.
     */
    public static final int[] attrGroupR = new int[]{
            2130904025,
            2130904033
    };
    /**
     * Differs from attrGroupT only in its first value; both end with 16844159 and 2130903761.
     */
    public static final int[] attrGroupS = new int[]{
            16843958,
            16844159,
            2130903761
    };
    public static final int[] attrGroupT = new int[]{
            16842804,
            16844159,
            2130903761
    };
    public static final int[] attrGroupU = new int[]{
            2130903780,
            2130903782,
            2130903909,
            2130904104,
            2130904245
    };
    public static final int[] attrGroupV = new int[]{
            2130903815
    };
    public static final int[] attrGroupW = new int[]{
            2130903156
    };
    /**
     * Ten values from 2130903382 to 2130903392 with 2130903387 left out; that value appears in
     * attrGroupK instead.
     */
    public static final int[] attrGroupX = new int[]{
            2130903382,
            2130903383,
            2130903384,
            2130903385,
            2130903386,
            2130903388,
            2130903389,
            2130903390,
            2130903391,
            2130903392
    };
    /**
     * Eight values; the first five match attrGroupA's first five, and the last two are the shared
     * pair 2130904025, 2130904033.
     */
    public static final int[] attrGroupY = new int[]{
            16843039,
            16843040,
            16843840,
            2130903126,
            2130903151,
            2130903381,
            2130904025,
            2130904033
    };
    /**
     * Ten values; 16843039 also appears in attrGroupA, D, Y and CapC.
     */
    public static final int[] attrGroupZ = new int[]{
            16843039,
            2130903076,
            2130903099,
            2130903123,
            2130903126,
            2130903127,
            2130903462,
            2130903835,
            2130904025,
            2130904033
    };
    /**
     * 16 values: twelve below 2130903000, then four larger ones.
     */
    public static final int[] attrGroupCapA = new int[]{
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130903558,
            2130903568,
            2130904150,
            2130904205
    };
    public static final int[] attrGroupCapB = new int[]{
            2130904200
    };
    /**
     * The largest group, 74 values, built mostly from runs of consecutive numbers such as
     * 2130903175 through 2130903185.
     */
    public static final int[] attrGroupCapC = new int[]{
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            16843095,
            16843098,
            2130903175,
            2130903176,
            2130903177,
            2130903178,
            2130903179,
            2130903180,
            2130903181,
            2130903182,
            2130903183,
            2130903184,
            2130903185,
            2130903393,
            2130903394,
            2130903395,
            2130903396,
            2130903397,
            2130903398,
            2130903401,
            2130903402,
            2130903468,
            2130903469,
            2130903470,
            2130903471,
            2130903472,
            2130903473,
            2130903474,
            2130903475,
            2130903480,
            2130903481,
            2130903482,
            2130903483,
            2130903484,
            2130903485,
            2130903487,
            2130903488,
            2130903491,
            2130903593,
            2130903594,
            2130903595,
            2130903596,
            2130903602,
            2130903603,
            2130903604,
            2130903605,
            2130903941,
            2130903942,
            2130903943,
            2130903944,
            2130903945,
            2130903954,
            2130903955,
            2130903956,
            2130903963,
            2130903964,
            2130903965,
            2130904025,
            2130904033,
            2130904075,
            2130904076,
            2130904077,
            2130904078,
            2130904079,
            2130904080,
            2130904081,
            2130904108,
            2130904109,
            2130904110
    };
    /**
     * Three values; 16842804 also opens attrGroupD and attrGroupT.
     */
    public static final int[] attrGroupCapD = new int[]{
            16842804,
            2130903476,
            2130903477
    };

}
