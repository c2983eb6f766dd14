/*
 * Supplies the welcome pager's three pages, each a remote image with a bundled placeholder, plus
 * an ItemBinding that inflates welcome_item and sets each page as its item variable.
 */
package com.norveto.alvitra.ui.welcome;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class WelcomeViewModel extends ViewModel {
    public final ObservableList<WelcomeItemViewModel> items = new ObservableArrayList<>();
    public final ItemBinding<WelcomeItemViewModel> itemBinding = ItemBinding.of(BR.item, R.layout.welcome_item);

    public WelcomeViewModel() {
        items.add(new WelcomeItemViewModel("https://www.conference-app.example/wxshares/dist/start-first2.png", R.mipmap.welcome_banner_placeholder1));
        items.add(new WelcomeItemViewModel("https://www.conference-app.example/wxshares/dist/start-second2.png", R.mipmap.welcome_banner_placeholder2));
        items.add(new WelcomeItemViewModel("https://www.conference-app.example/wxshares/dist/start-three2.png", R.mipmap.welcome_banner_placeholder3));
    }

    /**
     * WelcomeFragment uses this count both for its indicator tabs and for wrapping the
     * auto-advance back to page 0.
     */
    public int getItemCount() {
        return items.size();
    }
}
