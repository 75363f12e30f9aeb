// Stands in for the shrunk AndroidX MutableLiveData known as E_2: a thin subclass mapping the shrunk
// member names the app calls onto the real ones (g = setValue, i = postValue).
package androidx.lifecycle;

public class E_2<T> extends MutableLiveData<T> {

    public E_2() {
        super();
    }

    /** setValue */
    public void g(T value) {
        setValue(value);
    }

    /** postValue */
    public void i(T value) {
        postValue(value);
    }
}
