/*
 * Builds a horizontal row of three NumberPicker wheels for year, month and day, each showing the
 * items of a RangeItemProvider by position. Changing the year or month recomputes the day range
 * through updateDays, which keeps the chosen day wherever it still fits. setDate and getDate
 * convert between a Calendar and the wheel positions, so callers never handle indexes.
 */
package picker;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

import adapter.ItemProvider;
import adapter.RangeItemProvider;

/**
 * 日期滚轮：年、月、日三个滚轮，日的范围随年月变化。
 * Years run from START_YEAR to the current year.
 */
public class DatePickerView extends LinearLayout {

    public enum DatePickerType {
        YEAR_MONTH_DAY
    }

    /**
     * Lower bound of the year wheel; setDate also clamps earlier years to it.
     */
    private static final int START_YEAR = 1900;

    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;
    /**
     * Each wheel's value is an index into its provider, so values are read back through getItem
     * and written through indexOf.
     */
    private RangeItemProvider yearItems;
    private RangeItemProvider monthItems;
    private RangeItemProvider dayItems;

    public DatePickerView(Context context, DatePickerType type) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = addWheel(context);
        monthWheel = addWheel(context);
        dayWheel = addWheel(context);

        yearItems = new RangeItemProvider(START_YEAR, Calendar.getInstance().get(Calendar.YEAR));
        monthItems = new RangeItemProvider(1, 12);
        setItems(yearWheel, yearItems);
        setItems(monthWheel, monthItems);
        // The year list does not wrap, so scrolling past the current year does not jump back to
        // the first year.
        yearWheel.setWrapSelectorWheel(false);

        NumberPicker.OnValueChangeListener rangeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearWheel.setOnValueChangedListener(rangeListener);
        monthWheel.setOnValueChangedListener(rangeListener);
        // This first call runs while dayItems is still null, so the day starts at 1.
        updateDays();
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        // Stops the wheel's text field from taking focus, so values change only by scrolling.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // A zero width with weight 1 gives the three wheels equal shares of the row.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        addView(wheel, params);
        return wheel;
    }

    /**
     * Shows every item of the provider on the wheel; the wheel's value is the item's position.
     */
    private static void setItems(NumberPicker wheel, ItemProvider items) {
        String[] values = new String[items.getCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(items.getItem(i));
        }
        // The old labels must go before the range shrinks or grows past their count.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
    }

    /**
     * Day range follows the chosen year and month; a day past the new month's end moves to its last
     * day, e.g. 31 when switching to April gives 30.
     */
    private void updateDays() {
        // clear() zeroes the other fields, so only the year, the month and day 1 shape the
        // calendar whose month length is read.
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(getYear(), getMonth() - 1, 1);
        // getActualMaximum gives the length of that particular month, for example 30 for April.
        int lastDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = dayItems == null ? 1 : getDay();
        dayItems = new RangeItemProvider(1, lastDay);
        setItems(dayWheel, dayItems);
        dayWheel.setValue(dayItems.indexOf(Math.min(day, lastDay)));
    }

    private int getYear() {
        return (int) yearItems.getItem(yearWheel.getValue());
    }

    private int getMonth() {
        return (int) monthItems.getItem(monthWheel.getValue());
    }

    private int getDay() {
        return (int) dayItems.getItem(dayWheel.getValue());
    }

    /**
     * A year outside the wheel's range is moved to the nearest end.
     */
    public void setDate(Calendar date) {
        int year = Math.max(START_YEAR, Math.min(date.get(Calendar.YEAR),
                (int) yearItems.getItem(yearItems.getCount() - 1)));
        yearWheel.setValue(yearItems.indexOf(year));
        // Calendar.MONTH counts from 0, so adding 1 maps it onto the wheel's 1 to 12.
        monthWheel.setValue(monthItems.indexOf(date.get(Calendar.MONTH) + 1));
        // The day range must be rebuilt for the new year and month before the day is set, or
        // indexOf would search the old range.
        updateDays();
        // getCount() serves as the month's last day here, so a 31 in a 30-day month selects 30.
        dayWheel.setValue(dayItems.indexOf(Math.min(date.get(Calendar.DAY_OF_MONTH), dayItems.getCount())));
    }

    public Calendar getDate() {
        Calendar date = Calendar.getInstance();
        date.clear();
        // Months go back to zero-based here. After clear() the time fields read as zero, so the
        // result is the start of that day.
        date.set(getYear(), getMonth() - 1, getDay());
        return date;
    }
}
