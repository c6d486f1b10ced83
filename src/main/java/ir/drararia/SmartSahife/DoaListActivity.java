/*
 * Shows the DoaRecord entries of one menu group and lets the user narrow the list with a search
 * box. onCreate reads the "MenuID" extra, loads the matching records, takes the header title from
 * them and wires the search field to the adapter's filter. onStart and onDestroy set and clear the
 * shared G.doaListActivity slot so G.finishActivities can close this screen. G.initSettings runs
 * at creation and again whenever an activity started from here returns.
 */
package ir.drararia.SmartSahife;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import adapter.DoaAdapter;

import data.DoaRecord;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import util.AppUtils;

public class DoaListActivity extends Activity {
    LinearLayout rightPanel;
    LinearLayout leftPanel;
    LinearLayout upPanel;
    LinearLayout bottomPanel;

    @Override
    protected void attachBaseContext(final Context newBase) {
        // Wrapping the base context lets the ViewPump font interceptor installed in G.onCreate act
        // on every view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Rereads the preference-backed fields of G after a started activity returns, so values
        // changed there take effect here.
        G.initSettings(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // setBackgroundResource returns early when given the id it already holds, so clearing to 0
        // first forces each panel to resolve its drawable again against the new configuration.
        this.rightPanel.setBackgroundResource(0);
        this.rightPanel.setBackgroundResource(R.drawable.bg6_6);
        this.leftPanel.setBackgroundResource(0);
        this.leftPanel.setBackgroundResource(R.drawable.bg4_4);
        this.upPanel.setBackgroundResource(0);
        this.upPanel.setBackgroundResource(R.drawable.bg2_2);
        this.bottomPanel.setBackgroundResource(0);
        this.bottomPanel.setBackgroundResource(R.drawable.bg8_8);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Window flags and requestWindowFeature must come before setContentView; requesting a
        // feature after content is set throws.
        if (G.fullscreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.doa_list_activity);

        // The OR keeps the flag on once anything has enabled it; the stored "SALAM" preference can
        // only turn it on here, never off.
        G.salamEnabled = G.salamEnabled || G.prefs.getBoolean("SALAM", false);
        AppUtils.applyFont(this, findViewById(android.R.id.content), G.defaultTypeface);

        this.rightPanel = (LinearLayout) findViewById(R.id.panRight);
        this.leftPanel = (LinearLayout) findViewById(R.id.panLeft);
        this.upPanel = (LinearLayout) findViewById(R.id.panUp);
        this.bottomPanel = (LinearLayout) findViewById(R.id.panBottom);

        G.initSettings(this);

        Bundle extras = getIntent().getExtras();
        // Without extras the list falls back to menu 1; with extras but no "MenuID" key, getInt
        // yields 0.
        final int menuId = extras != null ? extras.getInt("MenuID") : 1;

        final EditText inputSearch = (EditText) findViewById(R.id.tab_inputSearch);
        final ListView lv = (ListView) findViewById(R.id.tab_lv);
        TextView txtListHeader = (TextView) findViewById(R.id.txtListHeader);
        // The font index is G.fontMenuId; if initSettings returned early on a storage failure it
        // keeps its previous value, and an index outside FontMenuNames throws.
        txtListHeader.setTypeface(Typeface.createFromAsset(G.appContext.getAssets(), "fonts/" + G.appContext.getResources().getStringArray(R.array.FontMenuNames)[G.fontMenuId]));

        ArrayList<DoaRecord> arr = DoaRecord.loadByMenu(menuId);

        String title;
        // Id -100 gets a fixed title; every other id takes the group title of the first record, so
        // an empty result list throws IndexOutOfBoundsException here.
        if (menuId == -100) {
            title = "فهرست برگزیده شخصی";
        } else {
            title = arr.get(0).groupTitle;
        }
        txtListHeader.setText(title);

        final DoaAdapter adapter = new DoaAdapter(this, R.id.lstQuran, arr);

        inputSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        inputSearch.setTypeface(G.defaultTypeface);

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Normalize Arabic yeh and Persian keheh before filtering
                adapter.getFilter().filter(s.toString().replace('\u064a', '\u06cc').replaceAll("\u06a9", "\u0643"));
            }
        });

        lv.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the slot stops G.finishActivities from finishing an already destroyed instance.
        G.doaListActivity = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only finishes this screen; every other key keeps its default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart rather than onCreate, so the slot is filled again each time the activity
        // comes back from being stopped.
        G.doaListActivity = this;
    }
}
