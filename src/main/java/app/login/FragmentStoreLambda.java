package app.login;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * 提供宿主 Activity 的 ViewModelStore、创建参数和工厂
 */
public final class FragmentStoreLambda extends Lambda implements Function0 {
    public final int index;
    public final LoginAccountFragment fragment;

    public FragmentStoreLambda(LoginAccountFragment loginAccountFragment, int i) {
        super(0);
        this.index = i;
        this.fragment = loginAccountFragment;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 2 return the ViewModelStore, creation extras and factory from requireActivity(). Any
        // other index returns the fragment itself.
        switch (this.index) {
            case 0:
                return this.fragment.requireActivity().getViewModelStore();
            case 1:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 2:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            default:
                return this.fragment;
        }
    }
}
