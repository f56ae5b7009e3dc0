/*
 * Resolves Android resource ids from string names through ResourceIdResolver, one method per
 * resource group, so calendar code can find ids, layouts, raw files, styleables and drawables by
 * name. The two getString methods resolve an id the same way, then load the text through the given
 * context. getListFromSet is a standalone helper that copies a set into a new ArrayList.
 */
package com.sap.maf.uicontrols.calendar.util;

import android.content.Context;

import com.sap.maf.uicontrols.utils.ResourceIdResolver;
import com.sap.maf.uicontrols.utils.ResourceIdResolver.ResourceGroupEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * This class consists exclusively of static methods for getting ids and
 * strings.
 * 
 */
public class MAFCalendarHelper {

	/**
	 * Elements are added in the set's iteration order; an empty set gives an empty list.
	 */
	public static <T> List<T> getListFromSet(Set<T> set) {
		List<T> list = new ArrayList<T>();
		for(T t : set) {
			list.add(t);
		}
		return list;
	}
	
	public static int getId(Context context, String name) {
		return ResourceIdResolver.getResourceId(context, ResourceGroupEnum.id, name);
	}

	public static int getLayout(Context context, String name) {
		return ResourceIdResolver.getResourceId(context, ResourceGroupEnum.layout, name);
	}
	
	public static int getRaw(Context context, String name) {
		return ResourceIdResolver.getResourceId(context, ResourceGroupEnum.raw, name);
	}

	public static int getStyleable(Context context, String name) {
		return ResourceIdResolver.getResourceId(context,
				ResourceGroupEnum.styleable, name);
	}

	/**
	 * Returns the whole attribute id array for a styleable name, where getStyleable returns a
	 * single int.
	 */
	public static int[] getStyleables(Context context, String name) {
		
		return ResourceIdResolver.getStyleableIds(context, name);
	}

	public static String getString(Context context, String name) {
		int resourceId = ResourceIdResolver.getResourceId(context,
				ResourceGroupEnum.string, name);
		// A result of -1 marks a name that was not found; getText is only reached with a resolved
		// id.
		if (resourceId == -1) {
			return null;
		}
		return context.getText(resourceId).toString();

	}

	public static String getString(Context context, String name,
			String defaultValue) {
		int resourceId = ResourceIdResolver.getResourceId(context,
				ResourceGroupEnum.string, name);
		// A missing name yields defaultValue instead of null, unlike the two-argument getString.
		if (resourceId == -1) {
			return defaultValue;
		}
		String res = context.getText(resourceId).toString(); 
		if (res == null) {
			return defaultValue;
		}		
		return res;
	}
	

	public static int getDrawableId(Context context, String name) {
		return ResourceIdResolver.getResourceId(context, ResourceGroupEnum.drawable, name);
	}

}
