package com.sap.maf.tools.formatterapi;

import java.util.Currency;
import java.util.Locale;

/**
 * An amount kept as text, with the currency and locale to format it in.
 */
public class MAFCurrency {

	private java.util.Currency curr;
	private Locale loc;
	private String amount;

	/**
	 * @param amount
	 */
	public MAFCurrency(String amount, Currency curr) {
		this.amount = amount;
		this.curr = curr;
		loc = Locale.getDefault();
	}

	/**
	 * @param amount
	 */
	public MAFCurrency(String amount, Currency curr, Locale loc) {
		this.amount = amount;
		this.curr = curr;
		this.loc = loc;
	}

	/**
	 * Currency.getInstance throws IllegalArgumentException when the default locale has no
	 * supported country, so this constructor can fail on such devices.
	 */
	public MAFCurrency(String amount) {
		this.amount = amount;
		loc = Locale.getDefault();
		curr = Currency.getInstance(loc);
	}

	/**
	 * @return the curr
	 */
	public Currency getCurr() {
		return curr;
	}

	/**
	 * @param curr
	 *            the curr to set
	 */
	public void setCurr(Currency curr) {
		this.curr = curr;
	}

	/**
	 * @return the loc
	 */
	public Locale getLoc() {
		return loc;
	}

	/**
	 * @param loc
	 *            the loc to set
	 */
	public void setLoc(Locale loc) {
		this.loc = loc;
	}

	/**
	 * @return the amount
	 */
	public String getAmount() {
		return amount;
	}

	/**
	 * @param amount
	 *            the amount to set
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * Only the locale and currency are checked, so a null amount still passes.
	 */
	public boolean checkVars() {
		if (loc == null || curr == null) {
			return false;
		}
		return true;
	}

}
