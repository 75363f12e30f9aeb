/*
 * Holds one fixed-order int array of attribute ids; callers that index into it rely on that order.
 */
package ui.resources;

public abstract class StyleableIds {

    public static final int[] attrs = {16842948, 16842987, 16842993, 2130903517, 2130903518, 2130903519, 2130903520,
            2130903521, 2130903687, 2130903993, 2130904062, 2130904073};
}
