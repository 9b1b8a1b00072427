/*
 * Constant names must match configuration strings exactly, and RootType's order is also the order
 * of StartActivity's ROOTS.
 */
package com.obvizo.v2.data;

public class SettingsConstants {
	public enum RootType { SWIPE, LITTLE_SWIPE, TABBAR, HOME }
	public enum LoginTemplate { LONG, SHORT, SOCIAL }
	public enum CategoryTemplate { NONE, CIRCLEBAND, ICON_CIRCLEBAND }
	public enum NavbarEffect { NONE, TRANSPARENT }
}
