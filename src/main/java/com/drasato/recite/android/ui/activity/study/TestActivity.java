/*
 * Opens a date picker dialog at start that keeps a Calendar set to the chosen date; both the
 * picker's change listener and the "设置" button write into the same calendar.
 */
package com.drasato.recite.android.ui.activity.study;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.drasato.recite.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TestActivity extends Activity {
    
    /**
     * Starts at the current date; the picker and its dialog button both update it.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    
    private void showDatePickerDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.day_datepicker, null);
        
        final DatePicker datePicker = (DatePicker)view.findViewById(R.id.datePicker);
        // The picker starts at the calendar's date; month is zero-based in both DatePicker and
        // Calendar.MONTH.
        datePicker.init(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Every scroll is written at once, so the calendar already holds the
                        // picked date before "设置" is pressed.
                        calendar.set(year, monthOfYear, dayOfMonth);
                    }
        });
        
        new AlertDialog.Builder(this)
        .setView(view)
        .setNeutralButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Writes the picker's final date again when the button is pressed.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            }
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // Closes the dialog without undoing changes the listener has already made.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        })
        .create()
        .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        
        // The dialog opens as soon as the layout is set.
        showDatePickerDialog();
    }

}
