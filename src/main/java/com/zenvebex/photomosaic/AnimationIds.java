/*
 * Holds four fixed int constants, one per slide direction, passed wherever an animation id is
 * expected.
 */
package com.zenvebex.photomosaic;

/**
 * Animation resource ids.
 */
public final class AnimationIds {

  public static final int slide_in_left = 2130968576;

  public static final int slide_out_right = 2130968577;

  public static final int slide_in_right = 2130968578;

  public static final int slide_out_left = 2130968579;
}
