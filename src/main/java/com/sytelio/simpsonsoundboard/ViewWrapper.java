/*
 * Caches the two buttons of one list row, looking each up on first access and dimming it: the
 * label gets gray text and alpha 85, the icon alpha 200.
 */
package com.sytelio.simpsonsoundboard;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

public class ViewWrapper {
	View base;
	Button label=null;
	Button icon=null;

	ViewWrapper(View base) {
		this.base=base;
	}
	
	Button getLabel() {
		if (label==null) {
			label=base.findViewById(R.id.TextView01);
			label.setTextColor(Color.GRAY);
			label.getBackground().setAlpha(85);
		}
		
		return(label);
	}
	
	Button getIcon() {
		if (icon==null) {
			icon=base.findViewById(R.id.small);
			icon.getBackground().setAlpha(200);
		}
		
		return(icon);
	}
}
