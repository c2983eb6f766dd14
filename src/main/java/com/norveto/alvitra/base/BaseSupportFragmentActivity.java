package com.norveto.alvitra.base;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the activities that host the app's fragment stack.
 */
public class BaseSupportFragmentActivity extends SupportActivity {
}
