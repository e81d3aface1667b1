/*
 * Keeps an ordered list of BackStack objects and turns it into a Parcelable snapshot and back.
 * saveState wraps the list, which is written as a count followed by each stack, and restoreState
 * unwraps a snapshot read from that format.
 */
package com.weltalin.app2019.maxvideoplayer.multibackstack1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BackStackManager
{
    protected final LinkedList<BackStack> stacks;
    public BackStackManager()
    {
        this.stacks = new LinkedList<>();
    }
    public Parcelable saveState()
    {
        // The snapshot holds the live list rather than a copy, so stacks added before it is
        // written to a Parcel are included.
        return new ManagerState(this.stacks);
    }
    public void restoreState(Parcelable savedState)
    {
        if (savedState != null)
        {
            // Restored stacks are appended to any already held. A null state, as when nothing was
            // saved, leaves the list unchanged, and any other Parcelable type fails the cast.
            this.stacks.addAll(((ManagerState)savedState).backStacks);
        }
    }

    static class ManagerState implements Parcelable
    {
        public static final Creator<ManagerState> CREATOR = new Creator<ManagerState>()
        {
            public ManagerState createFromParcel(Parcel in)
            {
                return new ManagerState(in);
            }

            public ManagerState[] newArray(int size)
            {
                return new ManagerState[size];
            }
        };
        final List<BackStack> backStacks;

        private ManagerState(Parcel source)
        {
            int backStacksSize = source.readInt();

            // Presized to the count read just before, which must equal the number of stacks that
            // follow in the stream.
            this.backStacks = new ArrayList<>(backStacksSize);

            for (int i = 0; i < backStacksSize; i++)
            {
                this.backStacks.add(BackStack.CREATOR.createFromParcel(source));
            }
        }

        public ManagerState(List<BackStack> backStacks)
        {
            this.backStacks = backStacks;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            int backStacksSize = this.backStacks.size();
            dest.writeInt(backStacksSize);
            for (int i = 0; i < backStacksSize; i++)
            {
                this.backStacks.get(i).writeToParcel(dest, flags);
            }
        }
    }
}
