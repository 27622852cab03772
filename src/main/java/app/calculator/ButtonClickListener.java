/*
 * Routes button clicks to the activity by the action code fixed at construction. Code 0 opens the
 * website, code 1 recalculates the results, and any other code clears the loan amount, years,
 * grace period and interest rate fields.
 */
package app.calculator;

import android.text.Editable;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.misarex.android.mortgagecalculator.MainActivity;

public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public ButtonClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                activity.openWebsite();
            }

            case 1 -> {
                activity.updateResults();

                // Moving focus onto the calculate button takes it off whichever input field held
                // it.
                activity.binding.calculateButton.requestFocus();
            }

            default -> {
                TextInputEditText input;
                Editable editable;

                input = activity.loanAmount;

                // getText can return null, so each field is cleared only when it has an Editable.
                Editable loan = input.getText();
                if (loan != null) {
                    loan.clear();
                }

                input = activity.years;
                editable = input.getText();
                if (editable != null) {
                    editable.clear();
                }

                input = activity.gracePeriod;
                editable = input.getText();
                if (editable != null) {
                    editable.clear();
                }

                input = activity.interestRate;
                editable = input.getText();
                if (editable != null) {
                    editable.clear();
                }

                // After the fields are emptied, the text sizes are recomputed and the keyboard is
                // hidden, before focus moves to the calculate button.
                activity.adjustInputTextSizes();
                activity.hideKeyboard();

                activity.binding.calculateButton.requestFocus();
            }
        }
    }
}
