/*
 * Drawing tools, each tied to a string resource; toString returns the localized label through the
 * application context, so any list that displays tools by toString shows those labels.
 */
package com.dorverel;

public enum Tool {
	SKETCH(R.string.tool_sketch),
	FILL(R.string.tool_fill),
	SHAPE_FILLED(R.string.tool_shape_filled);
	
	private int resId;
	
	Tool(int resId) {
		this.resId = resId;
	}
	
	public String toString() {
		SketchUtils.log("ToolEnum: "+this.resId);
		SketchUtils.log("ToolEnum: "+(MainApplication.getAppContext()));
		return MainApplication.getAppContext().getString(this.resId);
	}
}
