// Stands in for the shrunk AndroidX Fragment (androidx.fragment.app.Fragment) known as z_2: a thin
// subclass mapping the shrunk member names the app calls onto the real ones.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;

public class z_2 extends Fragment {

    /** setArguments */
    public void P(Bundle args) { setArguments(args); }

    /** getArguments (Kotlin reads it as the property {@code g}) */
    public Bundle getG() { return getArguments(); }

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
}
