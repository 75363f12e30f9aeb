package login;

/** The records page's view model (MomentListFragment): top-up and purchase records merged. */
public final class MomentListViewModel extends PurchaseRecordViewModel {
}
