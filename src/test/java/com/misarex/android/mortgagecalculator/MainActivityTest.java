/*
 * Drives MainActivity under Robolectric as a user would: typing into the four inputs, clicking
 * Calculate, Reset and the website button, pressing Enter and Back, and moving focus. It then
 * checks the visible result text, the guideline the amount is placed after, the input text sizes,
 * and the banner's size and lifecycle. setUp gives each test a fresh, resumed activity. calculate
 * idles the main looper so posted sizing work has run before the assertions.
 */
package com.misarex.android.mortgagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;

import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import ads.BannerSize;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // setup creates, starts and resumes the activity; idling then runs the tasks it posted,
        // such as taking the base text size from the measured titles.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Appends one character at a time, so input filters and watchers see each keystroke instead of
     * one whole-string edit.
     */
    private void type(TextInputEditText input, String text) {
        for (char c : text.toCharArray()) input.getText().append(c);
    }

    private void calculate(String loan, String years, String grace, String rate) {
        type(activity.loanAmount, loan);
        type(activity.years, years);
        type(activity.gracePeriod, grace);
        type(activity.interestRate, rate);
        activity.binding.calculateButton.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns null for a hidden view, so one assertion checks both visibility and text.
     */
    private String shown(TextView view) {
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private int amountStart() {
        // startToEnd holds the id of the view that the amount's start is constrained after, which
        // the tests compare with the two guideline ids.
        return ((ConstraintLayout.LayoutParams) activity.monthlyPaymentView.getLayoutParams()).startToEnd;
    }

    @Test
    public void opensTheScreenWithHintsAndTaskDescription() {
        assertEquals("Loan amount (thousands)", activity.binding.loanAmountTitle.getText().toString());
        assertEquals(activity.getString(R.string.edit_hint_loan_input), activity.binding.loanAmountLayout.getHint().toString());
        assertEquals(activity.getString(R.string.blank_using_zero_assumed), activity.binding.yearsLayout.getHint().toString());
        assertEquals(activity.getString(R.string.blank_using_zero_assumed), activity.binding.gracePeriodLayout.getHint().toString());
        assertEquals(activity.getString(R.string.blank_using_spin_account), activity.binding.interestRateLayout.getHint().toString());
        ActivityManager.TaskDescription description = ReflectionHelpers.getField(activity, "mTaskDescription");
        assertEquals("Mortgage Calculator", description.getLabel());
    }

    @Test
    public void missingInputOrZeroYearsShowsThePrompt() {
        // A blank loan amount gives the prompt even with years and rate filled, and zero years is
        // then treated the same way.
        calculate("", "30", "", "3");
        assertEquals(activity.getString(R.string.edit_hint_empty_input), shown(activity.resultMessage));
        assertNull(shown(activity.monthlyPaymentView));

        activity.loanAmount.setText("300");
        activity.years.setText("0");
        activity.binding.calculateButton.performClick();
        assertEquals(activity.getString(R.string.edit_hint_empty_input), shown(activity.resultMessage));
        assertNull(shown(activity.monthlyPaymentView));
    }

    @Test
    public void graceAsLongAsTheLoanShowsTheError() {
        calculate("300", "10", "10", "3");
        assertEquals("The grace period must be shorter\nthan the loan period", shown(activity.resultMessage));
        // The error takes two lines, and the message view allows exactly two.
        assertEquals(2, activity.resultMessage.getMaxLines());
        assertNull(shown(activity.monthlyPaymentView));
        assertNull(shown(activity.binding.monthlyPaymentViewGrace));
    }

    @Test
    public void noInterestSpreadsThePrincipal() {
        // With no rate, the payment is the principal spread over the months: 300,000 over 25 × 12
        // = 300 months is 1,000.
        calculate("300", "25", "", "");
        assertEquals("$1,000", shown(activity.monthlyPaymentView));
        assertNull(shown(activity.binding.monthlyPaymentViewGrace));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseAmountsAreInTenThousandsOfYuan() {
        // Here the loan is counted in ten thousands of yuan: 120 gives 1,200,000, and over 240
        // months at rate 0 that is 5,000.
        calculate("120", "20", "", "0");
        assertEquals("5,000 元", shown(activity.monthlyPaymentView));
    }

    @Test
    public void standardLoanUsesTheAmortizationFormula() {
        // At 3%, the monthly rate is 0.0025 over 360 months: 300,000 × 0.0025 / (1 − 1.0025^−360)
        // ≈ 1,264.8, shown as $1,265.
        calculate("300", "30", "0", "3");
        assertEquals(activity.getString(R.string.monthly_payment), shown(activity.resultMessage));
        assertEquals("$1,265", shown(activity.monthlyPaymentView));
        assertEquals(activity.binding.guidelineNormal.getId(), amountStart());
    }

    @Test
    public void graceShowsInterestOnlyThenAmortizedAtOneSize() {
        // Setting 20 px makes this the smaller of the two amount sizes, so giving both views the
        // smaller size must leave the main amount at 20 px.
        activity.binding.monthlyPaymentViewGrace.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f);
        calculate("300", "30", "5", "3");
        // During grace only interest is due: 300,000 × 0.0025 = 750. The balance is then amortized
        // over the remaining 300 months: 750 / (1 − 1.0025^−300) ≈ 1,422.5, shown as $1,423.
        assertEquals("$750", shown(activity.binding.monthlyPaymentViewGrace));
        assertEquals("$1,423", shown(activity.monthlyPaymentView));
        assertEquals("During grace", shown(activity.binding.gracePeriodDuring));
        assertEquals("After grace", shown(activity.binding.gracePeriodAfter));
        assertEquals(activity.binding.guidelineGrace.getId(), amountStart());
        assertEquals(20f, activity.monthlyPaymentView.getTextSize(), 0f);

        // A later standard result moves the amount back to the normal guideline.
        activity.gracePeriod.setText("");
        // No idling follows this click, so the move back to the normal guideline happens within
        // the click itself.
        activity.binding.calculateButton.performClick();
        assertEquals(activity.binding.guidelineNormal.getId(), amountStart());
        assertNull(shown(activity.binding.gracePeriodAfter));
    }

    @Test
    @Config(qualifiers = "ja")
    public void japaneseGraceAmountsAreInYen() {
        // An interest-only payment of 30,000 at 0.001 a month means 3000 stands for 30,000,000
        // yen; amortizing that over the remaining 408 months gives about 89,582.9, shown as
        // 89,583.
        calculate("3000", "35", "1", "1.2");
        assertEquals("30,000 円", shown(activity.binding.monthlyPaymentViewGrace));
        assertEquals("89,583 円", shown(activity.monthlyPaymentView));
    }

    @Test
    public void enterOnTheInterestFieldCalculatesOnKeyUp() {
        type(activity.loanAmount, "300");
        type(activity.years, "25");
        // Key down alone must not calculate; the result appears only when the matching key up
        // arrives.
        activity.interestRate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertNull(shown(activity.monthlyPaymentView));
        activity.interestRate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("$1,000", shown(activity.monthlyPaymentView));
    }

    @Test
    public void resetClearsEveryInputAndShrinksThem() {
        calculate("300", "30", "5", "3");
        activity.binding.resetButton.performClick();
        for (TextInputEditText input : activity.listOfInputs) {
            assertEquals("", input.getText().toString());
            // Each cleared input takes the empty size, 0.6 of the base size.
            assertEquals(activity.getBaseTextSize() * 0.6f, input.getTextSize(), 0.01f);
        }
    }

    @Test
    public void websiteOpensTheSiteOrToastsWhenNoAppCan() {
        activity.binding.navButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://mortgage-app.example/p/android.html", intent.getDataString());

        // With activity checking on, Robolectric finds no app to handle the view intent and
        // startActivity throws, so the toast path runs.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.binding.navButton.performClick();
        assertEquals(activity.getString(R.string.open_website_toast_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inputRulesUndoOutOfRangeLeadingZeroAndFifthDecimal() {
        // Typed one digit at a time, 100 is kept but the digit that would make 1001 is undone,
        // while a replacement giving 500 stays.
        type(activity.years, "1001");
        assertEquals("100", activity.years.getText().toString());
        activity.years.getText().replace(0, 1, "5");
        assertEquals("500", activity.years.getText().toString());
        // A lone minus sign is undone; afterwards 1000. is kept but the 5 that would make 1000.5
        // is undone.
        type(activity.interestRate, "-");
        assertEquals("", activity.interestRate.getText().toString());
        type(activity.interestRate, "1000.5");
        assertEquals("1000.", activity.interestRate.getText().toString());
        // A digit after a leading zero is undone, and a fifth decimal digit is undone while four
        // are kept.
        type(activity.loanAmount, "05");
        assertEquals("0", activity.loanAmount.getText().toString());
        type(activity.gracePeriod, "1.23456");
        assertEquals("1.2345", activity.gracePeriod.getText().toString());
    }

    @Test
    public void inputTextSizesFollowFocusAndContent() {
        // The base size is the loan title's measured text size; an empty, unfocused input shows
        // 0.6 of it.
        float base = activity.binding.loanAmountTitle.getTextSize();
        assertEquals(base, activity.getBaseTextSize(), 0f);
        assertEquals(base * 0.6f, activity.years.getTextSize(), 0.01f);

        type(activity.years, "30");
        // Regaining window focus posts the resize, which the idle runs; years now holds 30, so it
        // grows to 0.8 of the base.
        activity.onWindowFocusChanged(true);
        ShadowLooper.idleMainLooper();
        assertEquals(base * 0.8f, activity.years.getTextSize(), 0.01f);

        type(activity.gracePeriod, "5");
        activity.loanAmount.requestFocus();
        // Moving focus to the content layout resizes the inputs by content: the filled grace field
        // to 0.8 and the empty loan field back to 0.6.
        activity.binding.contentLayout.requestFocus();
        assertEquals(base * 0.8f, activity.gracePeriod.getTextSize(), 0.01f);
        assertEquals(base * 0.6f, activity.loanAmount.getTextSize(), 0.01f);
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        activity.binding.drawerLayout.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // The close animation runs on draws, which happen here only when asked for.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.binding.drawerLayout.computeScroll();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer; the second, with the drawer closed,
        // finishes the activity.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void bannerIsSizedFromTheContainerAndFollowsTheActivity() {
        AdView adView = activity.adView;
        assertSame(activity.binding.adContainer, adView.getParent());
        assertEquals("ca-app-pub-0000000000000000/0000000000", adView.getAdUnitId());
        BannerSize size = adView.getAdSize();
        // The width in dp equals the 411 dp screen width, and the size is flagged adaptive.
        assertEquals(411, size.width);
        assertEquals(64, size.height);
        assertTrue(size.adaptive);
        // xxhdpi gives density 3, so the 64 dp banner is 192 px tall.
        assertEquals(64 * 3, adView.getHeight());

        controller.pause();
        assertTrue(adView.isPaused());
        controller.resume();
        assertFalse(adView.isPaused());
        controller.pause().stop().destroy();
        assertNull(adView.getParent());
    }

    @Test
    public void bannerHeightStaysBetweenFloorAndCap() {
        // Each setQualifiers applies to activities built after it, so each line builds a new
        // activity: a 400 dp tall screen gets a 60 dp banner, and a 300 dp tall one gets 50 dp.
        RuntimeEnvironment.setQualifiers("w800dp-h400dp");
        assertEquals(60, Robolectric.buildActivity(MainActivity.class).setup().get().adView.getAdSize().height);
        RuntimeEnvironment.setQualifiers("w1000dp-h300dp");
        assertEquals(50, Robolectric.buildActivity(MainActivity.class).setup().get().adView.getAdSize().height);
    }
}
