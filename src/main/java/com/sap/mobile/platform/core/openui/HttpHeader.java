package com.sap.mobile.platform.core.openui;

/**
 * Class to contain properties of the HttpHeader.
 */
public class HttpHeader
{
  /**
   * The default constructor for new HttpHeader's.
   */
  public HttpHeader()
  {
  }

  /**
   * Constructor used to create a new HttpHeader with important elements passed in via a constructor.
   * 
   * @param name
   * The name of the HttpHeader message.
   * @param value
   * The value of the HttpHeader message.
   */
  public HttpHeader(String name, String value)
  {
    // Either argument may be null. A null name would make the adapter's equalsIgnoreCase check
    // throw.
    _name = name;
    _value = value;
  }

  /**
   * Getter for the name of the HttpHeader.
   *  
   * @return The name of the HttpHeader.
   */
  public String getName()
  {
    return _name;
  }

  /**
   * Getter for the value of the HttpHeader.
   *  
   * @return The value of the HttpHeader.
   */
  public String getValue()
  {
    return _value;
  }

  /**
   * Setter for the name of the HttpHeader.
   *  
   * @param name
   * The desired name for the HttpHeader.
   */
  public void setName(String name)
  {
    _name = name;
  }

  /**
   * Setter for the value of the HttpHeader.
   *  
   * @param value
   * The desired value for the HttpHeader.
   */
  public void setValue(String value)
  {
    _value = value;
  }

  @Override
  public String toString()
  {
    // Gives "Name: value", for example "Authorization: Basic dTpw". A null part prints as "null".
    return _name + ": " + _value;
  }

  private String _name;
  private String _value;
}
