/*
 * Base for one place a MidInfo is kept. save encodes the record's text and passes it to writeMid,
 * and load passes readMid's text through MidUtils.convert and MidInfo.parse. Without
 * hasPermission, save does nothing and load returns null.
 */
package app.mid;

import android.content.Context;

public abstract class MidStorage
{
	protected Context context;

	protected MidStorage(Context context)
	{
		this.context = context;
	}

	protected abstract void writeMid(String mid);
	public final void save(MidInfo midinfo)
	{
		if(midinfo == null)
			return;
		String info = midinfo.toString();
		if(hasPermission())
		{
			String x = MidUtils.encode(info);
			writeMid(x);
		}
	}

	protected abstract boolean hasPermission();
	protected abstract String readMid();
	public final MidInfo load() {
		String mid = null;
		if(hasPermission())
		{
			String s = readMid();
			mid = MidUtils.convert(s);
		}
		if(mid != null) {
			return MidInfo.parse(mid);
		}
		return null;
	}
}
