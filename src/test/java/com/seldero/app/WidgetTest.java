/*
 * Checks what the home-screen widget shows for the values in its preferences file. It covers
 * calorie and macro text, progress bars, the empty state, the compact layout for short widgets,
 * and the backgrounds and colours picked from theme, opacity and skin. Each test stores values,
 * places a widget through the shadow widget manager and reads the resulting views by id.
 */
package com.seldero.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.*;
import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import unnamed.*;
import uno.tken.nutritrack.R;

public class WidgetTest extends RoboTest {
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final ShadowAppWidgetManager launcher = shadowOf(manager);

    @Before
    public void recreateViews() { launcher.setAlwaysRecreateViewsDuringUpdate(true); }

    /**
     * Takes key-value pairs and stores strings as strings and every other value as a float; commit
     * writes them before any widget is placed.
     */
    private void store(Object... pairs) {
        var editor = app.getSharedPreferences("seldero_widget", 0).edit();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof String s) {
                editor.putString((String) pairs[i], s);
            } else {
                editor.putFloat((String) pairs[i], ((Number) pairs[i + 1]).floatValue());
            }
        }
        editor.commit();
    }

    /**
     * Creates a new widget instance, which runs the provider update, and returns its view.
     */
    private View place() { return launcher.getViewFor(launcher.createWidget(HealthWidgetProvider.class, R.layout.health_widget)); }

    private static String text(View widget, int id) { return ((TextView) widget.findViewById(id)).getText().toString(); }
    private static int progress(View widget, int id) { return ((ProgressBar) widget.findViewById(id)).getProgress(); }
    private static int background(View widget, int id) { return shadowOf(widget.findViewById(id).getBackground()).getCreatedFromResId(); }

    @Test
    public void placedWidgetShowsRemainingPercentAndMacros() {
        store("calories", 2600, "calorieTarget", 2000, "protein", 50, "proteinTarget", 100, "carb", 150,
                "carbTarget", 120, "fat", 30.4, "labelCarb", "Carbohydrate");
        View widget = place();
        // 2600 eaten against a 2000 target leaves -600, and 2600/2000 is 130%, while the ring is
        // capped at 100.
        assertEquals("-600", text(widget, R.id.widget_remaining));
        assertEquals("kcal left \u00b7 2600/2000", text(widget, R.id.widget_unit));
        assertEquals("130%", text(widget, R.id.widget_percent));
        assertEquals(100, progress(widget, R.id.widget_progress));
        // The protein label keeps its default, while the stored labelCarb replaces the carb
        // default.
        assertEquals("Protein", text(widget, R.id.widget_protein_label));
        assertEquals("Carbohydrate", text(widget, R.id.widget_carb_label));
        // Protein 50 of 100 fills half its bar and carb 150 of 120 is capped at 100. Fat has no
        // target, so it shows just the rounded 30g and an empty bar.
        assertEquals("50 / 100g", text(widget, R.id.widget_protein));
        assertEquals(50, progress(widget, R.id.widget_protein_bar));
        assertEquals(100, progress(widget, R.id.widget_carb_bar));
        assertEquals("30g", text(widget, R.id.widget_fat));
        assertEquals(0, progress(widget, R.id.widget_fat_bar));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_macros).getVisibility());

        // Tapping the root opens the main activity.
        widget.findViewById(R.id.widget_root).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void widgetWithoutTargetShowsEmptyState() {
        // With no calorie target the widget shows a dash and a prompt, and showMacros false hides
        // the macro row.
        app.getSharedPreferences("seldero_widget", 0).edit().putBoolean("showMacros", false).commit();
        View widget = place();
        assertEquals("\u2014", text(widget, R.id.widget_remaining));
        assertEquals("Set a calorie goal in the app", text(widget, R.id.widget_unit));
        assertEquals("", text(widget, R.id.widget_percent));
        assertEquals(0, progress(widget, R.id.widget_progress));
        assertEquals(View.GONE, widget.findViewById(R.id.widget_macros).getVisibility());
    }

    @Test
    public void lowWidgetUsesMiniLayoutWhenItsOptionsChange() {
        store("calories", 500, "calorieTarget", 2000);
        int low = launcher.createWidget(HealthWidgetProvider.class, R.layout.health_widget);
        int tall = launcher.createWidget(HealthWidgetProvider.class, R.layout.health_widget);
        Bundle options = new Bundle();
        // The bundle is reused, so low gets min height 100 and tall gets 120. Only the low one
        // switches to the mini layout, which has no progress ring.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 100);
        manager.updateAppWidgetOptions(low, options);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 120);
        manager.updateAppWidgetOptions(tall, options);
        launcher.getAppWidgetProviderFor(low).onAppWidgetOptionsChanged(app, manager, low, options);
        View mini = launcher.getViewFor(low);
        assertNull(mini.findViewById(R.id.widget_progress));
        // Remaining is 2000 - 500 = 1500, and 500/2000 gives 25%.
        assertEquals("1500", text(mini, R.id.widget_remaining));
        assertEquals("25%", text(mini, R.id.widget_percent));
        launcher.getAppWidgetProviderFor(tall).onUpdate(app, manager, new int[]{tall});
        assertEquals(25, progress(launcher.getViewFor(tall), R.id.widget_progress));
    }

    @Test
    public void themeOpacityAndSkinChooseColoursAndBackgrounds() {
        // An unknown skin falls back to FRESH, and dark with soft picks the dark soft background
        // and the dark track.
        store("theme", "dark", "opacity", "soft", "skin", "unknown", "calorieTarget", 1);
        View widget = place();
        assertEquals(R.drawable.widget_bg_dark_soft, background(widget, R.id.widget_root));
        assertEquals(WidgetColors.DARK.textColor, ((TextView) widget.findViewById(R.id.widget_remaining)).getCurrentTextColor());
        assertEquals(WidgetSkin.FRESH.darkAccentColor, ((TextView) widget.findViewById(R.id.widget_percent)).getCurrentTextColor());
        assertEquals(R.drawable.widget_track_dark, background(widget, R.id.widget_progress));

        store("theme", "light", "opacity", "solid");
        assertEquals(R.drawable.widget_bg_light_solid, background(place(), R.id.widget_root));

        // With auto the system night mode decides, and an unknown opacity falls back to medium.
        RuntimeEnvironment.setQualifiers("+night");
        store("theme", "auto", "opacity", "other");
        assertEquals(R.drawable.widget_bg_dark_medium, background(place(), R.id.widget_root));
    }
}
