package login;

/** The records page's view model (RecordsFragment): top-up and purchase records merged. */
public final class RecordsViewModel extends PurchaseRecordViewModel {
}
