/*
 * A TextView subclass that only forwards the context and XML attributes, adding no behavior.
 */
package com.bralario.tribaldating.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The drawer row's text view.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
