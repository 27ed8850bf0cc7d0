/*
 * Supplies a ViewPager with one ContractView per ContractAppObject, building each page when the
 * pager asks for it and removing it when the pager lets it go. The page count is the list's size.
 */
package apps.bkh.erilia.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import apps.bkh.erilia.models.ContractAppObject;
import apps.bkh.erilia.views.ContractView;

import java.util.ArrayList;

public class ContractAdapter extends PagerAdapter {
    /**
     * The empty list set here is replaced by the constructor's argument, so the pager always reads
     * the caller's list.
     */
    ArrayList<ContractAppObject> contractObjects = new ArrayList<>();
    Context applicationContext;

    public ContractAdapter(Context context, ArrayList<ContractAppObject> contObjects){
        applicationContext = context;
        contractObjects = contObjects;
    }

    @Override
    public int getCount() {
        return contractObjects.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The page view itself serves as the page key, so the match is by identity.
        return view == (ContractView) o;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ContractView contractView = new ContractView(applicationContext);
        contractView.initContract(contractObjects.get(position));
        ((ViewPager)container).addView(contractView, 0);
        return contractView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((ContractView)object);
    }
}
