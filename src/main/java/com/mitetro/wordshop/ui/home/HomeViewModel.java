package com.mitetro.wordshop.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * The shop screen's view model; HomeFragment only obtains it.
 */
public class HomeViewModel extends ViewModel {
}
