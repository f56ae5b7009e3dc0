/*
 * Looks up the host application's resource ids by type and name at run time. Ordinary groups go
 * through Resources.getIdentifier in the context's package, and its 0 for not found becomes -1.
 * Styleable names are read by reflection from that package's R$styleable class, where an int field
 * is an attribute index and an int[] field is an attribute array.
 */
package com.sap.maf.uicontrols.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Finds the application's resource ids by type and name at run time, so the MAF controls need no
 * compiled R of their own. Every lookup answers -1 for a name that is not there.
 */
public final class ResourceIdResolver {

	/**
	 * The resource types the controls look up.
	 */
	public enum ResourceGroupEnum {
		id, layout, raw, string, drawable, styleable
	}

	private ResourceIdResolver() {
	}

	/**
	 * @return the id of the resource, or for styleable the index of the attribute in its array;
	 *         -1 if there is none
	 */
	public static int getResourceId(Context context, ResourceGroupEnum group, String name) {
		if (name == null) {
			return -1;
		}
		if (group == ResourceGroupEnum.styleable) {
			Object value = styleableField(context, name);
			return value instanceof Integer ? (Integer) value : -1;
		}
		// For example, group drawable and name "icon" look up drawable/icon in the application's
		// own package.
		int id = context.getResources().getIdentifier(name, group.name(), context.getPackageName());
		return id == 0 ? -1 : id;
	}

	/**
	 * @return the attribute array of the named styleable, or null if there is none
	 */
	public static int[] getStyleableIds(Context context, String name) {
		Object value = styleableField(context, name);
		return value instanceof int[] ? (int[]) value : null;
	}

	// Styleables are not resources of their own, so they are read from the application's R.
	private static Object styleableField(Context context, String name) {
		try {
			Class<?> styleable = Class.forName(context.getPackageName() + ".R$styleable");
			Field field = styleable.getField(name);
			return field.get(null);
		} catch (ReflectiveOperationException e) {
			// A missing R$styleable class or field ends here, and callers then return -1 or null.
			return null;
		}
	}
}
