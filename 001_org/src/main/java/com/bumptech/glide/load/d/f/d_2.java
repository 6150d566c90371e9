/*
 * Takes the ByteBuffer from the wrapped c_2 through b(), passes it to a_2.a and wraps that result
 * in a new b_2 resource; the options argument is unused.
 */
package com.bumptech.glide.load.d.f;

import com.bumptech.glide.load.b.H;
import com.bumptech.glide.load.j;

import java.nio.ByteBuffer;

/**
 * Transcodes {@link com.bumptech.glide.load.d.e.c_2} resources into the bytes of their buffer.
 */
public class d_2 implements e_2<com.bumptech.glide.load.d.e.c_2, byte[]> {

    @Override
    public H<byte[]> a(H<com.bumptech.glide.load.d.e.c_2> toTranscode, j options) {
        com.bumptech.glide.load.d.e.c_2 gifData = toTranscode.get();

        ByteBuffer byteBuffer = gifData.b();
        return new com.bumptech.glide.load.d.b.b_2(com.bumptech.glide.g.a_2.a(byteBuffer));
    }
}
