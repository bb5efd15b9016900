/*
 * Holds fourteen integer ids in a single public static array, in the order listed.
 */
package app.theme;

public final class ThemeIds {

    public static final int[] attrs = new int[]{
            2130903235,
            2130903236,
            2130903237,
            2130903238,
            2130903239,
            2130903240,
            2130903241,
            2130903242,
            2130903243,
            2130903244,
            2130903245,
            2130903246,
            2130903247,
            2130903248
    };
}
