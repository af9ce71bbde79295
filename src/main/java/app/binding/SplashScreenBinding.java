/*
 * Binds the splash screen layout, rooted at a FrameLayout, to its logo, the progress container and
 * the ProgressWheel. inflate builds the activity_splash_screen tree and passes its root to bind.
 * bind looks up the three children in order and throws a NullPointerException naming the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.pnikosis.materialishprogress.ProgressWheel;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ppcenergy.myppc.R;

public final class SplashScreenBinding implements ViewBinding {
    public final AppCompatImageView ivLogo;
    public final LinearLayout layAppProgress;
    /**
     * Held directly as a ProgressWheel, not wrapped in ProgressBinding as the form layouts do.
     */
    public final ProgressWheel progressWheel;
    private final FrameLayout root;

    private SplashScreenBinding(FrameLayout root2, AppCompatImageView logoView, LinearLayout progressLayout, ProgressWheel progressWheel) {
        this.root = root2;
        this.ivLogo = logoView;
        this.layAppProgress = progressLayout;
        this.progressWheel = progressWheel;
    }

    public FrameLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates without a parent; the returned root is detached, and the caller places getRoot().
     */
    public static SplashScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SplashScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach set to false makes inflate return the layout's own root, which is what bind
        // needs. Attaching is then done by hand, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SplashScreenBinding bind(View rootView) {
        int id = R.id.iv_logo;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (appCompatImageView != null) {
            id = R.id.lay_app_progress;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout != null) {
                id = R.id.progress_whell;
                // Cast straight to ProgressWheel, so progress_whell must be that widget type here.
                ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
                if (progressWheel != null) {
                    return new SplashScreenBinding((FrameLayout) rootView, appCompatImageView, linearLayout, progressWheel);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
