package org.cocos2dx.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for Cocos2d-x's text field, which takes the game's text input.
 */
public class Cocos2dxEditText extends EditText {
	public Cocos2dxEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
