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
        // Runs on Enter only when the key is released, so one press calculates once.
        if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            activity.updateResults();
        }
        // Returning false lets the field still handle the key normally.
        return false;
    }

}
