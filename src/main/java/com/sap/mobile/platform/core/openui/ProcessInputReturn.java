package com.sap.mobile.platform.core.openui;

import java.util.BitSet;

/**
 * Created to track what was returned from FieldComponent ProcessInput
 *
 */
public class ProcessInputReturn
{
  /**
   * Set only in the constructor, so an instance never changes after it is built.
   */
  private final BitSet _processInputReturnValue;
  
  /**
   * Each flag's bit index is its ordinal: Valid is bit 0, Munged is bit 1 and Changed is bit 2.
   * Reordering these constants moves the bits, but only within this class.
   */
  private enum processInputReturnValues
  {
    Valid,
    Munged,
    Changed
  }

  /**
   * Constructor which creates a specialized bit set to convey process input results.
   *
   * @param valid
   * Is the input of metadata type.
   * @param munged
   * Has the input been truncated or nullified according to backend character rules.
   * @param changed
   * Is the input different than the previous input.
   */
  public ProcessInputReturn(boolean valid, boolean munged, boolean changed)
  {
    // The 3 is only a size hint. For example, (true, false, true) sets bits 0 and 2.
    _processInputReturnValue = new BitSet(3);
    _processInputReturnValue.set(processInputReturnValues.Valid.ordinal(),valid);
    _processInputReturnValue.set(processInputReturnValues.Munged.ordinal(),munged);
    _processInputReturnValue.set(processInputReturnValues.Changed.ordinal(),changed);
  }

  /**
   * Returns true if the input is of valid type.
   *
   * @return True if the input is of valid type.
   */
  public boolean getValid()
  {
    return _processInputReturnValue.get(processInputReturnValues.Valid.ordinal());
  }

  /**
   * Returns true if the input has been changed by the back end character rules.
   *
   * @return True if the input has been changed by the back end character rules.
   */
  public boolean getMunged()
  {
    return _processInputReturnValue.get(processInputReturnValues.Munged.ordinal());
  }

  /**
   * Returns true if input is different than previous input.
   *
   * @return True if input is different than previous input.
   */
  public boolean getChanged()
  {
    return _processInputReturnValue.get(processInputReturnValues.Changed.ordinal());
  }
}
