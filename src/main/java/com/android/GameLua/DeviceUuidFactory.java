/*
 * All the work happens in the constructor: it reads the stored string, and on a first run it
 * derives the id and writes it before parsing. getDeviceUuid only hands back that parsed value, so
 * every instance built after the first reads the stored id and never recomputes it.
 */
package com.android.GameLua;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * A UUID that stays the same for the device: kept in the app's preferences, made the first time
 * from ANDROID_ID or, without one, at random.
 */
public class DeviceUuidFactory {

	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_ID = "device_id";

	private UUID uuid;

	public DeviceUuidFactory(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		if (id == null) {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// nameUUIDFromBytes makes a name-based UUID, so the same ANDROID_ID always gives the
			// same id, even after the preferences are cleared; only the random branch changes
			// between runs.
			id = (androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes()) : UUID.randomUUID()).toString();
			// commit writes synchronously on the calling thread, so the id is stored before the
			// constructor returns.
			prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
		}
		// fromString throws IllegalArgumentException if the stored string is not in UUID form.
		uuid = UUID.fromString(id);
	}

	public UUID getDeviceUuid() {
		return uuid;
	}
}
