/*
 * Maps a resource name to its id for the formatters' lookups.
 */
package com.sap.maf.tools.formatters;

import android.content.Context;

/**
 * Finds the application's resource ids by type and name for the formatters (address field labels
 * and the formatters' XML files). Answers -1 for a name that is not there.
 */
final class ResourceIdResolver {

	/**
	 * The resource types the formatters look up.
	 */
	enum ResourceGroupEnum {
		/**
		 * Constant names are passed as Android resource type strings, so they must stay
		 * lower-case.
		 */
		string, raw
	}

	private ResourceIdResolver() {
	}

	static int getResourceId(Context context, ResourceGroupEnum group, String name) {
		int id = context.getResources().getIdentifier(name, group.name(), context.getPackageName());
		// getIdentifier answers 0 for an unknown name; returning -1 lets callers test resId <= 0.
		return id == 0 ? -1 : id;
	}
}
