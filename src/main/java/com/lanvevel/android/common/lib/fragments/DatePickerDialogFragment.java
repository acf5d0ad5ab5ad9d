package com.lanvevel.android.common.lib.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Lets the user pick a date and hands it to a {@link DateListener}. Opens at the date given to
 * {@link #create(Date)}, or at today's date.
 */
public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static final String TAG = DatePickerDialogFragment.class.getSimpleName();

    private static final String ARG_DATE = "date";

    private DateListener listener;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Picker that opens at the given date.
     */
    public static DatePickerDialogFragment create(final Date date) {
        final Bundle args = new Bundle(1);
        args.putLong(ARG_DATE, date.getTime());

        final DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDatePickedListener(final DateListener listener) {
        this.listener = listener;
    }

    /**
     * Told when the dialog closes, whether a date was picked or not.
     */
    public void setOnDismissListener(final DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Calendar calendar = startCalendar();
        return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The picked date keeps the time of day of the date the picker opened at.
     */
    @Override
    public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
        final Calendar calendar = startCalendar();
        calendar.set(year, monthOfYear, dayOfMonth);
        if (listener != null) {
            listener.onDateSelected(calendar.getTime());
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    private Calendar startCalendar() {
        final Calendar calendar = Calendar.getInstance();
        final Bundle args = getArguments();
        if (args != null) {
            calendar.setTimeInMillis(args.getLong(ARG_DATE));
        }
        return calendar;
    }
}
