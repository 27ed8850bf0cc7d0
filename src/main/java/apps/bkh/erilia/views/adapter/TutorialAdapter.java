/*
 * Supplies a ViewPager with a fixed set of six TutorialView pages. Each page is built from its
 * position, 0 to 5, when the pager asks for it, and is removed when the pager lets it go. Creation
 * and each page instantiation are logged under the "TutorialActivity" tag.
 */
package apps.bkh.erilia.views.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import apps.bkh.erilia.views.TutorialView;

public class TutorialAdapter extends PagerAdapter {

    Context applicationContext;

    public TutorialAdapter(Context context){
        applicationContext = context;
        Log.d("TutorialActivity", "TutorialAdapter");
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The page view itself is the key object, so the match is by identity.
        return view == (TutorialView) o;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Log.d("TutorialActivity", "init "+position);
        // The position alone decides which tutorial page the view shows.
        TutorialView tutorialView = new TutorialView(applicationContext, position);
        ((ViewPager)container).addView(tutorialView, 0);
        return tutorialView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((TutorialView) object);
    }

    @Override
    public int getCount() {
        // Fixed at six, so TutorialView must handle positions 0 through 5.
        return 6;
    }

}
