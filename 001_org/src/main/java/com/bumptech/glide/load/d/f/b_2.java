/*
 * Adapts a Bitmap resource into a BitmapDrawable resource by passing the Resources stored at
 * construction and the incoming resource to r.a and returning its result; the options argument is
 * not consulted.
 */
package com.bumptech.glide.load.d.f;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.g.l;
import com.bumptech.glide.load.b.H;
import com.bumptech.glide.load.d.a.r;
import com.bumptech.glide.load.j;

/**
 * Converts {@link Bitmap} resources into {@link BitmapDrawable} resources.
 */
public class b_2 implements e_2<Bitmap, BitmapDrawable> {
  private final Resources a;

  public b_2(Resources resources) {
    this.a = l.a(resources);
  }

  @Override
  public H<BitmapDrawable> a(H<Bitmap> toTranscode, j options) {
    return r.a(a, toTranscode);
  }
}
