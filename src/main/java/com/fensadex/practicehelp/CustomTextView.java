/*
 * A TextView whose three constructors each call applyCustomFont, so an instance made in code or
 * inflated from XML draws its text in the light font from the app's assets.
 */
package com.fensadex.practicehelp;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        applyCustomFont();
    }
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();

    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont();

    }

    public void applyCustomFont() {
        // The typeface is loaded from the asset path on every call, so each new view loads its own
        // copy.
        Typeface customFont =Typeface.createFromAsset(getContext().getAssets(), "fonts/IRANSansMobile_Light.ttf");
            setTypeface(customFont);
        }
    }
