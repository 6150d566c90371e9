/*
 * Parcelable account record with a numeric id, username, password and an int login flag. The
 * two-argument constructor derives the id from the username, and the Parcel constructor reads
 * fields back in the order writeToParcel writes them, for the creator held in CREATOR.
 */
package org.ixrotor.app.funny.domain.viewitem;

import android.os.Parcel;
import android.os.Parcelable;

import adapter.item.Item;

import org.ixrotor.app.funny.inter.NotConfuseInterface;

public class Author extends Item implements NotConfuseInterface, Parcelable {
    
    private long authorId;
    
    private String username;
    
    private String password;
    
    private int isLogin = 0;
    
    Author(final Parcel parcel) {
        super();
        this.authorId = parcel.readLong();
        this.username = parcel.readString();
        this.password = parcel.readString();
        this.isLogin = parcel.readInt();
    }
    
    /**
     * Leaves authorId and isLogin at 0 and both strings null.
     */
    public Author() {
    }
    
    /**
     * username must be a decimal long, since Long.parseLong throws NumberFormatException
     * otherwise; for example "10086" gives authorId 10086 and isLogin 1.
     */
    public Author(final String username, final String password) {
        this.authorId = Long.parseLong(username);
        this.isLogin = 1;
        this.username = username;
        this.password = password;
    }
    
    public long getAuthorId() {
        return this.authorId;
    }
    
    /**
     * Widens the int field to long on return.
     */
    public long getIsLogin() {
        return this.isLogin;
    }
    
    public String getPassword() {
        return this.password;
    }
    
    public String getUsername() {
        return this.username;
    }
    
    public void setAuthorId(final long authorId) {
        this.authorId = authorId;
    }
    
    public void setIsLogin(final int isLogin) {
        this.isLogin = isLogin;
    }
    
    public void setPassword(final String password) {
        this.password = password;
    }
    
    public void setUsername(final String username) {
        this.username = username;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * The order long, string, string, int must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeLong(this.authorId);
        parcel.writeString(this.username);
        parcel.writeString(this.password);
        parcel.writeInt(this.isLogin);
    }
    
    public static final Creator<Author> CREATOR = new AuthorCreator();
    
}
