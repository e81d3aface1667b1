/*
 * Holds one numbered stack of back-stack entries and writes it to a Parcel as the index, then the
 * entry count, then each entry in turn; the private constructor reads them back in that same
 * order.
 */
package com.weltalin.app2019.maxvideoplayer.multibackstack1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Stack;

public class BackStack implements Parcelable
{
    public static final Creator<BackStack> CREATOR = new Creator<BackStack>()
    {
        public BackStack createFromParcel(Parcel in)
        {
            return new BackStack(in);
        }

        public BackStack[] newArray(int size)
        {
            return new BackStack[size];
        }
    };
    public final int index;
    private final Stack<BackStackEntry> entries = new Stack<>();

    private BackStack(Parcel source)
    {
        this.index = source.readInt();

        int entriesSize = source.readInt();
        for (int i = 0; i < entriesSize; i++)
        {
            this.entries.push(BackStackEntry.CREATOR.createFromParcel(source));
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.index);

        int entriesSize = this.entries.size();
        dest.writeInt(entriesSize);
        // Entries are written from index 0, the bottom of the Stack, upward and pushed back in
        // that order. For A, B, C with C on top, C ends up on top again.
        for (int i = 0; i < entriesSize; i++)
        {
            this.entries.get(i).writeToParcel(dest, flags);
        }
    }
}
