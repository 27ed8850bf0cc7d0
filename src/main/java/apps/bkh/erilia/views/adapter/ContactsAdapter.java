/*
 * Feeds a RecyclerView with one ContactView per ContactObject. The rows are built from the stored
 * context, and each is filled through initContact when bound. The list is the caller's own, so the
 * caller must notify the adapter after changing it.
 */
package apps.bkh.erilia.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import apps.bkh.erilia.models.ContactObject;
import apps.bkh.erilia.views.ContactView;

import java.util.ArrayList;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {

    private final Context applicationContext;
    /**
     * Shared with the caller; getItemCount and binding read it live on each call.
     */
    private ArrayList<ContactObject> contactObjects;

    public ContactsAdapter(ArrayList<ContactObject> myDataset, Context context) {
        contactObjects = myDataset;
        applicationContext = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ContactView v;

        public ViewHolder(ContactView v) {
            super(v);
            this.v = v;
        }

        public View getV() {
            return v;
        }
    }

    @Override
    public ContactsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        ContactView v = new ContactView(applicationContext);
        ContactsAdapter.ViewHolder vh = new ContactsAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ContactsAdapter.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final ContactObject contactObject = contactObjects.get(position);
        // initContact must fully reset the row, because a recycled ContactView still holds the
        // previous contact's content.
        holder.v.initContact(contactObject);
    }

    @Override
    public int getItemCount() {
        return contactObjects.size();
    }
}
