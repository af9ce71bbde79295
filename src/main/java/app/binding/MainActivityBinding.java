/*
 * Binds the main activity layout, rooted at a ConstraintLayout, to its back button, content frame,
 * logo, toolbar and title. inflate creates the activity_main view tree and hands its root to bind.
 * bind looks up the five children in order and throws a NullPointerException naming the first id
 * it cannot find. Callers can use inflate for a fresh tree or bind for one that already exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import me.grantland.widget.AutofitTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class MainActivityBinding implements ViewBinding {
        public final AppCompatImageButton btnBack;
        public final FrameLayout contentFrame;
        public final AppCompatImageView ivLogo;
        public final Toolbar toolbar;
        public final AutofitTextView tvTitle;
    private final ConstraintLayout root;

    private MainActivityBinding(ConstraintLayout root2, AppCompatImageButton backButton, FrameLayout contentFrame, AppCompatImageView logoView, Toolbar toolbar, AutofitTextView titleView) {
        this.root = root2;
        this.btnBack = backButton;
        this.contentFrame = contentFrame;
        this.ivLogo = logoView;
        this.toolbar = toolbar;
        this.tvTitle = titleView;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Shorthand for inflating with no parent and no attaching; the returned root is detached, and
     * the caller places getRoot() itself.
     */
    public static MainActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes inflate return the layout's own root rather
        // than the parent, which is what bind needs. A non-null parent still supplies the layout
        // params.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // Attaching is done here by hand instead, so parent must be non-null when attachToParent
        // is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView must be a ConstraintLayout holding all five ids. id keeps the last id
     * tried so that the exception can name it.
     */
    public static MainActivityBinding bind(View rootView) {
        int id = R.id.btn_back;
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
        if (appCompatImageButton != null) {
            id = R.id.content_frame;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout != null) {
                id = R.id.iv_logo;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (appCompatImageView != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        id = R.id.tv_title;
                        AutofitTextView autofitTextView = (AutofitTextView) ViewBindings.findChildViewById(rootView, id);
                        if (autofitTextView != null) {
                            return new MainActivityBinding((ConstraintLayout) rootView, appCompatImageButton, frameLayout, appCompatImageView, toolbar, autofitTextView);
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; getResourceName turns the int id into its readable
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
