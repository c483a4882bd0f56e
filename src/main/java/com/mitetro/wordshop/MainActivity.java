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
        show(new HomeFragment(), getString(R.string.menu_home));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                show(new HomeFragment(), item.getTitle());
                return true;
            case R.id.nav_gallery:
                show(new GalleryFragment(), item.getTitle());
                return true;
            case R.id.nav_slideshow:
                show(new SlideshowFragment(), item.getTitle());
                return true;
            case R.id.nav_tools:
                show(new ToolsFragment(), item.getTitle());
                return true;
            case R.id.nav_share:
                show(new ShareFragment(), item.getTitle());
                return true;
            case R.id.nav_send:
                show(new SendFragment(), item.getTitle());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // 画面を切り替え、アクションバーのタイトルも合わせる
    private void show(Fragment fragment, CharSequence title) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();
        setTitle(title);
    }
}
