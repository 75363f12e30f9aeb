/*
 * ViewModel base exposing one shared untyped MutableLiveData to subclasses and their callbacks.
 */
package login;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
    public final MutableLiveData liveData = new MutableLiveData();
}
