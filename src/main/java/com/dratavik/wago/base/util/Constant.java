/*
 * Holds fixed lookup data: the default backend address, plus static arrays of labels, prices and
 * part quantities. The four terminal tables list the same eight model labels in the same order,
 * each row pairing a label with a quantity stored as a string. For every row, the quantity never
 * falls from terminal1 to terminal4. The terminalCustom arrays come in _0 and _1 pairs of three
 * counts each.
 */
package com.dratavik.wago.base.util;

public class Constant {

    /**
     * HttpRequest.rootUrl falls back to this value when the wago.rootUrl system property is not
     * set.
     */
    public static final String RELEASE_API = "http://203.0.113.10:10836";
    /**
     * The label at index i here carries the number i+1. In saloonStr and toiletStr below, the
     * label at index i carries the number i.
     */
    public static final String[] roomStr = new String[]{"1室", "2室", "3室", "4室"};
    public static final String[] saloonStr = new String[]{"0厅", "1厅", "2厅", "3厅", "4厅"};
    public static final String[] toiletStr = new String[]{"0卫", "1卫", "2卫", "3卫", "4卫"};
    /**
     * Eight values, as many as the rows in each terminal table.
     */
    public static final double[] price = new double[]{
            0.56, 0.6, 0.76, 0.83, 1.37, 1.7, 2.73, 1.98};
    /**
     * Quantities are strings, so they must be parsed before any arithmetic. For example, the
     * second row reads 12 here and 18, 24 and 36 in the next three tables.
     */
    public static final String[][] terminal1 = new String[][]{
            {"型号2273-0202", "16"},
            {"型号2273-0203", "12"},
            {"型号2273-0204", "9"},
            {"型号2273-0205", "3"},
            {"型号0222-0412", "28"},
            {"型号0222-0413", "4"},
            {"型号0222-0415", "4"},
            {"型号0773-0173", "5"},
    };
    public static final String[][] terminal2 = new String[][]{
            {"型号2273-0202", "16"},
            {"型号2273-0203", "18"},
            {"型号2273-0204", "12"},
            {"型号2273-0205", "3"},
            {"型号0222-0412", "34"},
            {"型号0222-0413", "4"},
            {"型号0222-0415", "4"},
            {"型号0773-0173", "5"},
    };
    public static final String[][] terminal3 = new String[][]{
            {"型号2273-0202", "16"},
            {"型号2273-0203", "24"},
            {"型号2273-0204", "16"},
            {"型号2273-0205", "3"},
            {"型号0222-0412", "46"},
            {"型号0222-0413", "6"},
            {"型号0222-0415", "6"},
            {"型号0773-0173", "6"},
    };

    public static final String[][] terminal4 = new String[][]{
            {"型号2273-0202", "16"},
            {"型号2273-0203", "36"},
            {"型号2273-0204", "24"},
            {"型号2273-0205", "6"},
            {"型号0222-0412", "54"},
            {"型号0222-0413", "8"},
            {"型号0222-0415", "6"},
            {"型号0773-0173", "9"},
    };

    public static final int[] terminalCustom1_0 = new int[]{
            1, 1, 1,
    };
    public static final int[] terminalCustom1_1 = new int[]{
            1, 1, 1,
    };

    public static final int[] terminalCustom2_0 = new int[]{
            1, 1, 1,
    };
    /**
     * Each _1 array is at least its _0 partner position by position; for example, 2_1 raises the
     * first count from 1 to 2. 3_0 holds the same counts as 2_1.
     */
    public static final int[] terminalCustom2_1 = new int[]{
            2, 1, 1,
    };

    public static final int[] terminalCustom3_0 = new int[]{
            2, 1, 1,
    };
    public static final int[] terminalCustom3_1 = new int[]{
            2, 2, 1,
    };


    /**
     * Same row shape as the terminal tables: a label, then a quantity string.
     */
    public static final String[][] balcony = new String[][]{
            {"型号221-412", "5"}
    };
    public static final String[][] toilet = new String[][]{
            {"型号2273-203", "3"},
            {"型号2273-204", "3"},
    };
    public static final String[][] saloon = new String[][]{
            {"型号221-413", "3"},
            {"型号773-604", "4"},
    };

}
