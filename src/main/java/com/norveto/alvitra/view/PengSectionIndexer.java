/*
 * Implements SectionIndexer over a list split into consecutive sections, turning per-section item
 * counts into starting positions. Section-to-position lookups then become direct array reads, and
 * position-to-section lookups become binary searches over those starts. For counts {2,3,4} the
 * starts are {0,2,5} and the total is 9.
 */
package com.norveto.alvitra.view;

import android.util.Log;
import android.widget.SectionIndexer;

import java.util.Arrays;

public class PengSectionIndexer implements SectionIndexer {
    private final String TAG = PengSectionIndexer.class.getSimpleName();

    //Section array for indexer
    private final String[] mSections;
    //Starting position of each section
    private final int[] mPositions;
    // item count in all
    private final int mCount;

    public PengSectionIndexer(String[] sections,int[] counts) {
        if (sections == null || counts == null) {
            throw new NullPointerException();
        }
        if (sections.length != counts.length) {
            throw new IllegalArgumentException(
                    "The sections and counts arrays must have the "
                            +"same length");
        }
        // The caller's sections array is kept and rewritten in place: null entries become empty
        // strings and the others are trimmed.
        mSections = sections;
        // Calculate the starting position of each section and
        // the total length of the array.
        mPositions = new int[counts.length];
        int position = 0;
        for (int i = 0; i<counts.length; i++) {
            if (sections[i] == null) {
                mSections[i] = "";
            } else {
                mSections[i] = sections[i].trim();
            }
            mPositions[i] = position;
            // Running sum of counts, so each start equals the number of items in all earlier
            // sections.
            position += counts[i];

            Log.i("PengSectionIndexer", "counts[" + i + "]:" + counts[i] + " mPositions[i]:" + mPositions[i]);

        }
        mCount = position;

    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex<0 || sectionIndex>=mSections.length) {
            return -1;
        }
        return mPositions[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position<0 || position>=mCount) {
            Log.e(TAG, "getSectionForPosition poistion:" + position + " mCount:" + mCount);
            return -1;
        }
        // A miss returns -(insertion point)-1, so -index-2 picks the section before the insertion
        // point; position 3 in {0,2,5} gives -3 and then 1, the second section, while position 5
        // hits index 2 directly.
        int index = Arrays.binarySearch(mPositions, position);
        return index>=0 ? index : -index-2;
    }
}
