/*
 * Parcelable.Creator for Funny that rebuilds one instance through Funny's package-private Parcel
 * constructor and allocates typed arrays.
 */
package org.ixrotor.app.funny.domain.reader;

import android.os.Parcel;
import android.os.Parcelable;

final class FunnyCreator implements Parcelable.Creator<Funny> {
    @Override
    public Funny createFromParcel(final Parcel source) {
        return new Funny(source);
    }

    @Override
    public Funny[] newArray(final int size) {
        return new Funny[size];
    }
}
