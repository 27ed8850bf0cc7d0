/*
 * Lists a fixed set of emergency contacts in a RecyclerView. The constructor creates the empty
 * list, and onCreate binds the views and sets up the toolbar. initContacts then fills the list
 * with three entries and hands it to ContactsAdapter through initRecyclerView.
 */
package apps.bkh.erilia.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.ContactObject;
import apps.bkh.erilia.utils.ViewTool;
import apps.bkh.erilia.views.adapter.ContactsAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class HelpContactsActivity extends BaseActivity {

    @BindView(R.id.toolbarHelpContact)
    Toolbar toolbarHelpContact;

    @BindView(R.id.rvContacts)
    RecyclerView rvContacts;

    /**
     * Created in the constructor so initContacts can add to it; the same list is then passed to
     * the adapter.
     */
    private ArrayList<ContactObject> contactObjects;
    private ContactsAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    public HelpContactsActivity(){
        contactObjects = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_contacts);
        ButterKnife.bind(this);

        setToolBar();

        initContacts();
    }

    /**
     * Entries are added before initRecyclerView, which hands the filled list to the adapter.
     */
    private void initContacts(){
        contactObjects.add(new ContactObject("SOS MÉDECIN", "Médecin", "3624"));
        contactObjects.add(new ContactObject(" VIOLENCES FEMMES INFO", "Médecin", "3919"));
        contactObjects.add(new ContactObject("Urgence Sécurité Gaz", "Gaz", "0 800 47 33 33"));

        initRecyclerView();
    }

    private void initRecyclerView(){
        // Tells the RecyclerView that item changes do not change its own size, so it can skip
        // re-measuring itself.
        rvContacts.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);
        rvContacts.setLayoutManager(mLayoutManager);

        mAdapter = new ContactsAdapter(contactObjects, this);
        rvContacts.setAdapter(mAdapter);
    }

    private void setToolBar() {
        setTitle("");

            setSupportActionBar(toolbarHelpContact);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Tints the status bar with the same help colour as HelpActivity.
            ViewTool.colorStatusBar(getWindow(), this, getResources().getColor(R.color.help_orange));

    }


}
