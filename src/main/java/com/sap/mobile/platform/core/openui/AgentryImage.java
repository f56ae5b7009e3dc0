package com.sap.mobile.platform.core.openui;

import com.pelrolio.agentry.core.ClientAppManagerInterop;
import com.pelrolio.agentry.internal.IntegerEnum;

/**
 * Describes an image and holds its bitmap bytes. The bytes are shared through a memory cache keyed
 * by the image name: the constructor reads from that cache, and setBitmapData writes to it.
 */
public final class AgentryImage implements OpenUIImage
{
  /**
   * This determines if the bitmap has been realized.
   * 
   * @return true if null, false otherwise.
   */
  public boolean needsBitmapData()
  {
    // Null means no bytes yet. An empty array counts as set, even though isValid still rejects it.
    return (_bitmap == null);
  }

  public void setBitmapData(byte[] bitmapData)
  {
    // A null argument also writes null into the cache under this image's name.
    if(bitmapData != null)
    {
      // Copied so that later changes to the caller's array do not reach this image or the cache.
      _bitmap = bitmapData.clone();
    }
    else
    {
      _bitmap = null;
    }

    // Cache the copied bitmap data in memory.
    ClientAppManagerInterop.getInstance().cacheBitmapData(_imageName, _bitmap);
  }

  /**
   * Initializes a new instance of the AgentryImage class.
   *
   * @param imageID  ID of the image in the database.
   * @param imageType  Type of the image (JPEG, PNG, etc.)
   * @param imagePresentation Presentation mode (stretch, lock aspect ratio, etc.)
   * @param imagePosition Position within container (lower left, center, upper right, etc.)
   * @param maskColorRed Red channel for transparency mask color.
   * @param maskColorGreen Green channel for transparency mask color.
   * @param maskColorBlue Blue channel for transparency mask color.
   */
  public AgentryImage(String imageID, ImageType imageType, ImagePresentation imagePresentation, ImagePosition imagePosition, int maskColorRed, int maskColorGreen, int maskColorBlue)
  {
    _imageName = imageID;
    _imagePosition = imagePosition;
    _imagePresentation = imagePresentation;
    _imageType = imageType;

    // A mask is made only when all three channels are at least 0; a -1 in any channel means no
    // mask. The upper range is left for MaskColor.isValid to judge.
    if (maskColorRed > -1 && maskColorGreen > -1 && maskColorBlue > -1)
    {
      _maskColor = new MaskColor((short) maskColorRed, (short) maskColorGreen, (short) maskColorBlue);
    }
    else
    {
      _maskColor = null;
    }

    // Just try and get from memory cache, if not there we may need to calculate.
    _bitmap = ClientAppManagerInterop.getInstance().getCachedBitmapData(imageID);
  }

  /**
   * Returns the bitmap data of the image.
   * 
   * @return The bitmap data, or null if it has not been set.
   */
  @Override // OpenUIImage
  public byte[] getBitmapData()
  {
    // Returns the held array itself, not a copy, so changing it changes this image's bytes.
    return (_bitmap);
  }

  /**
   * Determines whether this image is valid.
   *
   * @return true if valid, otherwise false;
   */
  @Override // OpenUIImage
  public boolean isValid()
  {
    // Needs non-empty bytes and a known type. The mask, position and presentation are not checked.
    return _bitmap != null && _bitmap.length > 0 && _imageType != ImageType.ImageType_Unknown;
  }

  /**
   * The type of image being represented by the AgentryImage class.
   */
  public enum ImageType implements IntegerEnum
  {
    /**
     * The image type specified in the metadata is invalid or is not supported by the framework
     */
    ImageType_Unknown(-1),

    /**
     * The image type for images compressed in bitmap (BMP) format.
     */
    ImageType_Bitmap(0),

    /**
     * The image type for images compressed in Joint Photographic Experts Group (JPEG) format.
     */
    ImageType_JPEG(1),

    /**
     * The image type for images compressed in Graphics Interchange Format (GIF) format.
     */
    ImageType_GIF(2),

    /**
     * The image type for images compressed in Portable Network Graphics (PNG) format.
     */
    ImageType_PNG(3);

    /**
     * Codes run from -1 to 3, so each ordinal is the code plus one.
     */
    private ImageType(int value)
    {
      _value = value;
    }

    @Override // IntegerEnum
    public int getValue()
    {
      return _value;
    }

    private int _value;
  }

  /**
   * Returns the type of image being represented by the AgentryImage class.
   * 
   * @return  Type of image represented by the AgentryImage class.
   */
  @Override // OpenUIImage
  public ImageType getImageType()
  {
    return _imageType;
  }

  /**
   * Returns the type of presentation the image represents.
   * 
   * @return  Type of presentation of the image.
   */
  public ImagePresentation getImagePresentation()
  {
    return _imagePresentation;
  }

  /**
   * Returns the position of the image.
   * 
   * @return  Position of the image.
   */
  public ImagePosition getImagePosition()
  {
    return _imagePosition;
  }

  /**
   * Returns the mask color.
   * 
   * @return  Mask color, null if none defined.
   */
  @Override // OpenUIImage
  public MaskColor getMaskColor()
  {
    return _maskColor;
  }

  @Override // OpenUIImage
  public String getImageName()
  {
    return _imageName;
  }

  private ImageType _imageType;
  private ImagePresentation _imagePresentation;
  private ImagePosition _imagePosition;
  private byte[] _bitmap;
  private MaskColor _maskColor;
  /**
   * Also used as the cache key for the bitmap bytes.
   */
  private String _imageName;
}
