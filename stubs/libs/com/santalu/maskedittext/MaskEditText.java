// Stand-in for santalu's MaskEditText: a plain EditText whose getRawText() drops the separators, keeping letters and digits.
package com.santalu.maskedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaskEditText extends AppCompatEditText
{
    public MaskEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public String getRawText()
    {
        return getText() == null ? "" : getText().toString().replaceAll("[^\\p{L}\\p{N}]", "");
    }
}
