/*
 * Orders country code entries by sort key, placing any key containing "#" after all keys without
 * one.
 */
package com.norveto.alvitra.util;

import com.norveto.alvitra.Bean.ContryCodeData;

import java.util.Comparator;

public class ContryCodeComparator implements Comparator<ContryCodeData> {
    public ContryCodeComparator() {
    }

    @Override
    public int compare(ContryCodeData s1, ContryCodeData s2) {
        // Two keys both with or both without "#" fall back to String compareTo ordering.
        if (s1.getSortKey().contains("#") && !s2.getSortKey().contains("#")) {
            return 1;
        } else if (!s1.getSortKey().contains("#") && s2.getSortKey().contains("#")) {
            return -1;
        } else {
            return s1.getSortKey().compareTo(s2.getSortKey());
        }
    }
}
