package com.melnetro.myenel.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.melnetro.myenel.common.service.responses.Meter;
import com.melnetro.myenel.common.utils.DecimalFormatter;
import com.melnetro.myenel.index.send.MeterReading;

import ro.ppcenergy.myppc.R;

/**
 * One meter dial on the send-index screen: what the meter is, its last index and a field for the
 * new one. isValid refuses an empty field and an index lower than the last one.
 */
public class MeterView extends LinearLayout {

    private final TextView titleView;
    private final TextView detailsView;
    private final TextView oldIndexView;
    private final TextInputLayout newIndexLayout;
    private final EditText newIndexInput;
    private Meter meter;

    public MeterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_meter, this, true);
        titleView = findViewById(R.id.tv_meter_title);
        detailsView = findViewById(R.id.tv_meter_details);
        oldIndexView = findViewById(R.id.tv_meter_old_index);
        newIndexLayout = findViewById(R.id.meter_new_index_layout);
        newIndexInput = findViewById(R.id.et_meter_new_index);
    }

    /**
     * showSeries is set when the screen lists dials of more than one meter, so each dial names
     * the meter it belongs to.
     */
    public void bind(Meter meter, boolean showSeries) {
        this.meter = meter;
        titleView.setText(meter.meterTypeDetails);
        String dial = getContext().getString(R.string.meter_dial, meter.codeDial);
        if (showSeries) {
            detailsView.setText(getContext().getString(R.string.meter_series, meter.series) + "\n" + dial);
        } else {
            detailsView.setText(dial);
        }
        oldIndexView.setText(getContext().getString(R.string.meter_old_index,
                DecimalFormatter.format(meter.oldIndex), meter.oldDate == null ? "" : meter.oldDate));
        // A reading already sent in this window comes back as newIndex; 0 means none yet.
        if (meter.newIndex != 0) {
            newIndexInput.setText(DecimalFormatter.format(meter.newIndex));
        } else {
            newIndexInput.setText(null);
        }
        newIndexLayout.setError(null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        newIndexInput.setEnabled(enabled);
        newIndexLayout.setEnabled(enabled);
    }

    /**
     * The typed index; call only after isValid returned true.
     */
    public MeterReading getNewIndex() {
        return new MeterReading(meter, parseIndex());
    }

    /**
     * Shows the reason on the field when the index is missing, not a number or lower than the
     * last index.
     */
    public boolean isValid() {
        String text = newIndexInput.getText() == null ? "" : newIndexInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            newIndexLayout.setError(getContext().getString(R.string.meter_index_empty));
            return false;
        }
        Double value;
        try {
            value = parseIndex();
        } catch (NumberFormatException e) {
            value = null;
        }
        if (value == null) {
            newIndexLayout.setError(getContext().getString(R.string.meter_index_invalid));
            return false;
        }
        if (meter != null && value < meter.oldIndex) {
            newIndexLayout.setError(getContext().getString(R.string.meter_index_lower));
            return false;
        }
        newIndexLayout.setError(null);
        return true;
    }

    private double parseIndex() {
        String text = newIndexInput.getText() == null ? "" : newIndexInput.getText().toString().trim();
        return Double.parseDouble(text.replace(',', '.'));
    }
}
