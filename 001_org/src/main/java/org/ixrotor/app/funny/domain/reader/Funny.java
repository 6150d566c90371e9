/*
 * Parcelable value object holding two long ids, an int type, date text, content, an optional
 * answer and an int favourite flag. FunnyCreator rebuilds it through the Parcel constructor, which
 * must read fields in exactly the order writeToParcel writes them.
 */
package org.ixrotor.app.funny.domain.reader;

import android.os.Parcel;
import android.os.Parcelable;

import adapter.item.Item;

import org.ixrotor.app.funny.inter.NotConfuseInterface;

public class Funny extends Item implements NotConfuseInterface, Parcelable {

    private long funnyId;

    private long authorId;

    private int type;

    private String dateTime;

    private String content;

    private String answer;

    /**
     * Starts at 0; the five-argument constructor leaves it there, so only the Parcel constructor
     * or setIsFavorite change it.
     */
    private int isFavorite = 0;

    /**
     * Package-private so FunnyCreator can call it; reads long, long, int, three strings and an
     * int, matching writeToParcel one to one, so a new field must go in the same position in both.
     */
    Funny(final Parcel parcel) {
        super();
        this.funnyId = parcel.readLong();
        this.authorId = parcel.readLong();
        this.type = parcel.readInt();
        this.dateTime = parcel.readString();
        this.content = parcel.readString();
        this.answer = parcel.readString();
        this.isFavorite = parcel.readInt();
    }

    /**
     * Leaves answer null and isFavorite at 0; set them afterwards when needed.
     */
    public Funny(final long funnyId, final long authorId, final String dateTime, final String content, final int type) {
        this.funnyId = funnyId;
        this.authorId = authorId;
        this.dateTime = dateTime;
        this.content = content;
        this.type = type;
    }

    /**
     * Android looks up this static field by name when unparcelling Funny objects.
     */
    public static final Creator<Funny> CREATOR = new FunnyCreator();

    public String getAnswer() {
        return this.answer;
    }

    public long getAuthorId() {
        return this.authorId;
    }

    public String getContent() {
        return this.content;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public long getFunnyId() {
        return this.funnyId;
    }

    public int getType() {
        return this.type;
    }

    public void setAnswer(final String answer) {
        this.answer = answer;
    }

    public void setAuthorId(final long authorId) {
        this.authorId = authorId;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setDateTime(final String dateTime) {
        this.dateTime = dateTime;
    }

    public void setFunnyId(final long funnyId) {
        this.funnyId = funnyId;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public int getIsFavorite() {
        return this.isFavorite;
    }

    public void setIsFavorite(final int isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * 0 declares no file descriptors among the written fields.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeLong(funnyId);
        parcel.writeLong(authorId);
        parcel.writeInt(type);
        parcel.writeString(dateTime);
        parcel.writeString(content);
        parcel.writeString(answer);
        parcel.writeInt(isFavorite);
    }
}
