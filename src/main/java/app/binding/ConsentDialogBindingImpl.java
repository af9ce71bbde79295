/*
 * Keeps a card-number dialog in step with a CardUiModel. Five LiveData values from the model drive
 * the title, label, input text, error text and loading state, and text typed into the card-number
 * field is written back to the model's cardNumber. onFieldChange, setViewModel and invalidateAll
 * record changes as bits in mDirtyFlags. executeBindings later reads and clears those bits and
 * updates only the views whose inputs changed. An included loader binding receives the lifecycle
 * owner, invalidation, pending checks and execution along with this one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.card.CardUiModel;
import app.ui.ViewExtensions;
import ro.ppcenergy.myppc.R;

public class ConsentDialogBindingImpl extends CardDetailsDialogBinding {

    /**
     * Describes 12 binding slots. The view in slot 6 hosts an included loader layout, whose
     * binding lands in slot 8.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have ids but no binding expressions to slots 9 to 11, so mapBindings can
     * hand them to the superclass constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootView;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LoadingBinding loaderDb;

    /**
     * Installed as the card-number field's text watcher. It copies the field's text into
     * viewModel.cardNumber().
     */
    private InverseBindingListener callback;
    /**
     * Pending-change bits: 0x1 label, 0x2 cardNumberError, 0x4 loading, 0x8 title and 0x10
     * cardNumber, which are the LiveData registered under local ids 0 to 4. 0x20 marks a new view
     * model and 0x40 a full rebind. Access is guarded by synchronized (this).
     */
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(6,
            new String[]{"include_loader_db"},
            new int[]{8},
            new int[]{R.layout.include_loader_db});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.btn_decline, 10);
        sViewsWithIds.put(R.id.btn_accept, 11);
    }


    public ConsentDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ConsentDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of LiveData observation slots, matching local field ids 0 to 4 in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        this.callback = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.cardNumber().getValue()
                String etCardNumberandroidTe = TextViewBindingAdapter.getTextString(etCardNumber);
                CardUiModel viewModelCardNumber = viewModel;
                // viewModel.cardNumber()
                androidx.lifecycle.MutableLiveData<String> viewModelCardNumberGet = null;
                // Typing without a view model, or with a model whose cardNumber() is null, drops
                // the text without error.
                if (viewModelCardNumber != null) {
                    viewModelCardNumberGet = viewModelCardNumber.cardNumber();


                    if (viewModelCardNumberGet != null) {
                        viewModelCardNumberGet.setValue(((String) etCardNumberandroidTe));
                    }
                }
            }
        };
        // Every bit starts dirty. invalidateAll below then narrows the flags to 0x40, which every
        // mask in executeBindings includes.
        this.mDirtyFlags = -1L;

        this.btnTertiary.setTag(null);
        this.layoutContent.setTag(null);
        this.etCardNumber.setTag(null);
        this.cardNumberLayout.setTag(null);
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[6];
        this.mboundView0.setTag(null);

        this.loaderDb = (LoadingBinding) bindings[8];
        // Links the included loader binding to this one as its container.
        setContainedBinding(this.loaderDb);

        this.titleText.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.loaderDb.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning instead of OR-ing drops any other bits. Nothing is lost, because 0x40
                // alone satisfies every mask in executeBindings.
                mDirtyFlags = 0x40L;
        }
        this.loaderDb.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots passed to updateLiveDataRegistration. Any other id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModelField0((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeModelField1((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeModelField2((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeModelField3((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeModelField4((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelField0(MutableLiveData LiveData, int fieldId) {
        // Field id 0 means the whole LiveData value changed, and only that sets the bit and
        // returns true. onChangeModelField1 to 4 follow the same rule with bits 0x2, 0x4, 0x8 and
        // 0x10.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelField1(MutableLiveData LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelField2(MutableLiveData LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelField3(MutableLiveData LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelField4(MutableLiveData LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The loader gets the same owner, so its LiveData are observed over the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.loaderDb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable CardUiModel ViewModel) {
        // The new model's LiveData are not read here. Bit 0x20 makes every block in
        // executeBindings re-read and re-register them on the next pass.
        this.viewModel = ViewModel;
        synchronized (this) {
                mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and zeroing under the lock means a change that arrives while views are
        // being updated sets a fresh bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCardNumberError = null;
        LiveData<java.lang.String> viewModelCardNumberErrorGet = null;
        LiveData<java.lang.String> viewModelCardNumberGet = null;
        java.lang.String viewModelCardNumber = null;
        boolean viewModelNotAvailableVisibility = false;
        java.lang.String viewModelLabel = null;
        java.lang.String viewModelTitle = null;
        LiveData<java.lang.Boolean> viewModelLoading = null;
        LiveData<java.lang.String> viewModelTitleGet = null;
        LiveData<java.lang.String> viewModelLabelGet = null;
        app.card.CardUiModel viewModel = this.viewModel;
        java.lang.Boolean viewModelLoadingGetJavaLangObjectNullviewModelLoadingGetIndexOfTrue = null;

        // Each block's mask is its own LiveData bit plus 0x20 and 0x40, so a new model or a full
        // rebind re-reads all five values.
        if ((dirtyFlags & 0x7fL) != 0) {
            // If dirtyFlags is 0x1 (label changed), only this block and the labelText update below
            // match; 0x1 & 0x62 is 0, so the other reads are skipped.
            if ((dirtyFlags & 0x61L) != 0) {
                        // read viewModel.label()
                        viewModelLabelGet = ((viewModel != null) ? viewModel.label() : null);

                        // Re-registering under id 0 moves observation to the current model's
                        // label. With no model, null is passed.
                        updateLiveDataRegistration(0, viewModelLabelGet);


                        if (viewModelLabelGet != null) {
                            // read viewModel.label().getValue()
                            viewModelLabel = viewModelLabelGet.getValue();
                        }
                    }
            if ((dirtyFlags & 0x62L) != 0) {
                        // read viewModel.cardNumberError()
                        viewModelCardNumberErrorGet = ((viewModel != null) ? viewModel.cardNumberError() : null);

                        updateLiveDataRegistration(1, viewModelCardNumberErrorGet);


                        if (viewModelCardNumberErrorGet != null) {
                            // read viewModel.cardNumberError().getValue()
                            viewModelCardNumberError = viewModelCardNumberErrorGet.getValue();
                        }
                    }
            if ((dirtyFlags & 0x64L) != 0) {
                        // read viewModel.loading()
                        viewModelLoading = ((viewModel != null) ? viewModel.loading() : null);

                        updateLiveDataRegistration(2, viewModelLoading);


                        if (viewModelLoading != null) {
                            // read viewModel.loading().getValue()
                            viewModelLoadingGetJavaLangObjectNullviewModelLoadingGetIndexOfTrue = viewModelLoading.getValue();
                        }


                        // read !viewModel.loading().getValue()
                        viewModelNotAvailableVisibility = safeUnbox(!safeUnbox(viewModelLoadingGetJavaLangObjectNullviewModelLoadingGetIndexOfTrue));
                    }
            if ((dirtyFlags & 0x68L) != 0) {
                        // read viewModel.title()
                        viewModelTitleGet = ((viewModel != null) ? viewModel.title() : null);

                        updateLiveDataRegistration(3, viewModelTitleGet);


                        if (viewModelTitleGet != null) {
                            // read viewModel.title().getValue()
                            viewModelTitle = viewModelTitleGet.getValue();
                        }
                    }
            if ((dirtyFlags & 0x70L) != 0) {
                        // read viewModel.cardNumber()
                        viewModelCardNumberGet = ((viewModel != null) ? viewModel.cardNumber() : null);

                        updateLiveDataRegistration(4, viewModelCardNumberGet);


                        if (viewModelCardNumberGet != null) {
                            // read viewModel.cardNumber().getValue()
                            viewModelCardNumber = viewModelCardNumberGet.getValue();
                        }
                    }
            }
        // The button and the content container both take the negated loading flag. The loader
        // receives the raw Boolean, which may be null.
        if ((dirtyFlags & 0x64L) != 0) {
            ViewExtensions.setVisibleOrGone(this.btnTertiary, viewModelNotAvailableVisibility);
            ViewExtensions.setVisibleOrGone(this.layoutContent, viewModelNotAvailableVisibility);

                    this.loaderDb.setStateValue(viewModelLoadingGetJavaLangObjectNullviewModelLoadingGetIndexOfTrue);
                }
        if ((dirtyFlags & 0x70L) != 0) {
            // Runs after any cardNumber change, including changes the inverse callback wrote from
            // this same field.
            TextViewBindingAdapter.setText(this.etCardNumber, viewModelCardNumber);
        }
        // The watcher is attached only when bit 0x40 is set, which invalidateAll does. Setting a
        // new view model alone (0x20) keeps the existing watcher.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etCardNumber, null, null, null, callback);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            ViewExtensions.setErrorText(this.cardNumberLayout, viewModelCardNumberError);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, viewModelLabel);
        }
        // Runs the loader's pending bindings in the same pass, so the state value set above
        // reaches its views.
        executeBindingsOn(loaderDb);
    }
}
