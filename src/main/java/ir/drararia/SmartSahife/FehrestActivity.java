/*
 * Index screen: eight tiles open DoaListActivity with a menu id held in each tile's tag, two tiles
 * for each id from 1 to 4. The bookmark and last-read buttons read a saved doa, page and row from
 * G.prefs and open PageActivity there, or show a toast when nothing is stored. Rotation is handled
 * in place by reweighting a bottom spacer and reloading panel backgrounds, and the menu key opens
 * SettingActivity. While started, the screen sits in G.fehrestActivity so G.finishActivities can
 * close it.
 */
package ir.drararia.SmartSahife;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.drararia.SmartSahife.setting.SettingActivity;

import util.AppUtils;

public class FehrestActivity extends Activity {
    LinearLayout rightPanel;
    LinearLayout leftPanel;
    LinearLayout upPanel;
    LinearLayout bottomPanel;
    TextView spaceDownView;

    // Adjusts the layout weight of the bottom spacer for the given orientation
    public void applyOrientationWeights(Configuration configuration) {
        // The weight is 66 in portrait and 115 in any other orientation.
        LinearLayout.LayoutParams params;
        // Both branches return when the spacer is missing, so a call before spaceDownView is
        // assigned changes nothing.
        float weight;
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.spaceDownView == null) {
                return;
            }
            // Copying the current params keeps width, height and margins while only the weight is
            // replaced; setLayoutParams then requests a new layout.
            params = new LinearLayout.LayoutParams(this.spaceDownView.getLayoutParams());
            weight = 66.0F;
        } else {
            if (this.spaceDownView == null) {
                return;
            }
            params = new LinearLayout.LayoutParams(this.spaceDownView.getLayoutParams());
            weight = 115.0F;
        }
        params.weight = weight;
        this.spaceDownView.setLayoutParams(params);
    }

    @Override
    protected void attachBaseContext(final Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the shared settings in G after a started activity such as SettingActivity
        // returns.
        G.initSettings(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback runs only when the activity is kept rather than recreated, so the spacer
        // weight must be reapplied here for the new orientation.
        applyOrientationWeights(newConfig);
        // Clearing to 0 first defeats setBackgroundResource's early return for an unchanged id, so
        // each drawable is loaded again for the new configuration.
        this.rightPanel.setBackgroundResource(0);
        this.rightPanel.setBackgroundResource(R.drawable.bg6_6);
        this.leftPanel.setBackgroundResource(0);
        this.leftPanel.setBackgroundResource(R.drawable.bg4_4);
        this.upPanel.setBackgroundResource(0);
        this.upPanel.setBackgroundResource(R.drawable.bg2_2);
        this.bottomPanel.setBackgroundResource(0);
        this.bottomPanel.setBackgroundResource(R.drawable.bg8);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fullscreen flags and the no-title request must precede setContentView, otherwise
        // requestWindowFeature throws.
        if (G.fullscreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fehrest_activity);

        this.rightPanel = (LinearLayout) findViewById(R.id.panRight);
        this.leftPanel = (LinearLayout) findViewById(R.id.panLeft);
        this.upPanel = (LinearLayout) findViewById(R.id.panUp);
        this.bottomPanel = (LinearLayout) findViewById(R.id.panBottom);
        this.spaceDownView = (TextView) findViewById(R.id.txtSpaceDown);

        G.initSettings(this);

        AppUtils.applyFont(this, findViewById(android.R.id.content), G.defaultTypeface);

        // One listener serves every tile and reads the menu id back from the clicked view's tag;
        // the tag is unboxed to int, so any view given this listener needs an Integer tag or the
        // click throws.
        OnClickListener itemClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FehrestActivity.this, DoaListActivity.class);
                intent.putExtra("MenuID", (Integer) view.getTag());
                FehrestActivity.this.startActivity(intent);
                // Called right after startActivity so these fade animations apply to this
                // transition.
                FehrestActivity.this.overridePendingTransition(R.anim.fast_fade_out, R.anim.fast_fade_in);
            }
        };

        // No configuration callback has run at creation, so a fresh Configuration holding only the
        // current orientation goes through the same weight logic: if AppUtils.getOrientation
        // reports portrait the spacer gets 66, any other value gives 115.
        Configuration config = new Configuration();
        config.orientation = AppUtils.getOrientation(this);
        applyOrientationWeights(config);

        LinearLayout m1 = (LinearLayout) findViewById(R.id.m1);
        LinearLayout m2 = (LinearLayout) findViewById(R.id.m2);
        LinearLayout m3 = (LinearLayout) findViewById(R.id.m3);
        LinearLayout m4 = (LinearLayout) findViewById(R.id.m4);
        LinearLayout m5 = (LinearLayout) findViewById(R.id.m5);
        LinearLayout m6 = (LinearLayout) findViewById(R.id.m6);
        LinearLayout m7 = (LinearLayout) findViewById(R.id.m7);
        LinearLayout m8 = (LinearLayout) findViewById(R.id.m8);
        LinearLayout m9 = (LinearLayout) findViewById(R.id.m9);

        // The tag holds the menu id passed to DoaListActivity
        m1.setOnClickListener(itemClickListener);
        // For example, m1 and m2 both open menu 1, while m7 and m8 both open menu 4.
        m1.setTag(1);
        m2.setOnClickListener(itemClickListener);
        m2.setTag(1);
        m3.setOnClickListener(itemClickListener);
        m3.setTag(2);
        m4.setOnClickListener(itemClickListener);
        m4.setTag(2);
        m5.setOnClickListener(itemClickListener);
        m5.setTag(3);
        m6.setOnClickListener(itemClickListener);
        m6.setTag(3);
        m7.setOnClickListener(itemClickListener);
        m7.setTag(4);
        m8.setOnClickListener(itemClickListener);
        m8.setTag(4);

        TextView bookmarkBtn = (TextView) findViewById(R.id.txtBookmark);
        bookmarkBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // These keys are the same ones G.initSettings reads; a missing key yields 0, and
                // any doa id of 0 or less counts as no bookmark.
                int doaId = G.prefs.getInt("BookMarkDoa", 0);
                int page = G.prefs.getInt("BookMarkPage", 0);
                int row = G.prefs.getInt("BookMarkRow", 0);

                if (doaId > 0) {
                    Intent intent = new Intent(FehrestActivity.this, PageActivity.class);
                    intent.putExtra("Row", row);
                    intent.putExtra("Page", page);
                    intent.putExtra("Doa", doaId);
                    intent.putExtra("Select", 1);
                    intent.putExtra("PlayLoad", false);
                    FehrestActivity.this.startActivity(intent);
                    FehrestActivity.this.overridePendingTransition(R.anim.fast_fade_out, R.anim.fast_fade_in);
                } else {
                    AppUtils.showToast(FehrestActivity.this, getString(R.string.نشانه_ثبت_نشده));
                }
            }
        });
        TextView lastReadBtn = (TextView) findViewById(R.id.txtLastRead);
        lastReadBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the bookmark button, but reading the CurrentDoa, CurrentPage and
                // CurrentRow keys and showing a different toast when none is stored.
                int doaId = G.prefs.getInt("CurrentDoa", 0);
                int page = G.prefs.getInt("CurrentPage", 0);
                int row = G.prefs.getInt("CurrentRow", 0);

                if (doaId > 0) {
                    Intent intent = new Intent(FehrestActivity.this, PageActivity.class);
                    intent.putExtra("Row", row);
                    intent.putExtra("Page", page);
                    intent.putExtra("Doa", doaId);
                    intent.putExtra("Select", 1);
                    intent.putExtra("PlayLoad", false);
                    FehrestActivity.this.startActivity(intent);
                    FehrestActivity.this.overridePendingTransition(R.anim.fast_fade_out, R.anim.fast_fade_in);
                } else {
                    AppUtils.showToast(FehrestActivity.this, getString(R.string.عدم_وجود_آخرین_مطالعه));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        G.fehrestActivity = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens settings with a push-down animation and back finishes; both return
        // true so the event goes no further, and all other keys fall through.
        if (keyCode != KeyEvent.KEYCODE_MENU) {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return super.onKeyDown(keyCode, event);
            }
            finish();
            return true;
        }
        startActivity(new Intent(this, SettingActivity.class));
        this.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and cleared in onDestroy, so the slot is set only while this
        // instance is alive.
        G.fehrestActivity = this;
    }
}
