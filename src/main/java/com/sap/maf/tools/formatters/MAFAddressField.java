package com.sap.maf.tools.formatters;

import android.content.Context;

import com.sap.maf.utilities.logger.MAFLogger;

import java.util.StringTokenizer;

/**
 * This class contains parameters required to describe an address element in an
 * address line.
 * <p>
 */
public class MAFAddressField
{

	/**
	 * Describes one field of an address line. The label is written as space-separated words, each
	 * optionally a {resourceKey}.
	 */
	private static final String	LOG_TAG                = "MAFAddressField";

	private static final char	CHAR_SPACE             = ' ';

	private static final String	CURLY_BRACKET_OPEN     = "{";
	private static final String	CURLY_BRACKET_CLOSE    = "}";

	private int					line_number;
	private String				id;
	private String				label;
	private String				keyboard;
	/**
	 * Default weight when the country XML gives none.
	 */
	private int					weight                 = 50;

	private Context				ctx;

	/**
	 * Allocates a new MAFAddressField.
	 * 
	 * @param context
	 *            is the Android context.
	 */
	public MAFAddressField( Context context )
	{
		this.ctx = context;
	}

	/**
	 * Get the line number of the field in a MAFAddressFormat.
	 * <p>
	 * Each field can be placed on the same line when parsing a full address.
	 * <p>
	 * 
	 * @return the line number
	 */
	public int getLine_number( )
	{
		return line_number;
	}

	/**
	 * Set the line number of a MAFAddressField in a MAFAddressFormat Each field
	 * can be placed on the same line when parsing a full address
	 * 
	 * @param line_number
	 */
	public void setLine_number( int line_number )
	{
		this.line_number = line_number;
	}

	/**
	 * Get the field id.
	 *
	 * @return the field id
	 */
	public String getId( )
	{
		return id;
	}

	/**
	 * Set the field id
	 * 
	 * @param id
	 */
	public void setId( String id )
	{
		this.id = id;
	}

	/**
	 * Get the keyboard type to be used to acquire the field
	 * 
	 * 
	 * @return the keyboard type
	 */
	public String getKeyboard( )
	{
		return keyboard;
	}

	/**
	 * Set the keyboard type to be used to acquire the field
	 * 
	 * @param keyboard
	 */
	public void setKeyboard( String keyboard )
	{
		this.keyboard = keyboard;
	}

	/**
	 * get the weight
	 * 
	 * @return the weight
	 */
	public int getWeight( )
	{
		return weight;
	}

	/**
	 * set the weight
	 * 
	 * @param weight
	 */
	public void setWeight( int weight )
	{
		this.weight = weight;
	}

	/**
	 * get the label
	 * 
	 * @return the label
	 */
	public String getLabel( )
	{
		// The raw label is resolved on every call, so a changed locale or resource takes effect
		// without resetting it.
		return getLocalizedLabel(label);
	}

	/**
	 * Get the localized label.
	 *
	 * Format for curly brackets text is a string identifying the resource string id If no matching string identifier is
	 * found then the string is used as is.
	 *
	 * We assume that a field label is always comprised by a single word enclosed by curly brackets, the resulting
	 * localized field label will be made of a series of the parsed resources separated by a space char.
	 * Instead possible curly brackets malformation will result in an error log entry and the word will be used as is.
	 *
	 * @param label to localize.
	 *
	 * @return the local label.
	 */
	private String getLocalizedLabel(String label)
	{
		// Example: "{street} No." becomes the string resource named street, or "street" if none
		// exists, then " No.".
		StringBuffer localizedLabel = new StringBuffer();

		// The label is split on whitespace. A null label throws NullPointerException.
		StringTokenizer tokenizer = new StringTokenizer(label);
		while(tokenizer.hasMoreTokens())
		{
			// Retrieve token and check its curly brackets
			String curToken  = tokenizer.nextToken();
			int bracketOpenPos  = curToken.indexOf(CURLY_BRACKET_OPEN);
			int bracketClosePos = curToken.indexOf(CURLY_BRACKET_CLOSE);
			if(bracketOpenPos > -1 && bracketClosePos > -1)
			{
				// Perfect match: get the string value of the key
				String tokenKey   = curToken.substring(bracketOpenPos + 1, bracketClosePos);
				String tokenValue = tokenKey;

				// Retrieve the string associated to the key if found else use the key value as is
				int resId = ResourceIdResolver.getResourceId(ctx, ResourceIdResolver.ResourceGroupEnum.string, tokenKey);
				// Only a positive id counts as found. Otherwise the key itself is used.
				if(resId > 0)
				{
					tokenValue = ctx.getResources().getString(resId);
				}

				localizedLabel.append(tokenValue);
			}
			else if (bracketOpenPos < 0 && bracketClosePos < 0)
			{
				// We have bracketOpenPos < 0 && bracketClosePos < 0 so we don't have curly brackets then we're cool
				localizedLabel.append(curToken);
			}
			else
			{
				// A token with only one bracket is left out of the result, but a separator space
				// is still appended for it.
				MAFLogger.e(LOG_TAG, "Invalid country xml, the label <" + curToken + "> key isn't properly bracketed!!!");
			}

			// Space char join
			localizedLabel.append(CHAR_SPACE);
		}

		// Remove the last space char if any
		final int labelLen = localizedLabel.length();
		// Each token adds a trailing space, so only the last one is removed. An empty or
		// all-whitespace label gives "".
		if(labelLen > 0)
		{
			localizedLabel.deleteCharAt(labelLen - 1);
		}

		return localizedLabel.toString();
	}

	/**
	 * set the label
	 * 
	 * @param label
	 */
	public void setLabel( String label )
	{
		this.label = label;
	}
}
