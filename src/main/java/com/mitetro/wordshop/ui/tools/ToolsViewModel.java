/*
 * Keeps a constant label in LiveData, assigned in the constructor; ToolsFragment obtains it
 * through ViewModelProviders, scoped to itself.
 */
package com.mitetro.wordshop.ui.tools;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ToolsViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public ToolsViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is tools fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
