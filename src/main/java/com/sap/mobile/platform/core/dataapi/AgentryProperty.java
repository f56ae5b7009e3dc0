package com.sap.mobile.platform.core.dataapi;

import com.sap.mobile.platform.core.openui.AgentryLocation;
import com.pelrolio.agentry.internal.IntegerEnum;

import java.util.GregorianCalendar;

//#ifdef INTERNAL
/**
 * Describes a single data value for use in Property Fields.
 */
//#endif
public interface AgentryProperty extends AgentryData
{
  //#ifdef INTERNAL
  /**
   * Returns the type of this property.
   * 
   * @return The type of this property.
   */
  //#endif
  PropertyType getPropertyType();

  //#ifdef INTERNAL
  /**
   * Returns the value of this property as a long integer.
   * 
   * @return Returns a 64-bit integer. 
   */
  //#endif
  long asLong();

  //#ifdef INTERNAL
  /**
   * Returns the value of this property as a double.
   * 
   * @return A double equivalent to the value of this property.
   */
  //#endif
  double asDouble();

  //#ifdef INTERNAL
  /**
   * Returns the value of this property as a boolean.
   * 
   * @return A boolean equivalent to the value of this property.
   */
  //#endif
  boolean asBoolean();

  //#ifdef INTERNAL
  /**
   * Returns the value of this property as a date.
   * 
   * @return A calendar holding the date of this property.
   */
  //#endif
  GregorianCalendar asDate();

  //#ifdef INTERNAL
  /**
   * Returns the value of this property as a time.
   *
   * @return A calendar holding the time of this property.
   */
  //#endif
  GregorianCalendar asTime();

  //#ifdef INTERNAL
  /**
   * Returns the value of this property as a date and time.
   * 
   * @return A calendar holding the date and time of this property.
   */
  //#endif
  GregorianCalendar asDateAndTime();

  //#ifdef INTERNAL
  /**
   * Returns the value of this property as a string.
   * 
   * @return A string equivalent to the value of this property.
   */
  //#endif
  String asString();

  //#ifdef INTERNAL
  /**
   * Returns the value of this property as a location.
   * 
   * @return A location equivalent to the value of this property. 
   */
  //#endif
  AgentryLocation asLocation();

  //#ifdef INTERNAL
  /**
   * Describes the type of data of this AgentryProperty object.
   */
  //#endif
  enum PropertyType implements IntegerEnum
  {
    //#ifdef INTERNAL
    /**
     * Unknown type.
     */
    //#endif
    UNKNOWN(-1),

    //#ifdef INTERNAL
    /**
     * An Agentry unique identifier.
     */
    //#endif
    IDENTIFIER(0),

    //#ifdef INTERNAL
    /**
     * A string of text.
     */
    //#endif
    STRING(1),

    //#ifdef INTERNAL
    /**
     * An integer number.
     */
    //#endif
    INTEGER_NUMBER(2),

    //#ifdef INTERNAL
    /**
     * A boolean value.
     */
    //#endif
    BOOLEAN(3),

    //#ifdef INTERNAL
    /**
     * A date in the ISO 8601 format YYYY-MM-DD.
     */
    //#endif
    DATE(4),

    //#ifdef INTERNAL
    /**
     * A time in the ISO 8601 format.
     * 
     * @see java.util.Calendar
     */
    //#endif
    TIME(5),

    //#ifdef INTERNAL
    /**
     * A duration according to the ISO 8601 definition of a duration in the format "PnYnMnDTnHnMnS".
     */
    //#endif
    DURATION(6),

    //#ifdef INTERNAL
    /**
     * A list with only one element to be selected.
     */
    //#endif
    LIST_SELECTION(7),

    //#ifdef INTERNAL
    /**
     * A data table selection.
     */
    //#endif
    DATA_TABLE_SELECTION(8),

    //#ifdef INTERNAL
    /**
     * A complex table selection.
     */
    //#endif
    COMPLEX_TABLE_SELECTION(9),

    //#ifdef INTERNAL
    /**
     * A handwritten signature.
     */
    //#endif
    SIGNATURE(10),

    //#ifdef INTERNAL
    /**
     * A date time in the ISO 8601 format.
     */
    //#endif
    DATE_AND_TIME(11),

    //#ifdef INTERNAL
    /**
     * A decimal number
     */
    //#endif
    DECIMAL_NUMBER(12),

    //#ifdef INTERNAL
    /**
     * External data
     */
    //#endif
    EXTERNAL_DATA(13),

    //#ifdef INTERNAL
    /**
     * An image
     */
    //#endif
    IMAGE(14),

    //#ifdef INTERNAL
    /**
     * A location
     */
    //#endif
    LOCATION(15);

    /**
     * Codes run without gaps from -1 (UNKNOWN) to 15 (LOCATION), so each ordinal is always the
     * code plus one. For example, LOCATION has ordinal 16 and code 15. Anything that stores or
     * exchanges a property type should use getValue. A new type should take the next free code
     * rather than renumber existing ones, because renumbering changes the meaning of every stored
     * code.
     */
    private
    PropertyType(int value)
    {
      // Binds each constant to the code written beside it. The codes are unique across constants.
      _value = value;
    }

    /**
     * Returns the explicit code rather than the ordinal, so UNKNOWN yields -1 and not 0.
     */
    @Override // IntegerEnum
    public int getValue()
    {
      return _value;
    }

    /**
     * Set only in the constructor.
     */
    private int _value;
  }
}
