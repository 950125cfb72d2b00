package com.ixvitix.bzbw.app.activity.user.bean;

/**
 * One of another user's entries, as IndianaRecordBean with q_end_time.
 */
public class UserIndianaRecordBean extends IndianaRecordBean {
	private String q_end_time;

	public String getQ_end_time() {
		return q_end_time;
	}
}
