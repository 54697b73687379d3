package unnamed;

import android.text.TextWatcher;

/**
 * 只关心输入结束的文本监听: beforeTextChanged and onTextChanged do nothing, subclasses write
 * afterTextChanged.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
