/*
 * Shows a card with a map point's title, address, phone, business hours and email near the bottom
 * of a container. Each showAt removes the previous card, inflates a fresh one, positions it from
 * the container's height and fills each text field. Any field whose value is null or blank is
 * hidden.
 */
package com.melnetro.myenel.points.map.overlays;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melnetro.myenel.common.service.responses.EnelPoint;
import com.melnetro.myenel.common.utils.DimenUtils;

import ro.ppcenergy.myppc.R;

public class LocationOverlay {
    private TextView titleView;
    private View root;
    private TextView addressView, phoneView, hoursView, emailView;
    /**
     * This is the context of the first caller of getInstance, used for inflation and dp conversion
     * for as long as the shared instance lives.
     */
    private Context context;

    protected LocationOverlay(Context context) {
        this.context = context;
        inflateViews();
    }

    private void bindAddress(EnelPoint point) {
        // A value of only spaces counts as empty, so "  " hides the view just as null does; the
        // other bind methods apply the same test.
        if (point.getAddress() == null || point.getAddress().trim().length() == 0)
            addressView.setVisibility(View.GONE);
        else {
            addressView.setVisibility(View.VISIBLE);
            addressView.setText(point.getAddress());
        }
    }

    private void bindProgram(EnelPoint point) {
        if (point.program != null && point.program.trim().length() != 0) {
            hoursView.setVisibility(View.VISIBLE);
            hoursView.setText(point.program);
        } else
            hoursView.setVisibility(View.GONE);
    }


    private void bindEmail(EnelPoint point) {
        if (point.email != null && point.email.trim().length() != 0) {
            emailView.setVisibility(View.VISIBLE);
            emailView.setText(point.email);
        } else
            emailView.setVisibility(View.GONE);
    }

    private void bindTitle(EnelPoint point) {
        if (point.titlu != null && point.titlu.trim().length() != 0) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(point.titlu);
        } else
            titleView.setVisibility(View.GONE);
    }

    private void bindPhone(EnelPoint point) {
        if (point.tel != null && point.tel.trim().length() != 0) {
            phoneView.setVisibility(View.VISIBLE);
            phoneView.setText(point.tel);
        } else
            phoneView.setVisibility(View.GONE);
    }


    public void inflateViews() {
        // With a null parent, the layout's own root layout params are dropped, which is why showAt
        // sets params explicitly.
        root = LayoutInflater.from(this.context).inflate(R.layout.overlay_location, null);

        titleView = root.findViewById(R.id.tv_title);
        addressView = root.findViewById(R.id.tv_address);
        phoneView = root.findViewById(R.id.tv_phone_number);
        hoursView = root.findViewById(R.id.tv_business_hours);
        emailView = root.findViewById(R.id.tv_email);
    }


    public void showAt(FrameLayout container, EnelPoint point) {
        // With a fresh root on every call, addView never gets a view that already has a parent,
        // which would throw. The previous card is taken off the container first.
        container.removeView(root);
        inflateViews();

        // A height of zero means the container has not been laid out yet. The exception comes
        // after the old card was removed, so the map is left with no card.
        int containerHeight = container.getHeight();

        if (containerHeight == 0) throw new LayoutNotReadyException();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        // A 40 dp side margin, converted to pixels for the current density.
        int margin = (int) DimenUtils.dpToPx(40, context);

        params.setMargins(margin, 0, margin, 0);
        params.gravity = Gravity.BOTTOM;
        // The card sits half the container height plus a random extra above the bottom. For
        // example, a 1200 px container and an extra of 75 give a bottom margin of 675 px.
        params.bottomMargin = containerHeight / 2 + OverlayMargins.getBottomMargin();
        root.setLayoutParams(params);
        container.addView(root); // finally present this view on the map

        // The card was just inflated, so each field starts from the layout's defaults and each
        // bind decides its own visibility.
        bindTitle(point);
        bindAddress(point);
        bindPhone(point);
        bindProgram(point);
        bindEmail(point);
    }

    private static LocationOverlay instance;

    /**
     * The first call fixes the context; after that, the instance and that context stay in this
     * static field and later contexts are ignored.
     */
    public static LocationOverlay getInstance(Context context) {
        if (instance == null) instance = new LocationOverlay(context);
        return instance;
    }
}
