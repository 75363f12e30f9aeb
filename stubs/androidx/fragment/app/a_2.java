// Stands in for the shrunk AndroidX BackStackRecord known as a_2 (a FragmentTransaction of a manager):
// h(id, fragment, tag, 1) = add, e() = commit.
package androidx.fragment.app;

public final class a_2 {
    private final FragmentTransaction transaction;

    public a_2(FragmentManager manager) {
        this.transaction = manager.beginTransaction();
    }

    /** doAddOp with OP_ADD (1): add(containerViewId, fragment, tag). */
    public void h(int containerViewId, Fragment fragment, String tag, int opcmd) {
        transaction.add(containerViewId, fragment, tag);
    }

    /** commit */
    public int e() {
        return transaction.commit();
    }
}
