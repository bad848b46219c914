/*
 * Sets or changes the PIN stored under "hideAppPin" in the default shared preferences. The intent
 * extra isSetPin picks the mode, and when it is false the old PIN field is shown. The done
 * button's listener runs checkPinValidation, which calls setOrUpdatePin only on valid input.
 * setOrUpdatePin saves the PIN, shows a toast and closes the screen with a slide animation.
 */
package com.lanvolio.launcher.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolio.launcher.computer.launcher.R;

public class HideAppSetPin extends Activity {

    EditText et_enter_pin,et_confirm_pin,et_enter_old_pin;
    /**
     * True for first-time setup and false for changing an existing PIN; it defaults to true when
     * the extra is absent.
     */
    boolean isSetPin;
    SharedPreferences sharedPreferences;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so that the slide animation applies to the finish that super starts.
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hide_app_set_pin_layout);
        isSetPin = getIntent().getBooleanExtra("isSetPin",true);
        et_enter_pin = findViewById(R.id.et_enter_pin);
        et_confirm_pin = findViewById(R.id.et_confirm_pin);
        et_enter_old_pin = findViewById(R.id.et_enter_old_pin);
        TextView tv_old_pin = findViewById(R.id.tv_old_pin);
        if (!isSetPin) {
            tv_old_pin.setVisibility(View.VISIBLE);
            et_enter_old_pin.setVisibility(View.VISIBLE);
        }
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        findViewById(R.id.tv_done).setOnClickListener(new PinSubmitClickListener(this));
        findViewById(R.id.iv_back).setOnClickListener(new PinCloseClickListener(this));
    }

    /**
     * Each empty field gets an error, only on the first one found, and nothing is saved. The new
     * PIN is saved only when both entries match and, when changing, the old PIN matches.
     */
    final void checkPinValidation() {
        // The old PIN field is checked only when changing the PIN, where it is shown.
        if (!isSetPin && et_enter_old_pin.getText().toString().isEmpty()){
            et_enter_old_pin.setError("Empty");
        } else if (et_enter_pin.getText().toString().isEmpty()){
            et_enter_pin.setError("Empty");
        }else if (et_confirm_pin.getText().toString().isEmpty()){
            et_confirm_pin.setError("Empty");
        } else if (isSetPin){
            if (et_enter_pin.getText().toString().equals(et_confirm_pin.getText().toString()))
                setOrUpdatePin();
            else
                Toast.makeText(this,"Pin doesn't match",Toast.LENGTH_SHORT).show();
        }else {
            // The new pair is compared only after the old PIN matches the stored one; a wrong old
            // PIN returns at once with its own message.
            if (et_enter_old_pin.getText().toString().equals(sharedPreferences.getString("hideAppPin",""))){
                if (et_enter_pin.getText().toString().equals(et_confirm_pin.getText().toString())) {
                    setOrUpdatePin();
                    return;
                }
            }else {
                Toast.makeText(this,"Incorrect old Pin",Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached only when the old PIN matched but the two new entries differ.
            Toast.makeText(this,"New Pin doesn't match",Toast.LENGTH_SHORT).show();
        }
    }

    final void setOrUpdatePin() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The first entry field is saved; the confirm field has already been checked equal to it.
        editor.putString("hideAppPin",et_enter_pin.getText().toString());
        editor.apply();
        if (isSetPin)
            Toast.makeText(this,"Security pin setup successful",Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this,"Security pin updated successfully",Toast.LENGTH_SHORT).show();
        // apply() updates the in-memory value before returning, so the new PIN is readable as soon
        // as this screen closes.
        finish();
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
    }
}
