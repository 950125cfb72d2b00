package com.ixvitix.bzbw.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvitix.bzbw.app.bean.CarBean;
import com.ixvitix.bzbw.app.constants.AppConfig;

import java.util.ArrayList;
import java.util.List;

/** The stored user and the cart, in one preferences file. */
public class SharedPreferencesUtil {
	/** Count of cart entries, read for the cart badges. */
	public static final String CAR_NUM = "CAR_NUM";
	private static final String CAR_LIST = "CAR_LIST";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(AppConfig.CONFIG_TXT, Context.MODE_PRIVATE);
	}

	public static int readInt(Context context, String key, int def) {
		return prefs(context).getInt(key, def);
	}

	/** null when not stored */
	public static String readString(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static void writeUser(Context context, String uid, String code, String uname, String umoney) {
		prefs(context).edit().putString(AppConfig.UID, uid).putString(AppConfig.CODE, code)
				.putString(AppConfig.UNAME, uname).putString(AppConfig.UMONEY, umoney).commit();
	}

	public static void clearUser(Context context) {
		prefs(context).edit().remove(AppConfig.UID).remove(AppConfig.CODE)
				.remove(AppConfig.UNAME).remove(AppConfig.UMONEY).commit();
	}

	/** The stored cart, in the order entries were first added. */
	public static List<CarBean> readCar(Context context) {
		List<CarBean> list = new Gson().fromJson(prefs(context).getString(CAR_LIST, "[]"),
				new TypeToken<List<CarBean>>() {
				}.getType());
		return list == null ? new ArrayList<CarBean>() : list;
	}

	/** Adds an entry, or updates num and step of the entry already held for shopId. */
	public static void writeCar(Context context, String shopId, String num, String step) {
		List<CarBean> list = readCar(context);
		CarBean bean = null;
		for (CarBean b : list) {
			if (b.getId() != null && b.getId().equals(shopId)) {
				bean = b;
			}
		}
		if (bean == null) {
			bean = new CarBean();
			bean.setId(shopId);
			list.add(bean);
		}
		bean.setNum(num);
		bean.setState(step);
		upCar(context, list);
	}

	/** Rewrites the stored cart (and CAR_NUM) with the given list. */
	public static void upCar(Context context, List<CarBean> list) {
		prefs(context).edit().putString(CAR_LIST, new Gson().toJson(list))
				.putInt(CAR_NUM, list.size()).commit();
	}
}
