/*
 * A line holder that the caller fills through setters. Both ints default to 0, so a line whose
 * span is never set carries the empty range 0 to 0.
 */
package com.ixvitix.bzbw.app.bean;

/** One line of ScrollTextViewLayout; start..end is the highlighted span. */
public class ScrollTextBean {
	private String text;
	private int start;
	private int end;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}
}
