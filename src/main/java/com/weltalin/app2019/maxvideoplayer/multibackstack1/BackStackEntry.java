/*
 * Stores one back-stack entry as a tag, an argument Bundle and an optional fragment saved state,
 * and writes and reads it through a Parcel field by field in the same order.
 */
package com.weltalin.app2019.maxvideoplayer.multibackstack1;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

public class BackStackEntry implements Parcelable
{
    public static final Creator<BackStackEntry> CREATOR = new Creator<BackStackEntry>()
    {
        public BackStackEntry createFromParcel(Parcel in)
        {
            return new BackStackEntry(in);
        }

        public BackStackEntry[] newArray(int size)
        {
            return new BackStackEntry[size];
        }
    };

    public final String tag;
    public final Bundle args;
    public final Fragment.SavedState savedState;

    private BackStackEntry(Parcel parcel)
    {
        // The class's own loader is used so that the Bundle and any SavedState subclass can be
        // rebuilt from their stored class names.
        ClassLoader classLoader = getClass().getClassLoader();
        this.tag = parcel.readString();
        this.args = parcel.readBundle(classLoader);
        // The marker read here tells how the saved state was written. Any value other than -1, 0
        // or 1 means the stream is out of step, and the constructor throws.
        switch (parcel.readInt())
        {
            case -1:
                this.savedState = null;
                break;
            case 0:
                this.savedState = Fragment.SavedState.CREATOR.createFromParcel(parcel);
                break;
            case 1:
                this.savedState = parcel.readParcelable(classLoader);
                break;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes a marker (-1 null, 0 plain saved state, 1 subclass) before the saved state.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.tag);
        dest.writeBundle(this.args);
        if (this.savedState == null)
        {
            dest.writeInt(-1);
        }
        else if (this.savedState.getClass() == Fragment.SavedState.class)
        {
            // The exact class test sends subclasses to the other branch. The plain class is
            // written without its class name, so the reader calls its CREATOR directly, while
            // writeParcelable stores the class name for readParcelable.
            dest.writeInt(0);
            this.savedState.writeToParcel(dest, flags);
        }
        else
        {
            dest.writeInt(1);
            dest.writeParcelable(this.savedState, flags);
        }
    }
}
