/*
 * Returns the MD5 digest of a string's default-charset bytes as 32 lowercase hex digits, or null
 * if MD5 is unavailable.
 */
package com.obnedex.pbk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util
{
	public static String md5(String data)
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(data.getBytes());
			byte[] messageDigest = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer("");
			for (int i = 0; i < messageDigest.length; i++)
			{
				// Bytes are signed, so -1 becomes 255 ("ff"), and values below 16 get a leading
				// zero, so 5 gives "05".
				int unsigned = messageDigest[i];
				if (unsigned < 0)
				{
					unsigned += 256;

				}
				if (unsigned < 16)
				{
					hexString.append("0");
				}
				hexString.append(Integer.toHexString(unsigned));
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		return null;

	}
}
