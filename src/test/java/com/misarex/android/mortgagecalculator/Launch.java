/*
 * Runs one calculation on a fixed 411 by 891 dp screen with native graphics, so the result can be
 * read both as text and as a picture. The values come from system properties, which lets the same
 * test drive any case.
 */
package com.misarex.android.mortgagecalculator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, its host here: types -Dloan, -Dyears, -Dgrace and -Drate into the
 * inputs, presses Calculate, prints what the result area shows and draws the screen to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Launch {
    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An unset property leaves the field empty, the same as a blank input.
        activity.loanAmount.setText(System.getProperty("loan", ""));
        activity.years.setText(System.getProperty("years", ""));
        activity.gracePeriod.setText(System.getProperty("grace", ""));
        activity.interestRate.setText(System.getProperty("rate", ""));
        activity.binding.calculateButton.performClick();
        // Runs the work that the click and layout posted to the main looper before the text is
        // read and the screen is drawn.
        ShadowLooper.idleMainLooper();

        for (TextView view : new TextView[] {activity.resultMessage, activity.binding.gracePeriodDuring,
                activity.binding.monthlyPaymentViewGrace, activity.binding.gracePeriodAfter, activity.monthlyPaymentView}) {
            // Hidden views are skipped, so the output lists only what the outcome shows.
            if (view.getVisibility() == View.VISIBLE) System.out.println(view.getText());
        }

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist under the working
        // directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
