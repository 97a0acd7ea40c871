/*
 * Integer codes for install kinds: default, new, cover and upgrade.
 */
package com.galvafen.sdk.common.bean;

public class InstallStatus {
	
	public static int DEFAULT = 0;
	public static int NEW     = 1;
	public static int COVER   = 2;
	public static int UPGRADE = 3;

}
