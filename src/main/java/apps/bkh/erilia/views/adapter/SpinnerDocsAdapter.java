/*
 * Fills a Spinner with plain strings, building one centred label for both the closed spinner and
 * its opened list. Count and items come from the values field. setValues swaps in a new list and
 * triggers a redraw.
 */
package apps.bkh.erilia.views.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import apps.bkh.erilia.R;

import java.util.ArrayList;
import java.util.List;

public class SpinnerDocsAdapter extends ArrayAdapter<String> {
    private Context context;
    private List<String> values = new ArrayList<>();

    /**
     * The superclass gets its own empty list, separate from values. Strings added through the
     * inherited ArrayAdapter methods are therefore not counted; use setValues instead.
     */
    public SpinnerDocsAdapter(@NonNull Context context, int resource) {
        super(context, resource, new ArrayList<String>());
        this.context = context;
        values = new ArrayList<>();
    }
    public SpinnerDocsAdapter(@NonNull Context context, int resource, @NonNull List<String> objects) {
        super(context, resource, objects);
        this.context = context;
        values = objects;
    }

    public int getCount(){
        return values.size();
    }

    public String getItem(int position){
        return values.get(position);
    }

    public long getItemId(int position){
        return position;
    }

    // This is for the "passive" state of the spinner
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner and its opened list both use getViewDropDown, so they look the same.
        return getViewDropDown(position);
    }

    // And here is when the "chooser" is popped up
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getViewDropDown(position);
    }

    public TextView getViewDropDown(int position){
        // A fresh TextView is made on every call, since convertView is not passed in.
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        // It uses the login edit-text background drawable, so the spinner looks like those input
        // fields.
        label.setBackground(getContext().getResources().getDrawable(R.drawable.activity_login_edittext_background));
        label.setText(values.get(position));
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        label.setPadding(10, 10, 10, 10);
        label.setTextSize(17);
        label.setTypeface(ResourcesCompat.getFont(context, R.font.flamabasic));

        return label;
    }


    /**
     * The new list is stored by reference and the view is redrawn at once; later changes to it
     * show only after another notify.
     */
    public void setValues(List<String> values) {
        this.values = values;
        notifyDataSetChanged();
    }
}
