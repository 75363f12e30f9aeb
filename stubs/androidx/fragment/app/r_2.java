// Stands in for the shrunk AndroidX DialogFragment (androidx.fragment.app.DialogFragment) known as r_2:
// a thin subclass mapping the shrunk member names the app calls or overrides onto the real ones
// (F = onStart, z = onDestroyView, X = onCreateDialog; the rest as noted).
package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class r_2 extends DialogFragment {

    @Override
    public void onStart() { F(); }

    /** onStart */
    public void F() { super.onStart(); }

    @Override
    public void onDestroyView() { z(); }

    /** onDestroyView */
    public void z() { super.onDestroyView(); }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) { return X(savedInstanceState); }

    /** onCreateDialog */
    public Dialog X(Bundle savedInstanceState) { return super.onCreateDialog(savedInstanceState); }

    /** dismiss */
    public void U() { dismiss(); }

    /** dismissInternal(allowStateLoss, fromOnDismiss) */
    public void V(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) dismissAllowingStateLoss(); else dismiss();
    }

    /** show */
    public void Z(FragmentManager manager, String tag) { show(manager, tag); }

    /** setArguments */
    public void P(Bundle args) { setArguments(args); }

    /** getArguments (Kotlin reads it as the property {@code g}) */
    public Bundle getG() { return getArguments(); }

    /** getDialog (Kotlin reads it as the property {@code o0}) */
    public Dialog getO0() { return getDialog(); }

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
