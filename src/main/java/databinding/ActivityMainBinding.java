/*
 * Inflates activity_main once and resolves each of its views by id into a final field, so the
 * activity reaches every view through this object after a single lookup pass. inflate builds the
 * tree and runs the constructor, and getRoot hands back the drawer that holds the whole tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.misarex.android.mortgagecalculator.R;

/**
 * View binding of res/layout/activity_main.xml: one field per view that the activity uses.
 */
public final class ActivityMainBinding {
    public final DrawerLayout drawerLayout;
    public final ConstraintLayout contentLayout;
    public final NavigationView navigationView;
    public final TextView loanAmountTitle;
    public final TextView yearsTitle;
    public final TextView gracePeriodTitle;
    public final TextView interestRateTitle;
    public final TextInputLayout loanAmountLayout;
    public final TextInputLayout yearsLayout;
    public final TextInputLayout gracePeriodLayout;
    public final TextInputLayout interestRateLayout;
    public final TextInputEditText loanAmount;
    public final TextInputEditText years;
    public final TextInputEditText gracePeriod;
    public final TextInputEditText interestRate;
    public final Button navButton;
    public final Button calculateButton;
    public final Button resetButton;
    public final TextView resultMessage;
    /**
     * Holds the standard payment, or the payment after the grace period when a grace result is
     * shown.
     */
    public final TextView monthlyPaymentView;
    /**
     * Holds the interest-only payment during the grace period and stays hidden for a standard
     * result.
     */
    public final TextView monthlyPaymentViewGrace;
    public final TextView gracePeriodDuring;
    public final TextView gracePeriodAfter;
    /**
     * The payment amount's start is constrained after guidelineNormal for a standard result and
     * after guidelineGrace when the grace lines are shown.
     */
    public final Guideline guidelineNormal;
    public final Guideline guidelineGrace;
    /**
     * The banner view is added into this container.
     */
    public final FrameLayout adContainer;

    /**
     * Each findViewById searches the whole inflated tree; an id that the layout lacks leaves its
     * field null here instead of failing, so the error only appears at first use.
     */
    private ActivityMainBinding(DrawerLayout root) {
        drawerLayout = root;
        contentLayout = root.findViewById(R.id.content_layout);
        navigationView = root.findViewById(R.id.navigation_view);
        loanAmountTitle = root.findViewById(R.id.loan_amount_title);
        yearsTitle = root.findViewById(R.id.years_title);
        gracePeriodTitle = root.findViewById(R.id.grace_period_title);
        interestRateTitle = root.findViewById(R.id.interest_rate_title);
        loanAmountLayout = root.findViewById(R.id.loan_amount_layout);
        yearsLayout = root.findViewById(R.id.years_layout);
        gracePeriodLayout = root.findViewById(R.id.grace_period_layout);
        interestRateLayout = root.findViewById(R.id.interest_rate_layout);
        loanAmount = root.findViewById(R.id.loan_amount);
        years = root.findViewById(R.id.years);
        gracePeriod = root.findViewById(R.id.grace_period);
        interestRate = root.findViewById(R.id.interest_rate);
        navButton = root.findViewById(R.id.nav_button);
        calculateButton = root.findViewById(R.id.calculate_button);
        resetButton = root.findViewById(R.id.reset_button);
        resultMessage = root.findViewById(R.id.result_message);
        monthlyPaymentView = root.findViewById(R.id.monthly_payment_view);
        monthlyPaymentViewGrace = root.findViewById(R.id.monthly_payment_view_grace);
        gracePeriodDuring = root.findViewById(R.id.grace_period_during);
        gracePeriodAfter = root.findViewById(R.id.grace_period_after);
        guidelineNormal = root.findViewById(R.id.guideline_normal);
        guidelineGrace = root.findViewById(R.id.guideline_grace);
        adContainer = root.findViewById(R.id.ad_container);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root, unattached; the
        // cast requires that root to be a DrawerLayout, otherwise ClassCastException is thrown
        // before any field is set.
        return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    /**
     * The same object as drawerLayout.
     */
    public DrawerLayout getRoot() {
        return drawerLayout;
    }
}
