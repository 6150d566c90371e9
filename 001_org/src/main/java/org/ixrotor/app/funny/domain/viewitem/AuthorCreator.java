/*
 * The platform calls createFromParcel for each Author it reads back, and newArray when it needs a
 * typed array, which starts out all null.
 */
package org.ixrotor.app.funny.domain.viewitem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an Author from a parcel through its package-private constructor.
 */
final class AuthorCreator implements Parcelable.Creator<Author> {
    @Override
    public Author createFromParcel(final Parcel source) {
        return new Author(source);
    }

    @Override
    public Author[] newArray(final int size) {
        return new Author[size];
    }
}
