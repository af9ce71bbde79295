package rxbinding;

import android.widget.TextView;

import io.reactivex.rxjava3.core.Observable;

import event.TextChangeEvent;
import function.Function1;

/**
 * Static entry points only; each call forwards its arguments unchanged to the matching factory.
 */
public abstract class TextViewBindings {
    public static final Observable textChanges(TextView textChanges, Function1 handled) {
        return TextChangesFactory.create(textChanges, handled);
    }

    public static final TextChangeEvent initialText(TextView view) {
        return InitialTextFactory.create(view);
    }
}
