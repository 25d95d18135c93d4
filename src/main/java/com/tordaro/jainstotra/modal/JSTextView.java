/*
 * A TextView that draws its text in the Fonts/MANGAL.ttf font from the app's assets; every
 * constructor calls setFont, so the font applies whether the view is made in code or inflated from
 * XML.
 */
package com.tordaro.jainstotra.modal;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class JSTextView extends TextView {

	 public JSTextView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        setFont(context);
	    }

	    public JSTextView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        setFont(context);
	    }

	    public JSTextView(Context context) {
	        super(context);
	        setFont(context);

	    }

	    private void setFont(Context c) {
	        Typeface type = Typeface.createFromAsset(c.getAssets(), "Fonts/MANGAL.ttf");
	        setTypeface(type);
	    }
}
