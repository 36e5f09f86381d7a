/*
 * Storage of type 1 in MidManager, used only when MidUtils.checkPermission reports WRITE_SETTINGS.
 * Each read and write logs a line tagged MID and runs under this object's lock, so one instance
 * never reads and writes at the same time.
 */
package app.mid;

import android.content.Context;
import android.util.Log;

public final class SettingsMidStorage extends MidStorage {

	public SettingsMidStorage(Context context) {
		super(context);
	}

	@Override
	protected final void writeMid(String mid) {
		synchronized (this) {
			Log.i("MID", "write mid to Settings.System");
			com.tencent.wxop.stat.common.g_2.a(context).a(MidUtils.convert(""), mid);
		}
	}

	@Override
	protected final boolean hasPermission() {
		return MidUtils.checkPermission(context, "android.permission.WRITE_SETTINGS");
	}

	@Override
	protected final String readMid() {
		synchronized (this) {
			Log.i("MID", "read mid from Settings.System");
			return com.tencent.wxop.stat.common.g_2.a(context).a(MidUtils.convert(""));
		}
	}
}
