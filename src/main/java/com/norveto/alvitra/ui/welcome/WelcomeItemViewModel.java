/*
 * Holds one welcome page's image address and placeholder drawable as observables a layout can bind
 * to, both set once in the constructor.
 */
package com.norveto.alvitra.ui.welcome;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.DrawableRes;

public class WelcomeItemViewModel extends ViewModel {

    public ObservableField<String> imageUrl = new ObservableField<>();
    public ObservableInt imagePlaceHolder = new ObservableInt();

    public WelcomeItemViewModel(String url, @DrawableRes int placeHolder) {
        imageUrl.set(url);
        imagePlaceHolder.set(placeHolder);
    }
}
