/*
 * Holds the parsed app configuration as one static JSON tree and answers typed questions about it.
 * Every getter walks a dotted key path from the root. Missing keys give null, which the boolean
 * getters read as false and the enum getters replace with a default. Until load runs the tree is
 * empty, so every path is missing. Section getters build the path from the section id, and
 * subsection getters index into that section's subsections.items array.
 */
package com.obvizo.v2.data;

import android.graphics.Color;

import com.obvizo.v2.data.SettingsConstants.*;

import org.json.*;

import java.util.*;

/** Getter names are key paths: getGbsettingsSectionsTitle reads gbsettings.sections.(id).title. */
public class Settings {

	private static JSONObject mSettings = new JSONObject();

	public static void load(String json) throws JSONException {
		mSettings = new JSONObject(json);
	}

	private static Object get(String path) {
		Object o = mSettings;
		// Each step needs a JSONObject; a missing key or a non-object value makes the rest of the
		// walk null. "gbsettings.sections.a.title" takes four steps, so a section id containing a
		// dot would be read as two keys.
		for (String key : path.split("\\.")) {
			o = (o instanceof JSONObject) ? ((JSONObject) o).opt(key) : null;
		}
		return o;
	}

	private static Object get(String sectionId, String key) {
		return get("gbsettings.sections." + sectionId + "." + key);
	}

	private static JSONObject subsection(String sectionId, int index) {
		return ((JSONArray) get(sectionId, "subsections.items")).optJSONObject(index);
	}

	/**
	 * A present value must be a string matching a constant's name exactly: "TABBAR" gives
	 * RootType.TABBAR, and any other name makes Enum.valueOf throw.
	 */
	private static <E extends Enum<E>> E named(Class<E> type, Object name, E fallback) {
		return (name == null) ? fallback : Enum.valueOf(type, (String) name);
	}

	public static RootType getGbsettingsRootType() {
		return named(RootType.class, get("gbsettings.root.type"), RootType.SWIPE);
	}

	public static int getGbsettingsBackgroundcolor() {
		return Color.parseColor((String) get("gbsettings.backgroundcolor"));
	}

	public static boolean getGbsettingsIsrestricted() {
		// Only a JSON true counts; a missing key or the string 'true' reads as false.
		return Boolean.TRUE.equals(get("gbsettings.isrestricted"));
	}

	public static LoginTemplate getGbsettingsLoginTemplate() {
		return named(LoginTemplate.class, get("gbsettings.login.template"), LoginTemplate.LONG);
	}

	public static String getGbsettingsAdsBannerUnit() {
		return (String) get("gbsettings.ads.banner.unit");
	}

	public static ArrayList<String> getGbsettingsSectionsIds() {
		ArrayList<String> ids = new ArrayList<>();
		// The first id returned here is the default section that RootActivity opens.
		for (Iterator<String> keys = ((JSONObject) get("gbsettings.sections")).keys(); keys.hasNext();) {
			ids.add(keys.next());
		}
		return ids;
	}

	public static String getGbsettingsSectionsTitle(String sectionId) {
		return (String) get(sectionId, "title");
	}

	public static int getGbsettingsSectionsBackgroundcolor(String sectionId) {
		return Color.parseColor((String) get(sectionId, "backgroundcolor"));
	}

	public static String getGbsettingsSectionsBackgroundimageImageurl(String sectionId) {
		return (String) get(sectionId, "backgroundimage.imageurl");
	}

	public static boolean getGbsettingsSectionsIsrestricted(String sectionId) {
		return Boolean.TRUE.equals(get(sectionId, "isrestricted"));
	}

	public static NavbarEffect getGbsettingsSectionsNavbarEffect(String sectionId) {
		return named(NavbarEffect.class, get(sectionId, "navbar.effect"), NavbarEffect.NONE);
	}

	public static CategoryTemplate getGbsettingsSectionsCategoriesTemplate(String sectionId) {
		return named(CategoryTemplate.class, get(sectionId, "categories.template"), CategoryTemplate.NONE);
	}

	public static boolean getGbsettingsSectionsSubsectionsEnabled(String sectionId) {
		return Boolean.TRUE.equals(get(sectionId, "subsections.enabled"));
	}

	public static int getGbsettingsSectionsSubsectionsCount(String sectionId) {
		return ((JSONArray) get(sectionId, "subsections.items")).length();
	}

	public static String getGbsettingsSectionsSubsectionsTitle(String sectionId, int index) {
		// optString gives an empty string when the subsection has no title.
		return subsection(sectionId, index).optString("title");
	}

	public static String getGbsettingsSectionsSubsectionsUrl(String sectionId, int index) {
		return subsection(sectionId, index).optString("url");
	}
}
