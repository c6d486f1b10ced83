/*
 * Shows the stored settings in checkboxes, number pickers and spinners, and writes each change
 * straight to G.prefs. onCreate reloads the settings first so the controls start from stored
 * values. Each bind method then sets the control's value before attaching its listener. Every
 * change is written with apply and followed by G.initSettings while this screen stays open.
 */
package ir.drararia.SmartSahife.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.Spinner;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.drararia.SmartSahife.G;
import ir.drararia.SmartSahife.R;

import util.AppUtils;

/**
 * Settings screen, opened by the Menu key. Each control stores its setting under the key that
 * G.initSettings reads and reloads the settings, so the next screen applies it. It is registered
 * in G.settingActivity between onStart and onDestroy.
 */
public class SettingActivity extends Activity {

    @Override
    protected void attachBaseContext(final Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // G.fullscreen is read before initSettings below runs, so it holds whatever value was
        // there when this screen opened.
        if (G.fullscreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // requestWindowFeature has to come before setContentView, because the platform refuses
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_activity);

        G.initSettings(this);

        AppUtils.applyFont(this, findViewById(android.R.id.content), G.defaultTypeface);

        // Keys are case-sensitive and differ in style, for example "Fullscreen" but
        // "saveToGallery", so each must match its reader exactly.
        bindCheckBox(R.id.chkFullscreen, "Fullscreen", G.fullscreen);
        bindCheckBox(R.id.chkSaveToGallery, "saveToGallery", G.saveToGallery);
        bindNumberPicker(R.id.npFontSize, "fontSize", G.fontSize);
        bindNumberPicker(R.id.npFontSizeTarjome, "fontSizeTarjome", G.tarjomeFontSize);
        bindSpinner(R.id.spnFontMenu, "fontMenuID", G.fontMenuId);
        bindSpinner(R.id.spnFontTarjome, "FontTarjomeNameID", G.tarjomeFontNameId);
    }

    /**
     * Setting the checked state before the listener exists keeps the initial value from being
     * written back as a change.
     */
    private void bindCheckBox(int id, final String key, boolean value) {
        CheckBox checkBox = (CheckBox) findViewById(id);
        checkBox.setChecked(value);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                G.prefs.edit().putBoolean(key, isChecked).apply();
                G.initSettings(SettingActivity.this);
            }
        });
    }

    private void bindNumberPicker(int id, final String key, int value) {
        NumberPicker picker = (NumberPicker) findViewById(id);
        // Both font sizes are limited to 10 through 40. PageActivity.createText applies them as
        // sp.
        picker.setMinValue(10);
        picker.setMaxValue(40);
        picker.setValue(value);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                saveInt(key, newVal);
            }
        });
    }

    /**
     * The spinner's position itself is stored, so the order of the entries in its layout fixes
     * what each saved number means. Reordering those entries changes the meaning of values already
     * saved.
     */
    private void bindSpinner(int id, final String key, int value) {
        Spinner spinner = (Spinner) findViewById(id);
        spinner.setSelection(value);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long itemId) {
                // The position is stored, not itemId.
                saveInt(key, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * apply writes to disk in the background but updates the in-memory preferences at once, so
     * initSettings right after already reads the new value.
     */
    private void saveInt(String key, int value) {
        G.prefs.edit().putInt(key, value).apply();
        G.initSettings(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that G.settingActivity does not keep pointing at a destroyed screen.
        G.settingActivity = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        G.settingActivity = this;
    }
}
