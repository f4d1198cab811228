// Stand-in for the masked edit text library, which no registry here serves: called members only.
// In the mask '#' is a digit slot and every other character is fixed. The text always shows the
// whole mask: the digits typed or set fill the slots from the left, and unfilled slots keep '#'.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class MaskedEditText extends EditText implements TextWatcher {
    private String mask;
    private boolean formatting;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    public void setMask(String mask) {
        this.mask = mask;
        setText(getText());
    }

    // A text that is set is taken as the digits alone.
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(mask == null ? text : format(text, false), type);
    }

    // A text that is typed still holds the fixed characters of the mask in their places.
    @Override
    public void afterTextChanged(Editable s) {
        if (mask == null || formatting) {
            return;
        }
        String shown = format(s, true);
        if (!shown.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), shown);
            formatting = false;
        }
    }

    private String format(CharSequence s, boolean masked) {
        StringBuilder shown = new StringBuilder(mask);
        int slot = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            boolean fixed = masked && i < mask.length() && mask.charAt(i) != '#' && mask.charAt(i) == c;
            if (!fixed && Character.isDigit(c)) {
                slot = mask.indexOf('#', slot);
                if (slot < 0) {
                    break;
                }
                shown.setCharAt(slot++, c);
            }
        }
        return shown.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
