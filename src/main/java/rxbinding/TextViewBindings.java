package rxbinding;

import android.widget.TextView;

import io.reactivex.rxjava3.core.Observable;

import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jakewharton.rxbinding4.widget.TextViewTextChangeEvent;
import kotlin.jvm.functions.Function1;

/**
 * Static entry points only; each call forwards to the matching rxbinding4 call (text changes take
 * the view alone, so handled is not passed on).
 */
public abstract class TextViewBindings {
    public static final Observable textChanges(TextView textChanges, Function1 handled) {
        return RxTextView.textChanges(textChanges);
    }

    public static final TextViewTextChangeEvent initialText(TextView view) {
        return new TextViewTextChangeEvent(view, view.getText(), 0, 0, 0);
    }
}
