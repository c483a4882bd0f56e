/*
 * Holds a fixed label in LiveData, set once in the constructor; SlideshowFragment gets this
 * ViewModel through ViewModelProviders, scoped to itself.
 */
package com.mitetro.wordshop.ui.slideshow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SlideshowViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public SlideshowViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is slideshow fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
