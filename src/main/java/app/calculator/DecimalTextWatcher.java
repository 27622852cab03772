/*
 * Reverts edits that would give a number a leading zero before other digits, or more than four
 * decimal places. beforeTextChanged saves the trimmed text as it was before each edit, and
 * afterTextChanged puts that saved text back when the new text breaks either rule.
 */
package app.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;

import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public final class DecimalTextWatcher implements TextWatcher {
    public final TextInputEditText editText;
    /**
     * Null until the first beforeTextChanged; afterTextChanged relies on it having run first.
     */
    public String oldText;

    public DecimalTextWatcher(TextInputEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable text) {
        String str = StringsKt.trim(String.valueOf(text)).toString();

        // Matches "05" or "012.5" but not "0", "0.5" or "50".
        Pattern pattern = Pattern.compile("0[\\d]+.*");
        boolean numberPatternFound = pattern.matcher(str).matches();

        if (numberPatternFound) {
            // A shorter result means a character was removed, for example deleting the 1 from
            // "102" leaves "02".
            boolean isDeletingText = str.length() < oldText.length();

            editText.setText(oldText);
            String numInput = String.valueOf(editText.getText());

            Pattern zeroOrDotPattern = Pattern.compile("[0|.].*");
            boolean zeroOrDotFound = zeroOrDotPattern.matcher(numInput).matches();

            if (zeroOrDotFound) {
                editText.setSelection(editText.length());
            } else if (isDeletingText) {
                String restoredText = String.valueOf(editText.getText());

                // For "102" restored after that deletion, the cursor goes back after the first
                // digit.
                Pattern zeroPattern = Pattern.compile("[1-9]0.*");
                boolean zeroPatternFound = zeroPattern.matcher(restoredText).matches();

                if (zeroPatternFound) {
                    editText.setSelection(1);
                }
            }
        }

        // Checked on the edited text: "3.1415" is reverted, "3.141" is kept.
        Pattern decimalsPattern = Pattern.compile("[0-9]*\\.[0-9]{5,}");

        boolean tooManyDecimals = decimalsPattern.matcher(str).matches();

        if (tooManyDecimals) {
            editText.setText(oldText);
            editText.setSelection(editText.length());
        }
    }

    @Override
    public final void beforeTextChanged(
        CharSequence text, 
        int start, 
        int count, 
        int after
    ) {
        oldText = StringsKt.trim(String.valueOf(text)).toString();
    }

    @Override
    public final void onTextChanged(
        CharSequence charSequence, 
        int start, 
        int before, 
        int count
    ) {
    }

}
