package state;

import androidx.lifecycle.d0_2;

public class StateViewModel {
    /**
     * busy and visible start as false; message and result are constructed without an initial
     * value.
     */
    private final d0_2 busy = new d0_2(false);
    private final d0_2 visible = new d0_2(false);
    private final d0_2 message = new d0_2();
    private final d0_2 result = new d0_2();

    public final d0_2 getResult() {
        return result;
    }

    public final d0_2 getMessage() {
        return message;
    }

    public final d0_2 getVisible() {
        return visible;
    }

    public final d0_2 getBusy() {
        return busy;
    }
}
