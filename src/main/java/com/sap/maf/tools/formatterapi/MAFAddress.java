package com.sap.maf.tools.formatterapi;

import android.location.Address;

import java.util.Locale;

/**
 * Holds an Android Address with the Locale to format it in. checkVars() reports whether both are
 * set.
 */
public class MAFAddress {
	private Locale locale;
	/**
	 * This default instance is kept only by the String constructor. The other constructors replace
	 * it with the Address they are given.
	 */
	private Address address = new Address(Locale.getDefault());

	public MAFAddress(Address address) {
		this.address = address;
		locale = Locale.getDefault();
	}

	public MAFAddress(Address address, Locale loc) {
		this.address = address;
		locale = loc;

	}

	/**
	 * The given string is stored as the country code of the default Address. The locale is the
	 * device default read at construction time.
	 */
	public MAFAddress(String countryCode) {
		locale = Locale.getDefault();
		address.setCountryCode(countryCode);
	}

	/**
	 * @return the address
	 */
	public Address getAddress() {
		return address;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(Address address) {
		this.address = address;
	}

	/**
	 * @return the locale
	 */
	public Locale getLocale() {
		return locale;
	}

	/**
	 * @param locale
	 *            the locale to set
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * Returns false if the locale or the address is null, since neither can be formatted without
	 * the other.
	 */
	public boolean checkVars() {
		if (locale == null || address == null) {
			return false;
		}

		return true;
	}

}
