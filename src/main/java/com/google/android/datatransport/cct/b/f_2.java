/*
 * Immutable value object pairing a client type with Android client details, built through the
 * nested builder a_2, whose two a overloads collect the fields and whose a() passes them to the
 * constructor. Fields left unset on the builder stay null, and equals, hashCode and toString treat
 * a null field as an ordinary value.
 */
package com.google.android.datatransport.cct.b;

final class f_2 extends ClientInfo {

  private final AndroidClientInfo androidClientInfo;
  private final ClientInfo.ClientType clientType;

  f_2(ClientInfo.ClientType clientType, AndroidClientInfo androidClientInfo) {
    this.clientType = clientType;
    this.androidClientInfo = androidClientInfo;
  }

  @Override
  public AndroidClientInfo b() {
    return androidClientInfo;
  }

  @Override
  public ClientInfo.ClientType c() {
    return clientType;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ClientInfo) {
      // Any ClientInfo compared here is expected to be an f_2
      f_2 that = (f_2) o;
      return ((this.clientType == null) ? (that.clientType == null) : this.clientType.equals(that.clientType))
           && ((this.androidClientInfo == null) ? (that.androidClientInfo == null) : this.androidClientInfo.equals(that.androidClientInfo));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying the running value by 1000003 and XORing the field's
    // hash, with null counting as 0; with both fields null the result is 1000003 * 1000003 wrapped
    // by int overflow to -721379959.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (clientType == null) ? 0 : this.clientType.hashCode();
    h$ *= 1000003;
    h$ ^= (androidClientInfo == null) ? 0 : this.androidClientInfo.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "ClientInfo{"
         + "clientType=" + clientType
         + ", androidClientInfo=" + androidClientInfo
         + "}";
  }

  static final class a_2 extends ClientInfo.Builder {
    private ClientInfo.ClientType clientType;
    private AndroidClientInfo androidClientInfo;
    @Override
    public ClientInfo.Builder a(ClientInfo.ClientType clientType) {
      this.clientType = clientType;
      return this;
    }
    @Override
    public ClientInfo.Builder a(AndroidClientInfo androidClientInfo) {
      this.androidClientInfo = androidClientInfo;
      return this;
    }
    @Override
    public ClientInfo a() {
      return new f_2(
          this.clientType,
          this.androidClientInfo);
    }
  }

}
