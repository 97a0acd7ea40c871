/*
 * Makes random ids: a session id created on first use and then reused for the process, and
 * lowercase UUIDs without hyphens.
 */
package com.galvafen.sdk.common.utils;

import com.galvafen.sdk.common.encryption.MD5;

import java.util.UUID;

public class GeneralUtils {
	
	private static String mSessionId = "";

	public static String getSessionId() {
		if (mSessionId == null || "".equals(mSessionId)) {
			mSessionId = sidCreator();
		}
		return mSessionId;
	}


	public static String getUUID(){
		return UUID.randomUUID().toString().replace("-", "").toLowerCase();
	}

	/*生成Session ID工具方法(SessionId Creator)*/
	private static String sidCreator() {
		// intRand falls in 100000..999999; for example Math.random() 0.5 gives 5.5 × 100000 =
		// 550000. It is appended to a UUID string and hashed with MD5.
		int intRand = (int) ((Math.random() * 9 + 1) * 100000);
		String str = UUID.randomUUID().toString() + intRand;

		return MD5.md5(str);
	}
}
