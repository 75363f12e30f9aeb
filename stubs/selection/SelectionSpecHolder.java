/*
 * Stand-in for the Matisse picker's shared selection settings holder (renamed
 * selection.SelectionSpecHolder in the app), which is not on Maven Central.
 */
package selection;

public final class SelectionSpecHolder {
    /**
     * Never reset, unlike Matisse's getCleanInstance.
     */
    public static final SelectionSpec SPEC = new SelectionSpec();

    private SelectionSpecHolder() {
    }
}
