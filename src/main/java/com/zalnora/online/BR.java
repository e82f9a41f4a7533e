package com.zalnora.online;

/**
 * Ids of the binding variables, as the data-binding build generates them. The bindings and the
 * mapper's InnerBrLookup use these same numbers.
 */
public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int adapter = 2;

  public static final int viewModel = 3;

  public static final int viewModle = 4;
}
