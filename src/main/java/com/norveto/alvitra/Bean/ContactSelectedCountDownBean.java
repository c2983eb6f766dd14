package com.norveto.alvitra.Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * For one selected person: through how many departments, and which, the person is selected.
 */
public class ContactSelectedCountDownBean {
    public int count;
    public List<String> contactDepIdList = new ArrayList<>();
}
