/*
 * Shows one quote chosen by a day number and records that day in private preferences.
 * shouldAddView compares the stored day with today, so a caller can skip the screen once today's
 * quote has been shown. The day is recorded only in onCreate, after the quote has been set.
 */
package com.tordaro.jainstotra;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import com.tordaro.jainstotra.modal.JSTextView;

import java.util.Calendar;

/**
 * Shows the quote of the day, once a day: the day it was last shown is kept in the preferences.
 */
public class DailyQuoteActivity extends BaseActivity {

    private static final String PREFERENCES = "daily_quote";
    private static final String SHOWN_DAY = "shown_day";

    public static boolean shouldAddView(Context context) {
        // The default of -1 never equals today(), which is always positive, so the quote counts as
        // not yet shown until the first onCreate.
        return preferences(context).getInt(SHOWN_DAY, -1) != today();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static int today() {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR is at most 366, under 1000, so each day of each year gets its own number:
        // year Y on day 45 gives Y*1000+45.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_daily_quote);

        String[] quotes = getResources().getStringArray(R.array.daily_quotes);
        JSTextView quote = findViewById(R.id.quoteText);
        int day = today();
        // day is positive, so the remainder lies in 0..length-1, and consecutive days within a
        // year take consecutive quotes, wrapping at the array's end.
        quote.setText(quotes[day % quotes.length]);
        // apply saves in the background, and shouldAddView reads this value back.
        preferences(this).edit().putInt(SHOWN_DAY, day).apply();
    }
}
