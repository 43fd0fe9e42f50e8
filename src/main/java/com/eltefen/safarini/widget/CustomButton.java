/*
 * A TextView that, whenever its drawable state changes, records in isPressed whether that state
 * includes the pressed state.
 */
package com.eltefen.safarini.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class CustomButton extends TextView {

	private boolean isPressed;

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override 
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
	}
	
	@Override
	protected void drawableStateChanged() 
	{
		super.drawableStateChanged();
		
		try
		{
			int state[] = getDrawableState();
			
			// The loop returns at the first pressed entry, so earlier mismatches don't matter;
			// with an empty state array, isPressed keeps its previous value.
			for (int i : state)
			{
				if (android.R.attr.state_pressed == i)
				{
					isPressed = true;
					return;
				}
				else
				{
					isPressed = false;
				}
			}
		}
		catch(NullPointerException e)
		{
			Log.e("drawableStateChanged NullPointerException",e.toString());
		}
	}
}
