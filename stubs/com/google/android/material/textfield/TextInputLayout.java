// Stand-in for com.google.android.material.textfield.TextInputLayout of Material Components (not served). Only the members
// that SwitchRunnable uses: A is the end layout whose view E is the end icon.
package com.google.android.material.textfield;

public class TextInputLayout extends android.widget.LinearLayout {
    public EndLayout A;

    public TextInputLayout(android.content.Context context) {
        super(context);
    }

    public static class EndLayout {
        public android.view.View E;
    }
}
