/*
 * Builder for a form check: inputs, button and checker are gathered by chained calls, then start
 * attaches this watcher to each input. Every text change reruns the checker on the whole form and
 * sets the button's enabled state.
 */
package tech.galrera.yikao.login.validator;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a form's button enabled only while its checker accepts the inputs, checked again on
 * every change of an input's text.
 */
public class FormValidator implements TextWatcher {
    private final List<EditText> inputs = new ArrayList<>();
    private View button;
    private InputChecker checker;

    public interface InputChecker {
        boolean isValid(FormValidator validator);
    }

    public static FormValidator with(Activity activity) {
        return new FormValidator();
    }

    public FormValidator addInput(EditText input) {
        inputs.add(input);
        return this;
    }

    public FormValidator setButton(View button) {
        this.button = button;
        return this;
    }

    public FormValidator setChecker(InputChecker checker) {
        this.checker = checker;
        return this;
    }

    /**
     * Watches the inputs and sets the button's state now.
     */
    public FormValidator start() {
        // setButton and setChecker must be called first, since start runs the checker at once and
        // sets the button.
        for (EditText input : inputs) {
            input.addTextChangedListener(this);
        }
        afterTextChanged(null);
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The edited text is not read here, which is why start can pass null; the checker reads
        // the inputs itself.
        button.setEnabled(checker.isValid(this));
    }
}
