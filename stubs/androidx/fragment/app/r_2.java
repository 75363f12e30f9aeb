// Stands in for the shrunk AndroidX DialogFragment (androidx.fragment.app.DialogFragment) known as r_2:
// a thin subclass mapping the shrunk member names the app calls or overrides onto the real ones
// (F = onStart, z = onDestroyView, X = onCreateDialog; the rest as noted). The fields g (mArguments),
// o0 (mDialog) and j0 (mCancelable) mirror the real state: set through setArguments/setCancelable,
// the dialog once made; j0 written directly takes effect when the dialog is made.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public class r_2 extends DialogFragment {

    /** mArguments */
    public Bundle g;
    /** mDialog */
    public Dialog o0;
    /** mCancelable */
    public boolean j0 = true;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        g = args;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        j0 = cancelable;
        super.setCancelable(cancelable);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        super.setCancelable(j0);
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        o0 = getDialog();
        return inflater;
    }

    @Override
    public void onStart() { F(); }

    /** onStart */
    public void F() { super.onStart(); }

    @Override
    public void onDestroyView() {
        z();
        o0 = getDialog();
    }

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
