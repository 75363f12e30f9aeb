// Stands in for the shrunk AndroidX Fragment (androidx.fragment.app.Fragment) known as z_2: a thin
// subclass mapping the shrunk member names the app calls onto the real ones; the field g mirrors
// mArguments (set through setArguments).
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;

public class z_2 extends Fragment {

    /** mArguments */
    public Bundle g;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        g = args;
    }

    /** setArguments */
    public void P(Bundle args) { setArguments(args); }

    /** getActivity */
    public FragmentActivity g() { return getActivity(); }

    /** getContext */
    public Context i() { return getContext(); }

    /** requireContext */
    public Context M() { return requireContext(); }

    /** requireContext (callers only read resources from it) */
    public Context l() { return requireContext(); }

    /** requireActivity */
    public FragmentActivity L() { return requireActivity(); }

    /** getChildFragmentManager */
    public FragmentManager k() { return getChildFragmentManager(); }

    /** getParentFragmentManager */
    public FragmentManager h() { return getParentFragmentManager(); }

    /** getString */
    public String m(int resId) { return getString(resId); }
}
