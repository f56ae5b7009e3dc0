package com.sap.mobile.platform.core.openui;

/**
 * Used to determine the transparency mask of an AgentryImage.
 *
 */
public final class MaskColor
{
  /**
   * Initializes a new MaskColor with the red, green, and blue channels using type 'short'.
   *
   * @param red
   * Red channel unsigned short value.
   * @param green
   * Green channel unsigned short value.
   * @param blue
   * Blue channel unsigned short value.
   */
  public MaskColor(short red, short green, short blue)
  {
    _red = red;
    _green = green;
    _blue = blue;
  }

  /**
   * Initializes a new MaskColor with the red, green, and blue channels using type 'int'.
   *
   * @param red
   * Red channel unsigned short value.
   * @param green
   * Green channel unsigned short value.
   * @param blue
   * Blue channel unsigned short value.
   */
  public MaskColor(int red, int green, int blue)
  {
    // The cast keeps only the low 16 bits: 256 stays 256 and fails isValid, while 65536 becomes 0.
    _red = (short) red;
    _green = (short) green;
    _blue = (short) blue;
  }

  /**
   * Gets the red channel of type 'short'.
   *
   * @return 0 to 255
   */
  public short getRed()
  {
    return _red;
  }

  /**
   * Gets the green channel of type 'short'.
   *
   * @return 0 to 255
   */
  public short getGreen()
  {
    return _green;
  }

  /**
   * Gets the blue channel of type 'short'.
   *
   * @return 0 to 255
   */
  public short getBlue()
  {
    return _blue;
  }

  /**
   * Validates the values of the channels before using.
   *
   * @return Valid if color channel values are between 1 and 255.
   */
  public boolean isValid()
  {
    // Each channel must be between 1 and 255. A 0 in any channel, such as pure black, makes the
    // whole color invalid.
    boolean valid = (_green > 0 && _green <= 255);
    valid = valid && (_blue > 0 && _blue <= 255);
    valid = valid && (_red > 0 && _red <= 255);
    return valid;
  }

  private short _red;
  private short _green;
  private short _blue;
}
