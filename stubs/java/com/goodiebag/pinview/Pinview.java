/* Stand-in for com.goodiebag.pinview.Pinview of the library com.goodiebag:pinview (no registry here serves it):
 * a row of one-character EditText boxes, one per OTP digit, with only the members the app calls. */
package com.goodiebag.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Six one-digit number boxes: filling one moves focus to the next, and the listener fires on any
 * box change that leaves all six filled. The count is fixed here, whereas the library reads it
 * from the pinLength attribute.
 */
public class Pinview extends LinearLayout
{
    /** As many boxes as the digits of the OTPs that the server makes. */
    private static final int BOXES = 6;

    public interface PinViewEventListener
    {
        void onDataEntered(Pinview pinview, boolean fromUser);
    }

    private PinViewEventListener listener;

    public Pinview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < BOXES; i++)
        {
            final int index = i;
            EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            box.setMinEms(2);
            box.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    onBoxChanged(index, s.length() > 0);
                }
            });
            addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onBoxChanged(int index, boolean filled)
    {
        if (filled && index + 1 < getChildCount()) getChildAt(index + 1).requestFocus();
        if (listener != null && getValue().length() == getChildCount()) listener.onDataEntered(this, true);
    }

    public String getValue()
    {
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) value.append(((EditText) getChildAt(i)).getText());
        return value.toString();
    }

    public void setPinViewEventListener(PinViewEventListener listener)
    {
        this.listener = listener;
    }
}
