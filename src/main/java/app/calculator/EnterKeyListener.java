package app.calculator;

import android.view.KeyEvent;
import android.view.View;

import com.misarex.android.mortgagecalculator.MainActivity;

public final class EnterKeyListener implements View.OnKeyListener {
    public final MainActivity activity;

    public EnterKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(
        View view,
        int keyCode,
        KeyEvent keyEvent
    ) {
        // Runs on Enter (keycode 66) only when the key is released (action 1), so one press
        // calculates once.
        if (keyCode == 66 && keyEvent.getAction() == 1) {
            activity.updateResults();
        }
        // Returning false lets the field still handle the key normally.
        return false;
    }

}
