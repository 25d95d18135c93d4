package com.tordaro.jainstotra;

import static com.tordaro.jainstotra.AppHost.iconTag;
import static com.tordaro.jainstotra.AppHost.row;
import static com.tordaro.jainstotra.AppHost.startMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.tordaro.jainstotra.modal.JSTextView;
import com.tordaro.jainstotra.modal.JainPaath.StotraType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsEveryRowWithItsIcon() throws Exception {
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.paathListView);
        assertEquals(40, list.getCount());
        assertEquals("पाठ", ((JSTextView) row(main, StotraType.StotraTypeNone).findViewById(R.id.paathText)).getText().toString());
        assertEquals("मुनिश्री क्षमासागरजी महाराज की कविताएँ",
                ((JSTextView) row(main, StotraType.StotraTypeKshamasagarjiPoems).findViewById(R.id.paathText)).getText().toString());

        List<StotraType> sections = Arrays.asList(StotraType.StotraTypeNone, StotraType.StotraTypeMaxPaath, StotraType.StotraTypeMaxStotra,
                StotraType.StotraTypeMaxAarti, StotraType.StotraTypeMaxChalisa, StotraType.StotraTypeMaxValue);
        for (int i = 0; i < 40; i++) {
            StotraType type = StotraType.values()[i];
            ColorDrawable background = (ColorDrawable) row(main, type).findViewById(R.id.row).getBackground();
            assertEquals(type.name(), sections.contains(type), background != null && background.getColor() == main.getColor(R.color.row_section_color));
        }
        assertEquals(555, iconTag(main, StotraType.StotraTypeNamokarPaath));
        assertEquals(222, iconTag(main, StotraType.StotraTypeMeriBhavnaPaath));
        assertEquals(333, iconTag(main, StotraType.StotraTypeManglashtak));
        assertTrue(new File(MainActivity.getRootDirPath()).isDirectory());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        AppHost.waitFor(() -> !alarms.getScheduledAlarms().isEmpty());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(120000L, alarm.interval);
        assertEquals(13 * 60 + 5, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        assertTrue(shadowOf(alarm.operation).isActivityIntent());
        assertTrue(shadowOf(alarm.operation).isImmutable());
    }

    @Test
    public void selectionIsClearedOnItsOwnRow() {
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.paathListView);
        int poems = StotraType.StotraTypeKshamasagarjiPoems.ordinal();
        View hover = row(main, StotraType.StotraTypeKshamasagarjiPoems).findViewById(R.id.hoverview);
        list.getOnItemSelectedListener().onItemSelected(list, row(main, StotraType.StotraTypeKshamasagarjiPoems), poems, poems);
        assertEquals(Color.GRAY, ((ColorDrawable) hover.getBackground()).getColor());
        list.getOnItemSelectedListener().onNothingSelected(list);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) hover.getBackground()).getColor());
    }

    @Test
    public void menuOpensAboutUsAndOffersFeedbackMail() {
        MainActivity main = startMain();
        ViewGroup header = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) header.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(main).clearNextStartedActivities();

        main.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.about_us_id, 0);
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        Robolectric.buildActivity(AboutUsActivity.class, about).setup();

        main.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.email_us_id, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"feedback@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Jain Stotra(android) feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void panelToggleSwitchesHeightAndTag() {
        MainActivity main = startMain();
        View panel = main.findViewById(R.id.audioviewparent);
        Button toggle = (Button) ((ViewGroup) panel).getChildAt(0);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, main.getResources().getDisplayMetrics());
        assertEquals((int) (110 * dp), panel.getLayoutParams().height);

        toggle.performClick();
        assertEquals((int) (20 * dp), panel.getLayoutParams().height);
        assertEquals(main.getString(R.string.collapsed_tag), toggle.getTag());
        toggle.performClick();
        assertEquals((int) (110 * dp), panel.getLayoutParams().height);
        assertEquals(main.getString(R.string.expanded_tag), toggle.getTag());
    }

    @Test
    public void dailyQuoteOpensOnceADay() {
        MainActivity main = startMain();
        Intent quote = shadowOf(main).getNextStartedActivity();
        assertEquals(DailyQuoteActivity.class.getName(), quote.getComponent().getClassName());
        DailyQuoteActivity shown = Robolectric.buildActivity(DailyQuoteActivity.class, quote).setup().get();
        String text = AppHost.text(shown, R.id.quoteText);
        assertTrue(text, Arrays.asList(main.getResources().getStringArray(R.array.daily_quotes)).contains(text));

        MainActivity again = startMain();
        assertFalse(DailyQuoteActivity.shouldAddView(again));
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void hindiConvertUniEscapesAllButPrintableAscii() {
        assertEquals("\\u092e\\u0947 ok\\u000a", MainActivity.HindiConvertUni("मे ok\n"));
    }
}
