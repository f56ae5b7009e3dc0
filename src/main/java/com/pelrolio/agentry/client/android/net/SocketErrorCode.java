/*
 * Named socket error categories, each carrying a fixed integer that processSocketException passes
 * to the listener together with the constant's name. The enum offers no lookup from an integer
 * back to a constant.
 */
package com.pelrolio.agentry.client.android.net;

public enum SocketErrorCode {
  /**
   * Too many open files
   */
  EMFILE(24),

  /**
   * Destination address required
   */
  EDESTADDRREQ(39),

  /**
   * Protocol not available
   */
  ENOPROTOOPT(42),

  /**
   * Protocol not supported
   */
  EPROTONOSUPPORT(43),

  /**
   * Operation not supported
   */
  EOPNOTSUPP(45),

  /**
   * Address already in use
   */
  EADDRINUSE(48),

  /**
   * Address not available
   */
  EADDRNOTAVAIL(49),

  /**
   * Network is unreachable
   */
  ENETUNREACH(51),

  /**
   * Message too long
   */
  EMSGSIZE(90),

  /**
   * No buffer space is available
   */
  ENOBUFS(105),

  /**
   * Socket is not connected
   */
  ENOTCONN(107);

  private int _code;

  private SocketErrorCode(int code) {
    _code = code;
  }

  public int getCode() {
    return _code;
  }
}
