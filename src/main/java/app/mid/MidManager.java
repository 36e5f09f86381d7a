/*
 * Keeps one identifier record in up to three storages under the type keys 1, 2 and 4. The manager
 * is built once per process from the application context. getMid reads the storages in the order
 * 1, 2, 4 and returns the first record whose mid passes MidUtils.isValidMid, or a fresh MidInfo
 * when none does. saveMid starts from that same record, replaces its mid, fills a blank device id
 * or MAC address, stamps the current time and writes the result to every storage.
 */
package app.mid;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MidManager {

	private static MidManager instance;
	/**
	 * Keys are the type codes 1, 2 and 4; the order getMid reads them in comes from its own list,
	 * not from this map.
	 */
	private Map<Integer, MidStorage> storages = null;
	private int defaultType = 0;
	private Context appContext = null;

	private MidManager(Context context) {
		this.appContext = context.getApplicationContext();
		this.storages = new HashMap(3);
		this.storages.put(1, new SettingsMidStorage(context));

		this.storages.put(2, new FileMidStorage(context));
		this.storages.put(4, new PreferenceMidStorage(context));
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; any later call ignores
	 * its context argument.
	 */
	public static synchronized MidManager getInstance(Context paramContext) {
		if (instance == null) {
			instance = new MidManager(paramContext);
		}
		return instance;
	}

	private MidInfo firstValidMid(List<Integer> paramList) {
		if (paramList.size() >= 0) {
			for (Integer i : paramList) {
				MidStorage storage = storages.get(i);
				if (storage != null) {
					MidInfo loadInfo = storage.load();
					if ((loadInfo != null)
							&& (MidUtils.isValidMid(loadInfo.mid))) {
						return loadInfo;
					}
				}
			}
		}
		return new MidInfo();
	}

	public final void saveMid(String newMid) {
		MidInfo midinfo = getMid();
		midinfo.mid = newMid;
		if (MidUtils.isEmpty(midinfo.deviceId)) {
			midinfo.deviceId = MidUtils.getDeviceId(appContext);
		}
		if (MidUtils.isEmpty(midinfo.macAddress)) {
			midinfo.macAddress = MidUtils.getMacAddress(appContext);
		}
		midinfo.timestamp = System.currentTimeMillis();
		Iterator iter = storages.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, MidStorage> entry = (Map.Entry) iter.next();
			MidStorage ms = (MidStorage) entry.getValue();
			ms.save(midinfo);
		}
	}

	public final MidInfo getMid() {
		return firstValidMid(new ArrayList(Arrays.asList(1, 2, 4)));
	}
}
