/*
 * Connects a dialog's email, phone and SMS inputs, their layouts, two buttons, message text and an
 * included loader to LiveData values of a ProfileUiModel, in both directions. executeBindings
 * registers each LiveData under a field number n. When one changes, onFieldChange sets bit 1<<n in
 * mDirtyFlags and a rebind follows, which snapshots and clears the flags, re-reads the dirty
 * values and sets only the matching views. setViewModel sets bit 14 and invalidateAll bit 15;
 * every value mask includes both, so either forces a full pass. Edits flow back through three
 * inverse listeners into the view model's MutableLiveData.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.core.BindingAdapters;

/**
 * negativeButton, positiveButton, the inputs and their layouts, messageText and the viewModel
 * field used here are inherited from the parent class, which receives the views through super.
 */
public class LoaderDialogBindingImpl extends UpdateInfoClientDialogBinding  {

    /**
     * Tells mapBindings that the view at index 9 contains the include_loader_db layout, whose
     * binding goes to slot 11 of a 15-slot array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(9, 
            new String[] {"include_loader_db"},
            new int[] {11},
            new int[] {ro.ppcenergy.myppc.R.layout.include_loader_db});
        // Views with IDs but no expressions get fixed slots 12 to 14, so the constructor can read
        // them by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ro.ppcenergy.myppc.R.id.tv_title, 12);
        sViewsWithIds.put(ro.ppcenergy.myppc.R.id.tv_message, 13);
        sViewsWithIds.put(ro.ppcenergy.myppc.R.id.dialog_buttons, 14);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    /**
     * Binding of the included loader; invalidation, pending checks, lifecycle owner and execution
     * are all forwarded to it.
     */
    @NonNull
    private final app.binding.LoadingBinding mboundView11;
    /**
     * Two-way binding for emailInput: each text edit is pushed into viewModel.email. With no view
     * model, or a null email LiveData, the edit is dropped. viewModel is read at edit time, so
     * the listener follows a view model set later.
     */
    private androidx.databinding.InverseBindingListener mboundView10androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email.getValue()
            //         is viewModel.email.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
            app.account.ProfileUiModel viewModel = LoaderDialogBindingImpl.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = viewModel.getEmail();
                if (viewModelEmail != null) {
                    viewModelEmail.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as the email listener: phoneInput's text goes into getPhone's MutableLiveData,
     * or is dropped when the view model or that LiveData is null.
     */
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.getValue()
            //         is viewModel.phone.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneInput);
            app.account.ProfileUiModel viewModel = LoaderDialogBindingImpl.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = viewModel.getPhone();
                if (viewModelPhone != null) {
                    viewModelPhone.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same again for smsInput and getSms; all three listeners are attached in executeBindings'
     * initial-binding block.
     */
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.sms.getValue()
            //         is viewModel.sms.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(smsInput);
            app.account.ProfileUiModel viewModel = LoaderDialogBindingImpl.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSms = viewModel.getSms();
                if (viewModelSms != null) {
                    viewModelSms.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks root once and fills a 15-element array with views and the include's
     * binding, which the private constructor unpacks by index.
     */
    public LoaderDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LoaderDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 matches the field numbers 0 to 13 that executeBindings registers.
        super(bindingComponent, root, 14
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            );
        // Tags that marked these views for mapBindings are cleared once the views are stored.
        this.negativeButton.setTag(null);
        this.positiveButton.setTag(null);
        this.emailInput.setTag(null);
        this.emailInputLayout.setTag(null);
        this.phoneInput.setTag(null);
        this.phoneInputLayout.setTag(null);
        this.smsInput.setTag(null);
        this.smsInputLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 9 is the include's container named in sIncludes.
        this.mboundView1 = (android.widget.FrameLayout) bindings[9];
        this.mboundView1.setTag(null);
        this.mboundView11 = (app.binding.LoadingBinding) bindings[11];
        // Registers the included binding as contained, so its rebinds run as part of this binding.
        setContainedBinding(this.mboundView11);
        this.messageText.setTag(null);
        // Tags root with this binding so DataBindingUtil.getBinding can find it from the view.
        setRootTag(root);
        // Sets the initial-binding bit, so the first executeBindings treats every value as dirty
        // and also attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            setViewModel((app.account.ProfileUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 14 is in every value mask, so the next pass re-reads and re-registers every LiveData of
     * the new view model. Example: passing null unregisters all fourteen fields. The views then
     * get null text and errors, false for messageVisible, emailVisible and emailEnabled, and input
     * type 0. notDirty becomes true, since a null dirty unboxes to false.
     */
    public void setViewModel(@Nullable app.account.ProfileUiModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUsernameValid((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeEmailValid((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeProgress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeButtonEnabled((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeHint((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeErrorText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeInputType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeLoading((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeSaveEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeDirty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeCancelEnabled((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeDialogVisible((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the observed LiveData's value changed; any other fieldId is ignored and
     * returns false. The helpers below differ only in the bit they set.
     */
    private boolean onChangeUsernameValid(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUsernameValid, int fieldId) {
        if (fieldId == 0) {
            // The lock pairs with executeBindings' copy-and-clear, so this bit lands either in the
            // current snapshot or in the next pass, never lost between them.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmailValid(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEmailValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgress(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtonEnabled(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHint(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 is field 7, the getEmailError LiveData in executeBindings.
     */
    private boolean onChangeErrorText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInputType(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInputType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSaveEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSaveEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDirty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDirty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 is field 12, the getInputType LiveData read by the 0xd000 block.
     */
    private boolean onChangeCancelEnabled(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCancelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 is field 13, the getSms LiveData read by the 0xe000 block that sets smsInput's
     * text.
     */
    private boolean onChangeDialogVisible(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDialogVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock: a change arriving while views update sets a fresh bit for
        // the next pass instead of being wiped by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one view model even if setViewModel runs
        // meanwhile.
        app.account.ProfileUiModel viewModel = this.viewModel;
        boolean messageVisible;
        boolean emailVisible;
        java.lang.String emailText;
        java.lang.String emailHint;
        java.lang.String phoneText;
        java.lang.String smsError;
        java.lang.String smsHint;
        java.lang.String emailError;
        java.lang.String phoneHint;
        java.lang.String phoneError;
        boolean emailEnabled;
        java.lang.Boolean dirty;
        boolean notDirty;
        int inputType;
        java.lang.String smsText;

        // 0xffff covers all 16 flag bits; with none set no value is read and no view setter below
        // matches, so only the loader's bindings run.
        if ((dirtyFlags & 0xffffL) != 0) {
            // Each block tests its own bit n plus 0xc000, e.g. field 0 uses 0x1 | 0xc000 = 0xc001.
            // updateLiveDataRegistration(n, ld) observes ld as field n, replacing whatever was
            // there, and unregisters field n when ld is null.
            if ((dirtyFlags & 0xc001L) != 0) {
                LiveData<java.lang.Boolean> viewModelMessageVisible;
                if (viewModel != null) {
                    viewModelMessageVisible = viewModel.isMessageVisible();
                } else {
                    viewModelMessageVisible = null;
                }
                updateLiveDataRegistration(0, viewModelMessageVisible);
                // safeUnbox maps a null Boolean to false, so a missing view model, LiveData or
                // value all give messageVisible false.
                messageVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMessageVisible != null ? viewModelMessageVisible.getValue() : null);
            } else {
                messageVisible = false;
            }
            if ((dirtyFlags & 0xc002L) != 0) {
                LiveData<java.lang.Boolean> viewModelEmailVisible;
                if (viewModel != null) {
                    viewModelEmailVisible = viewModel.isEmailVisible();
                } else {
                    viewModelEmailVisible = null;
                }
                updateLiveDataRegistration(1, viewModelEmailVisible);
                emailVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEmailVisible != null ? viewModelEmailVisible.getValue() : null);
            } else {
                emailVisible = false;
            }
            if ((dirtyFlags & 0xc004L) != 0) {
                LiveData<java.lang.String> viewModelEmail;
                if (viewModel != null) {
                    viewModelEmail = viewModel.getEmail();
                } else {
                    viewModelEmail = null;
                }
                updateLiveDataRegistration(2, viewModelEmail);
                if (viewModelEmail != null) {
                    // getValue may be null before any value is set, and that null goes to setText
                    // as is.
                    emailText = viewModelEmail.getValue();
                } else {
                    emailText = null;
                }
            } else {
                emailText = null;
            }
            if ((dirtyFlags & 0xc008L) != 0) {
                LiveData<java.lang.String> viewModelEmailHint;
                if (viewModel != null) {
                    viewModelEmailHint = viewModel.getEmailHint();
                } else {
                    viewModelEmailHint = null;
                }
                updateLiveDataRegistration(3, viewModelEmailHint);
                if (viewModelEmailHint != null) {
                    emailHint = viewModelEmailHint.getValue();
                } else {
                    emailHint = null;
                }
            } else {
                emailHint = null;
            }
            if ((dirtyFlags & 0xc010L) != 0) {
                LiveData<java.lang.String> viewModelPhone;
                if (viewModel != null) {
                    viewModelPhone = viewModel.getPhone();
                } else {
                    viewModelPhone = null;
                }
                updateLiveDataRegistration(4, viewModelPhone);
                if (viewModelPhone != null) {
                    phoneText = viewModelPhone.getValue();
                } else {
                    phoneText = null;
                }
            } else {
                phoneText = null;
            }
            if ((dirtyFlags & 0xc020L) != 0) {
                LiveData<java.lang.String> viewModelSmsError;
                if (viewModel != null) {
                    viewModelSmsError = viewModel.getSmsError();
                } else {
                    viewModelSmsError = null;
                }
                updateLiveDataRegistration(5, viewModelSmsError);
                if (viewModelSmsError != null) {
                    smsError = viewModelSmsError.getValue();
                } else {
                    smsError = null;
                }
            } else {
                smsError = null;
            }
            if ((dirtyFlags & 0xc040L) != 0) {
                LiveData<java.lang.String> viewModelSmsHint;
                if (viewModel != null) {
                    viewModelSmsHint = viewModel.getSmsHint();
                } else {
                    viewModelSmsHint = null;
                }
                updateLiveDataRegistration(6, viewModelSmsHint);
                if (viewModelSmsHint != null) {
                    smsHint = viewModelSmsHint.getValue();
                } else {
                    smsHint = null;
                }
            } else {
                smsHint = null;
            }
            if ((dirtyFlags & 0xc080L) != 0) {
                LiveData<java.lang.String> viewModelEmailError;
                if (viewModel != null) {
                    viewModelEmailError = viewModel.getEmailError();
                } else {
                    viewModelEmailError = null;
                }
                updateLiveDataRegistration(7, viewModelEmailError);
                if (viewModelEmailError != null) {
                    emailError = viewModelEmailError.getValue();
                } else {
                    emailError = null;
                }
            } else {
                emailError = null;
            }
            if ((dirtyFlags & 0xc100L) != 0) {
                LiveData<java.lang.String> viewModelPhoneHint;
                if (viewModel != null) {
                    viewModelPhoneHint = viewModel.getPhoneHint();
                } else {
                    viewModelPhoneHint = null;
                }
                updateLiveDataRegistration(8, viewModelPhoneHint);
                if (viewModelPhoneHint != null) {
                    phoneHint = viewModelPhoneHint.getValue();
                } else {
                    phoneHint = null;
                }
            } else {
                phoneHint = null;
            }
            if ((dirtyFlags & 0xc200L) != 0) {
                LiveData<java.lang.String> viewModelPhoneError;
                if (viewModel != null) {
                    viewModelPhoneError = viewModel.getPhoneError();
                } else {
                    viewModelPhoneError = null;
                }
                updateLiveDataRegistration(9, viewModelPhoneError);
                if (viewModelPhoneError != null) {
                    phoneError = viewModelPhoneError.getValue();
                } else {
                    phoneError = null;
                }
            } else {
                phoneError = null;
            }
            if ((dirtyFlags & 0xc400L) != 0) {
                LiveData<java.lang.Boolean> viewModelEmailEnabled;
                if (viewModel != null) {
                    viewModelEmailEnabled = viewModel.isEmailEnabled();
                } else {
                    viewModelEmailEnabled = null;
                }
                updateLiveDataRegistration(10, viewModelEmailEnabled);
                // A null Boolean becomes false, so emailInput stays disabled until this LiveData
                // holds TRUE.
                emailEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEmailEnabled != null ? viewModelEmailEnabled.getValue() : null);
            } else {
                emailEnabled = false;
            }
            if ((dirtyFlags & 0xc800L) != 0) {
                LiveData<java.lang.Boolean> viewModelIsDirty;
                if (viewModel != null) {
                    viewModelIsDirty = viewModel.isDirty();
                } else {
                    viewModelIsDirty = null;
                }
                updateLiveDataRegistration(11, viewModelIsDirty);
                if (viewModelIsDirty != null) {
                    dirty = viewModelIsDirty.getValue();
                } else {
                    dirty = null;
                }
                // Double unbox: dirty null gives notDirty true, dirty TRUE gives false, dirty
                // FALSE gives true.
                notDirty = androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(dirty));
            } else {
                dirty = null;
                notDirty = false;
            }
            // Field 12: 0x1000 | 0xc000 = 0xd000; a null Integer unboxes to input type 0.
            if ((dirtyFlags & 0xd000L) != 0) {
                LiveData<java.lang.Integer> viewModelInputType;
                if (viewModel != null) {
                    viewModelInputType = viewModel.getInputType();
                } else {
                    viewModelInputType = null;
                }
                updateLiveDataRegistration(12, viewModelInputType);
                inputType = androidx.databinding.ViewDataBinding.safeUnbox(viewModelInputType != null ? viewModelInputType.getValue() : null);
            } else {
                inputType = 0;
            }
            // Field 13: 0x2000 | 0xc000 = 0xe000.
            if ((dirtyFlags & 0xe000L) != 0) {
                LiveData<java.lang.String> viewModelSms;
                if (viewModel != null) {
                    viewModelSms = viewModel.getSms();
                } else {
                    viewModelSms = null;
                }
                updateLiveDataRegistration(13, viewModelSms);
                if (viewModelSms != null) {
                    smsText = viewModelSms.getValue();
                } else {
                    smsText = null;
                }
            } else {
                smsText = null;
            }
        } else {
            // Defaults for a pass with no flags; since every setter below needs a set bit, none of
            // these values is applied.
            smsText = null;
            dirty = null;
            phoneError = null;
            emailEnabled = false;
            phoneText = null;
            phoneHint = null;
            notDirty = false;
            inputType = 0;
            emailText = null;
            emailVisible = false;
            emailError = null;
            emailHint = null;
            smsHint = null;
            messageVisible = false;
            smsError = null;
        }
        // One LiveData, field 11, drives both buttons and the loader: the buttons get notDirty,
        // the loader the raw value, which may be null.
        if ((dirtyFlags & 0xc800L) != 0) {
            BindingAdapters.visible(this.negativeButton, notDirty);
            BindingAdapters.visible(this.positiveButton, notDirty);
            this.mboundView11.setStateValue(dirty);
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            this.emailInput.setEnabled(emailEnabled);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            this.emailInput.setHint(emailHint);
        }
        // setInputType runs only when getBuildSdkInt() reports 3 or more, in addition to field
        // 12's bits.
        if ((dirtyFlags & 0xd000L) != 0 && getBuildSdkInt() >= 3) {
            this.emailInput.setInputType(inputType);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            // TextViewBindingAdapter.setText does nothing when the text is unchanged, so an edit
            // echoed back through the inverse listener and LiveData does not reset the text or
            // cursor.
            TextViewBindingAdapter.setText(this.emailInput, emailText);
        }
        // Watchers are attached only on bit 15, set by invalidateAll, so each input gets its
        // inverse listener then rather than on every value change.
        if ((dirtyFlags & 0x8000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.emailInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView10androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.smsInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            // Errors go to the surrounding input layout, not the edit text; a null error string is
            // passed to BindingAdapters as is.
            BindingAdapters.setFieldErrorText(this.emailInputLayout, emailError);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            BindingAdapters.setVisibleOrGone(this.emailInputLayout, emailVisible);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            this.phoneInput.setHint(phoneHint);
        }
        if ((dirtyFlags & 0xc010L) != 0) {
            TextViewBindingAdapter.setText(this.phoneInput, phoneText);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            BindingAdapters.setFieldErrorText(this.phoneInputLayout, phoneError);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            this.smsInput.setHint(smsHint);
        }
        if ((dirtyFlags & 0xe000L) != 0) {
            TextViewBindingAdapter.setText(this.smsInput, smsText);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            BindingAdapters.setFieldErrorText(this.smsInputLayout, smsError);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            BindingAdapters.setVisibleOrGone(this.messageText, messageVisible);
        }
        // Runs the loader's pending bindings last, so it applies the value setStateValue gave it
        // in this pass.
        executeBindingsOn(mboundView11);
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces that with 0x8000
     * before any pass; every method here reads or writes it under synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isMessageVisible()
        flag 1 (0x2L): viewModel.isEmailVisible()
        flag 2 (0x4L): viewModel.getEmail()
        flag 3 (0x8L): viewModel.getEmailHint()
        flag 4 (0x10L): viewModel.getPhone()
        flag 5 (0x20L): viewModel.getSmsError()
        flag 6 (0x40L): viewModel.getSmsHint()
        flag 7 (0x80L): viewModel.getEmailError()
        flag 8 (0x100L): viewModel.getPhoneHint()
        flag 9 (0x200L): viewModel.getPhoneError()
        flag 10 (0x400L): viewModel.isEmailEnabled()
        flag 11 (0x800L): viewModel.isDirty()
        flag 12 (0x1000L): viewModel.getInputType()
        flag 13 (0x2000L): viewModel.getSms()
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): initial binding
    flag mapping end*/
}
