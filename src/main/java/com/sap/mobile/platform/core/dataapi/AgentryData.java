package com.sap.mobile.platform.core.dataapi;

import com.pelrolio.agentry.internal.IntegerEnum;

import java.util.List;

/**
 * The Agentry Data API accesses mobile business objects in a hierarchical format.
 * To access an object hierarchy, instantiate an implementation-specific subclass
 * of the AgentryData API. Besides branch nodes, each hierarchy has leaf properties.
 * To access an object's properties, use the object's AgentryData.getProperties
 * function. Use COMPONENT.properties.getDescendants’ which returns an empty vector
 * of AgentryProperty objects, where you can store all properties of a node.
 * AgentryData does not contain the information required for managing and
 * integrating mobile data into the application server (SAP® NetWeaver®
 * Mobile, previously SAP® Server), so the PropertyManager class has functions
 * to access this additional functionality.
 */
public interface AgentryData
{
  /**
   * Returns a data type enumeration of the current type of the node.
   *
   * @return the data type of the node
   * </br>
   * For nodes that are AgentryProperty child classes that have values of
   * ListView, CollectionView or ETC, the AgentryData type is PROPERTY.
   * If the node is just a pointer to a collection of other data objects,
   * the type returned is COLLECTION.
   * </br>
   * If the node is not any of the above three types, this value is OBJECT.
   * An UNKNOWN is for nodes with invalid conditions.
   */
  DataType getDataType();

  /**
   * Returns the interface that gets the ancestor of the current data object from
   * the Data API.
   *
   * @return getAncestor’ returns an instance of 'AgentryData' and will be NULL
   * when there is no ancestor. This instance should be disposed of by the caller when it is done with it.
   */
  AgentryData getAncestor();

  /**
   * Returns data descendant of AgentryData from the Data API.
   *
   * @param index
   * The index of the descendant.
   *
   * @return getDescendant’ returns an instance of AgentryData and will be NULL
   * when there is no descendant for the specified index.
   * This instance should be disposed of by the caller when it is done with it.
   *
   * @see AgentryData#getDescendantCount
   */
  AgentryData getDescendant(int index);

  /**
   * Returns the count of data descendants from the Data API for the
   * current AgentryData object.
   *
   * @return An integer that gives the count of children.
   *
   * @see AgentryData#getDescendant
   */
  int getDescendantCount();

  /**
   * Returns the interface that gets the root of the current object from the Data API.
   *
   * @return getRoot’ returns an AgentryData instance representing the data in
   * the field component.
   */
  AgentryData getRoot();

  /**
   * Returns the properties of the current object.
   * </br>
   * Ideally, any object with a DataType == DataType.PROPERTY is a property,
   * and will have at least one property but for the case where multiple data
   * types are present in an object, and some of them are properties and some not;
   * then the objects that are properties will have empty properties.
   *
   * @return A list of properties.
   */
  List<AgentryProperty> getProperties();
 
  /**
   * Returns data type name of AgentryData.
   *
   * @return the name
   */
  String getName();
  
   /**
   * Returns a display name of AgentryData.
   *
   * @return the display name
   */
  String getDisplayName();

  /**
   * Checks for validity of the current AgentryData.
   *
   * @return True if the current data is valid, false otherwise.
   * </br>
   * Such a state might occur in unusual situations,
   * such as a server error during a synchronous data object
   * server data fetch, which could lead to failure to fetch data.
   */
  boolean isValid();

  /**
   * If the current AgentryData content is managed by a separate object,
   * this function ensures that the underlying content is kept alive until
   * the dispose call. If not called, then it could be possible for
   * some of the AgentryData getter functions to be invalidated if the
   * binding into which this data is bound gets destroyed. After dispose is
   * called, the AgentryData is no longer valid.
   */
  void dispose();

  /**
   * Each node kind carries a fixed integer code that getValue returns. The codes are not the
   * ordinals: UNKNOWN has ordinal 0 but code -1, and COLLECTION has ordinal 3 but code 2. Compare
   * by getValue or by constant, never by ordinal. Changing a number changes the code that every
   * IntegerEnum caller sees.
   */
  enum DataType implements IntegerEnum
  {
    /**
     * Unrecognised data type.
     */
    UNKNOWN(-1),

    /**
     * A generic object.
     */
    OBJECT(0),

    /**
     * Fields and Field Components (this is the most common type).
     */
    PROPERTY(1),

    /**
     * Collection fields.
     */
    COLLECTION(2);

    /**
     * Enum constructors are private in any case. It runs once per constant and binds the code
     * written beside it.
     */
    private
    DataType(int value)
    {
      _value = value;
    }

    /**
     * Returns the explicit code, not the ordinal, so reordering the constants keeps each code, but
     * editing the numbers does not.
     */
    @Override // IntegerEnum
    public int getValue()
    {
      return _value;
    }

    /**
     * Set once in the constructor and never changed afterwards.
     */
    private int _value;
  }
}
