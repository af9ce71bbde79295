/*
 * Data-binding class for a dialog with a username input, cancel and neutral buttons, a title, an
 * accept button and an included loader, driven by a FormViewModel. Six LiveData values of the view
 * model are observed as local fields 0 to 5. A change sets the matching bit in mDirtyFlags through
 * onFieldChange, and executeBindings later reads the flags, re-fetches only the affected values
 * and writes them into the views. setViewModel and invalidateAll set higher bits that force every
 * value to refresh. User edits flow back into the username LiveData through an inverse listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.ViewExtensions;
import ro.ppcenergy.myppc.R;
import app.account2.FormViewModel;

public class PaymentFormBinding extends DialogUpdateUsernameBinding {

    /**
     * Describes the one include: slot 4, the loader container, holds include_loader_db, which is
     * bound into slot 7 of the mapped array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by id rather than by binding tag: tv_title goes to slot 8 and btn_accept to
     * slot 9.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private final FrameLayout loaderContainer;
    private final LoadingBinding includedLoader;
    /**
     * Bits are 0x01 username, 0x02 username error, 0x04 enabled, 0x08 cancel text, 0x10 hint and
     * 0x20 input type, each equal to 1 shifted left by its local field id. 0x40 means a new view
     * model and 0x80 a full invalidate. Reads and writes happen under the lock on this.
     */
    private long mDirtyFlags;
    private InverseBindingListener textChangedListener;

    public PaymentFormBinding(DataBindingComponent component, View root) {
        // mapBindings walks the inflated tree once and fills a 10-slot array from sIncludes and
        // sViewsWithIds. The private constructor then reads each view from it by slot index.
        this(component, root, mapBindings(component, root, 10, sIncludes, sViewsWithIds));
    }

    private PaymentFormBinding(DataBindingComponent component, View root, Object[] objects) {
        // 6 is the number of observed local fields. The mapped views go to the superclass, which
        // owns the fields such as btnCancel and inputUsername used below.
        super(component, root, 6, (AppCompatButton) objects[9], (AppCompatButton) objects[6], (AppCompatButton) objects[3], (LinearLayout) objects[5], (TextInputEditText) objects[2], (TextInputLayout) objects[1], (AppCompatTextView) objects[8]);
        // Writes the edited text back into the view model's username
        this.textChangedListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // If mViewModel or its username LiveData is null, the edited text is not stored
                // anywhere.
                String result = TextViewBindingAdapter.getTextString(inputUsername);
                FormViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    MutableLiveData<String> value = viewModel.getUsername();
                    if (value != null) {
                        value.setValue(result);
                    }
                }
            }
        };
        // Overwritten by invalidateAll at the end of the constructor, which sets exactly 0x80.
        mDirtyFlags = -1;
        btnCancel.setTag(null);
        btnNeutral.setTag(null);
        layoutDialogButtons.setTag(null);
        inputUsername.setTag(null);
        layoutUsername.setTag(null);
        rootLayout = (LinearLayout) objects[0];
        rootLayout.setTag(null);
        loaderContainer = (FrameLayout) objects[4];
        loaderContainer.setTag(null);
        includedLoader = (LoadingBinding) objects[7];
        // Registers the included loader as a child binding, so it is managed together with this
        // one.
        setContainedBinding(includedLoader);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeModelLabel(MutableLiveData<String> modelLabel, int fieldId) {
        // Only fieldId 0 marks the flag; any other id returns false and schedules no rebind. The
        // five handlers below differ only in the bit they set.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x08;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelText(MutableLiveData<String> modelText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x01;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelHint(MutableLiveData<String> modelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelInputType(MutableLiveData<Integer> modelInputType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelSubtitle(MutableLiveData<String> modelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x02;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelEnabled(MutableLiveData<Boolean> modelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x04;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, so case
        // i matches the LiveData registered at slot i. Any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeModelText((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeModelSubtitle((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeModelEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeModelLabel((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeModelHint((MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeModelInputType((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData observed inside the included loader follows the same
        // lifecycle as this binding's own.
        includedLoader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(FormViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x40 alone refreshes every observed value, because each mask in executeBindings
            // includes 0x40. The 0x80 bit is not set, so the text watcher is not reinstalled.
            mDirtyFlags |= 0x40;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelLabel = null;
        String viewModelText = null;
        Boolean viewModelEnabel = null;
        String viewModelHint = null;
        int viewModelInputTypeValue = 0;
        String viewModelName = null;
        boolean viewModelEnabledNot = false;

        // Flags are copied and cleared under the lock. A change arriving during the rest of this
        // method sets a fresh bit and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FormViewModel viewModel = mViewModel;
        if ((dirtyFlags & (0xff)) != 0) {
            // Each mask is the value's own bit plus 0x40 and 0x80. For example, a username change
            // sets 0x01; 0x01 & 0xc1 is nonzero, so the username is re-read, while 0x01 & 0xc2 is
            // 0, so the error text is left alone.
            if ((dirtyFlags & (0xc1)) != 0) {
                LiveData<String> viewModelText1 = null;
                if (viewModel != null) {
                    viewModelText1 = viewModel.getUsername();
                }
                // Re-registering slot 0 moves observation to the current view model's LiveData, or
                // drops it when that is null, so a replaced view model stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelText1);
                if (viewModelText1 != null) {
                    viewModelName = viewModelText1.getValue();
                }
            }
            if ((dirtyFlags & (0xc2)) != 0) {
                LiveData<String> viewModelText2 = null;
                if (viewModel != null) {
                    viewModelText2 = viewModel.getUsernameError();
                }
                updateLiveDataRegistration(1, viewModelText2);
                if (viewModelText2 != null) {
                    viewModelText = viewModelText2.getValue();
                }
            }
            if ((dirtyFlags & (0xc4)) != 0) {
                LiveData <Boolean> viewModelEnabled1 = null;
                if (viewModel != null) {
                    viewModelEnabled1 = viewModel.isEnabled();
                }
                updateLiveDataRegistration(2, viewModelEnabled1);
                if (viewModelEnabled1 != null) {
                    viewModelEnabel = viewModelEnabled1.getValue();
                }
                // A null enabled value unboxes to false, so viewModelEnabledNot becomes true.
                viewModelEnabledNot = safeUnbox(safeUnbox(viewModelEnabel) == false);
            }
            if ((dirtyFlags & (0xc8)) != 0) {
                LiveData<String> viewModelSubtitle2 = null;
                if (viewModel != null) {
                    viewModelSubtitle2 = viewModel.getCancelText();
                }
                updateLiveDataRegistration(3, viewModelSubtitle2);
                if (viewModelSubtitle2 != null) {
                    viewModelLabel = viewModelSubtitle2.getValue();
                }
            }
            if ((dirtyFlags & (0xd0)) != 0) {
                LiveData<String> viewModelHint2 = null;
                if (viewModel != null) {
                    viewModelHint2 = viewModel.getHint();
                }
                updateLiveDataRegistration(4, viewModelHint2);
                if (viewModelHint2 != null) {
                    viewModelHint = viewModelHint2.getValue();
                }
            }
            if ((dirtyFlags & (0xe0)) != 0) {
                LiveData<Integer> viewModelInputType = null;
                if (viewModel != null) {
                    viewModelInputType = viewModel.getInputType();
                }
                updateLiveDataRegistration(5, viewModelInputType);
                viewModelInputTypeValue = safeUnbox(viewModelInputType != null ? viewModelInputType.getValue() : null);
            }
        }
        if ((dirtyFlags & (0xc8)) != 0) {
            TextViewBindingAdapter.setText(this.btnCancel, viewModelLabel);
        }
        if ((dirtyFlags & (0xc4)) != 0) {
            ViewExtensions.setVisibleOrGone(this.btnNeutral, viewModelEnabledNot);
            ViewExtensions.setVisibleOrGone(this.layoutDialogButtons, viewModelEnabledNot);
            // The loader receives the raw Boolean, which may be null, while the two views above
            // receive its negation.
            includedLoader.setStateValue(viewModelEnabel);
        }
        if ((dirtyFlags & (0xd0)) != 0) {
            this.inputUsername.setHint(viewModelHint);
        }
        // This uses the same mask as the read above, so the value set here was fetched in this
        // pass. It is 0 only when the LiveData or its value is null and safeUnbox falls back to 0.
        if ((dirtyFlags & (0xe0)) != 0

                && (getBuildSdkInt() >= 3)) {
            this.inputUsername.setInputType(viewModelInputTypeValue);

        }
        if ((dirtyFlags & (0xc1)) != 0) {
            TextViewBindingAdapter.setText(this.inputUsername, viewModelName);
        }
        if ((dirtyFlags & (0x80)) != 0) {
            // Installed only on a full invalidate (0x80), so the watcher is attached once per
            // invalidateAll and not again on ordinary value changes.
            TextViewBindingAdapter.setTextWatcher(this.inputUsername, null, null, null, textChangedListener);
        }
        if ((dirtyFlags & (0xc2)) != 0) {
            ViewExtensions.setErrorText(this.layoutUsername, viewModelText);
        }
        // Runs any pending bindings of the included loader after this layout's own views are
        // updated.
        executeBindingsOn(includedLoader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedLoader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x80 is part of every mask in executeBindings, so it covers
            // any bits it replaces, and it also reinstalls the text watcher.
            mDirtyFlags = 0x80;
        }
        includedLoader.invalidateAll();
        requestRebind();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(4, new String[]{"include_loader_db" }, new int[]{7 }, new int[]{R.layout.include_loader_db });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.btn_accept, 9);
    }
}
