/*
 * Declares seven public static int constants with consecutive values in one final class, so that
 * other code can refer to them by name.
 */
package com.google.android.gms.ads.u;

public final class a_2 {
  public static final int s1 = 2131558454;
  public static final int s2 = 2131558455;
  public static final int s3 = 2131558456;
  public static final int s4 = 2131558457;
  public static final int s5 = 2131558458;
  public static final int s6 = 2131558459;
  public static final int s7 = 2131558460;
}
