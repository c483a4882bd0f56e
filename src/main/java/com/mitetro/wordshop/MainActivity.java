/*
 * Hosts the app's screens as fragments in the window's content area, starting with the shop screen
 * and switching to whichever of six screens the options menu picks. Each switch goes through
 * show(), which replaces the current fragment and sets the action bar title to match.
 */
package com.mitetro.wordshop;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mitetro.wordshop.ui.gallery.GalleryFragment;
import com.mitetro.wordshop.ui.home.HomeFragment;
import com.mitetro.wordshop.ui.send.SendFragment;
import com.mitetro.wordshop.ui.share.ShareFragment;
import com.mitetro.wordshop.ui.slideshow.SlideshowFragment;
import com.mitetro.wordshop.ui.tools.ToolsFragment;

/**
 * The app's start: shows the shop screen, and the six screens through its options menu.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, recreation included, so a new shop fragment replaces whatever
        // screen was restored.
        show(new HomeFragment(), getString(R.string.menu_home));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        // A new fragment is made on each tap; ids that are not among the six go to the framework's
        // own handling.
        switch (item.getItemId()) {
            case R.id.nav_home: fragment = new HomeFragment(); break;
            case R.id.nav_gallery: fragment = new GalleryFragment(); break;
            case R.id.nav_slideshow: fragment = new SlideshowFragment(); break;
            case R.id.nav_tools: fragment = new ToolsFragment(); break;
            case R.id.nav_share: fragment = new ShareFragment(); break;
            case R.id.nav_send: fragment = new SendFragment(); break;
            default: return super.onOptionsItemSelected(item);
        }
        // The tapped item's own title labels the screen, so the menu resource decides the action
        // bar titles.
        show(fragment, item.getTitle());
        return true;
    }

    // 画面を切り替え、アクションバーのタイトルも合わせる
    private void show(Fragment fragment, CharSequence title) {
        // replace removes the fragment already in android.R.id.content, so only one screen is in
        // the view tree; the commit takes effect later on the main thread, while the title changes
        // at once.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();
        setTitle(title);
    }
}
