package com.ixvitix.bzbw.app.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Activities that registered themselves, looked up by class. */
public class ActivityManager {
	private static final ActivityManager instance = new ActivityManager();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** The last registered activity of this class, or null. */
	public Activity getActivity(Class<?> cls) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).getClass() == cls) {
				return activities.get(i);
			}
		}
		return null;
	}

	/** Forgets every registered activity of this class. */
	public void deleteActivity(Class<?> cls) {
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			if (it.next().getClass() == cls) {
				it.remove();
			}
		}
	}
}
