/*
 * Holds four LiveData holders that callers read and write through getters. busy and visible start
 * at false, while message and result start with no value, so their observers see nothing until a
 * value is set.
 */
package state;

import androidx.lifecycle.MutableLiveData;

public class StateViewModel {
    private final MutableLiveData busy = new MutableLiveData(false);
    private final MutableLiveData visible = new MutableLiveData(false);
    private final MutableLiveData message = new MutableLiveData();
    private final MutableLiveData result = new MutableLiveData();

    public final MutableLiveData getResult() {
        return result;
    }

    public final MutableLiveData getMessage() {
        return message;
    }

    public final MutableLiveData getVisible() {
        return visible;
    }

    public final MutableLiveData getBusy() {
        return busy;
    }
}
