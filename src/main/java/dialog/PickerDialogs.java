/*
 * Builds two AlertDialogs around wheel views: a date wheel whose value goes in and out through a
 * SimpleDateFormat, and a NumberPicker over a list of strings. Each method creates its view, sets
 * the starting value, and reads the value back only when the positive button is pressed, so the
 * callback sees the wheel's final position. Nothing is kept between calls.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import adapter.ListItemProvider;
import picker.DatePickerView;

/**
 * 滚轮选择对话框：日期选择和单项选择。
 * The callbacks run only on the confirm button; cancel or back closes without a callback.
 */
public class PickerDialogs {

    public interface DateCallback {
        void onDateSelected(String date);
    }

    public interface OptionCallback {
        void onOptionSelected(int index);
    }

    /**
     * title is shown as the dialog's title and is also the date pattern: initialDate is read with
     * it and the chosen date is written with it (AddBabyActivity passes R.string.y_m_d). An
     * initialDate that does not match starts the wheels on today.
     */
    public static void showDatePicker(Activity activity, DatePickerView.DatePickerType type, String title,
                                      String initialDate, final DateCallback callback) {
        final SimpleDateFormat format = new SimpleDateFormat(title, Locale.getDefault());
        // Non-lenient parsing rejects impossible dates such as a 32nd day instead of rolling them
        // into the next month, so such input also falls back to today.
        format.setLenient(false);
        final DatePickerView pickerView = new DatePickerView(activity, type);
        Calendar initial = Calendar.getInstance();
        if (!TextUtils.isEmpty(initialDate)) {
            try {
                initial.setTime(format.parse(initialDate));
            } catch (ParseException e) {
                // not a date in this pattern: start on today
            }
        }
        pickerView.setDate(initial);

        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(pickerView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // Formats the picker's date at the moment of the click with the same
                            // pattern the initial value was parsed with, so input and output
                            // always share one format.
                            callback.onDateSelected(format.format(pickerView.getDate().getTime()));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Starts on the selected index; the callback gets the index of the chosen option.
     */
    public static void showOptionPicker(Activity activity, ArrayList<String> options, int selected,
                                        final OptionCallback callback) {
        ListItemProvider<String> items = new ListItemProvider<>(options);
        String[] values = new String[items.getCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(items.getItem(i));
        }
        final NumberPicker wheel = new NumberPicker(activity);
        // Blocking descendant focus keeps the soft keyboard from opening for the picker's inner
        // text field, so the value changes only by scrolling.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(0);
        // Values run from 0 to count-1, so the chosen value is directly the option's index; an
        // empty list gives a max below the min, which NumberPicker rejects.
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        // Wrapping is off, so the wheel stops at the first and the last option.
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(selected);

        new AlertDialog.Builder(activity)
                .setView(wheel)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onOptionSelected(wheel.getValue());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
