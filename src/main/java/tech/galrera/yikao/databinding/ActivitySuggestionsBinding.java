/*
 * Hand-written two-way binding: the constructor registers the binding itself as the TextWatcher of
 * all three EditTexts, setViewModel copies the model's values into them, and every later edit
 * copies all three texts back into the model. Until a model is set, afterTextChanged does nothing.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import tech.galrera.yikao.R;
import tech.galrera.yikao.my.viewmodel.SuggestionsViewModel;

/**
 * Binding of activity_suggestions, with its variable viewModel: the three inputs are two-way
 * bound to its title, content and contact.
 */
public class ActivitySuggestionsBinding extends ViewDataBinding implements TextWatcher {
    public final EditText etFirst;
    public final EditText etSecond;
    public final EditText etThird;
    public final Button btnSubmitSuggestion;
    /**
     * Null until setViewModel runs; afterTextChanged checks it, so typing before that is kept only
     * in the views.
     */
    private SuggestionsViewModel viewModel;

    public ActivitySuggestionsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        etFirst = root.findViewById(R.id.et_first);
        etSecond = root.findViewById(R.id.et_second);
        etThird = root.findViewById(R.id.et_third);
        btnSubmitSuggestion = root.findViewById(R.id.btn_submit_suggestion);
        etFirst.addTextChangedListener(this);
        etSecond.addTextChangedListener(this);
        etThird.addTextChangedListener(this);
    }

    /**
     * Requires a non-null model, since its fields are read at once. The field is assigned after
     * the three setText calls: each call fires afterTextChanged, and with the new model already
     * set the first call would overwrite content and contact with the old text still in etSecond
     * and etThird before they are read.
     */
    public void setViewModel(SuggestionsViewModel viewModel) {
        etFirst.setText(viewModel.title.get());
        etSecond.setText(viewModel.content.get());
        etThird.setText(viewModel.contact.get());
        this.viewModel = viewModel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Which box changed is ignored; any edit rewrites all three model values, e.g. typing in
        // etThird also re-sets title and content to their current text.
        if (viewModel != null) {
            viewModel.title.set(etFirst.getText().toString());
            viewModel.content.set(etSecond.getText().toString());
            viewModel.contact.set(etThird.getText().toString());
        }
    }
}
