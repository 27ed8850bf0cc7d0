/*
 * Feeds a RecyclerView from a list of ClaimFollowObject, using two kinds of row. getItemViewType
 * returns 1 when an item's claim comment contains "[LOC]" and 0 otherwise. onCreateViewHolder
 * builds a ClaimFollowLocView or a ClaimFollowView for that type. onBindViewHolder casts the
 * holder back to the matching class and hands the item to initObj. The list is held by reference,
 * so changes the caller makes to it show up here.
 */
package apps.bkh.erilia.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import apps.bkh.erilia.models.ClaimFollowObject;
import apps.bkh.erilia.views.ClaimFollowLocView;
import apps.bkh.erilia.views.ClaimFollowView;

import java.util.ArrayList;

public class ClaimFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context applicationContext;
    /**
     * This is the caller's own list, shared rather than copied; addItem and outside changes both
     * modify it.
     */
    private ArrayList<ClaimFollowObject> followObjects;

    public ClaimFollowAdapter(ArrayList<ClaimFollowObject> myDataset, Context context) {
        followObjects = myDataset;
        applicationContext = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ClaimFollowView v;

        public ViewHolder(ClaimFollowView v) {
            super(v);
            this.v = v;
        }

        public View getV() {
            return v;
        }
    }
    public static class ViewHolderLoc extends RecyclerView.ViewHolder {
        private ClaimFollowLocView v;

        public ViewHolderLoc(ClaimFollowLocView v) {
            super(v);
            this.v = v;
        }

        public View getV() {
            return v;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        if (viewType == 0) {
            ClaimFollowView v = new ClaimFollowView(applicationContext);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        } else {
            ClaimFollowLocView v = new ClaimFollowLocView(applicationContext);
            ViewHolderLoc vh = new ViewHolderLoc(v);
            return vh;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        if (holder.getItemViewType() == 0) {
            final ClaimFollowObject followObject = followObjects.get(position);
            ((ViewHolder)holder).v.initObj(followObject);
        } else {
            final ClaimFollowObject followObject = followObjects.get(position);
            ((ViewHolderLoc)holder).v.initObj(followObject);
        }
    }

    /**
     * Appends without notifying the RecyclerView, so the caller must call a notify method before
     * the new row appears.
     */
    public void addItem(ClaimFollowObject followObject){
        followObjects.add(followObject);
    }

    @Override
    public int getItemCount() {
        return followObjects.size();
    }


    @Override
    public int getItemViewType(int position) {
        int viewtype = 0;
        // A comment such as "see [LOC] point" gives type 1, while "see location" gives 0; the
        // check is case-sensitive and the marker may sit anywhere in the text.
        if (followObjects.get(position).getClaimComment().contains("[LOC]")) viewtype = 1;
        return viewtype;
    }
}
