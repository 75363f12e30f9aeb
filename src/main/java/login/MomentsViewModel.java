package login;

/** The moments feed page's view model (MomentsFragment); the handlers know it as MomentViewModel. */
public final class MomentsViewModel extends MomentViewModel {
}
