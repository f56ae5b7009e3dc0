package com.sap.mobile.platform.core.openui;

//#ifdef INTERNAL
public class AgentryLocation
{
  /**
   * Constructor for the location class.
   * 
   * @param isValid
   * Whether the location is valid.
   * @param latitude
   * The latitude of the location.
   * @param longitude
   * The longitude of the location.
   * @param satellites
   * The number of satellites.
   * @param dilution
   * HorizontalDilutionOfPrecision.
   */
  public AgentryLocation(boolean isValid, double latitude, double longitude, int satellites, double dilution)
  {
    // Values are stored as given, with no range checks on latitude, longitude, satellite count or
    // dilution.
    _isValid = isValid;
    _latitude = latitude;
    _longitude = longitude;
    _satellites = satellites;
    _dilution = dilution;
  }

  /**
   * Returns whether the location is valid.
   * 
   * @return  Whether the location is valid.
   */
  public boolean isValid()
  {
    return _isValid;
  }

  /**
   * Sets whether this location is valid.
   * 
   * @param isValid
   * Whether this location is valid.
   */
  public void setValid(boolean isValid)
  {
    // The flag is independent of the coordinates: setting latitude or longitude never changes it,
    // and it never changes them.
    _isValid = isValid;
  }

  /**
   * Returns the value of the latitude at this location.
   * 
   * @return  The latitude at this location.
   */
  public double getLatitude()
  {
    return _latitude;
  }

  /**
   * Sets the latitude at this location.
   * 
   * @param latitude  The latitude at this location.
   */
  public void setLatitude(double latitude)
  {
    _latitude = latitude;
  }

  /**
   * Returns the value of the longitude at this location.
   * 
   * @return  The longitude at this location.
   */
  public double getLongitude()
  {
    return _longitude;
  }

  /**
   * Sets the longitude at this location.
   * 
   * @param longitude  The longitude at this location.
   */
  public void setLongitude(double longitude)
  {
    _longitude = longitude;
  }

  /**
   * Returns the satellites at this location.
   * 
   * @return  The number of satellites at this location.
   */
  public int getSatellites()
  {
    return _satellites;
  }

  /**
   * Stored as given. A negative count is not rejected.
   */
  public void setSatellites(int satellites)
  {
    _satellites = satellites;
  }

  /**
   * Returns the dilution at this location.
   * 
   * @return  The HorizontalDilutionOfPrecision at this location.
   */
  public double getDilution()
  {
    return _dilution;
  }

  /**
   * Sets the dilution at this location.
   * 
   * @param  dilution  The HorizontalDilutionOfPrecision at this location.
   */
  public void setDilution(double dilution)
  {
    _dilution = dilution;
  }

  private boolean _isValid;
  private double _dilution;
  private int _satellites;
  private double _longitude;
  private double _latitude;
}
//#endif
