/*
 * Shows a password prompt at start-up and compares what is typed with the "password" extra. When
 * "isAes" is set, encrypt first turns the typed text into its stored form, so the comparison is
 * between stored forms. A match or a cancel closes the screen through answer; a mismatch clears
 * the field and keeps the screen open.
 */
package com.mm.android.direct.gdmssphone.view;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mm.android.direct.burgcampro.R;
import com.mm.android.direct.commonmodule.event.PasswordEvent;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The start-up password check (type 1): the typed password against the stored one, which is in
 * its AES form when isAes is true. From API 21 the answer is the activity result, below it a
 * PasswordEvent.
 */
public class DialogActivity extends Activity
{
    private static final byte[] AES_KEY = "gdmssphone-pwd-k".getBytes(StandardCharsets.UTF_8);

    private EditText passwordInput;

    /** The stored form of an AES-protected password: AES of its UTF-8 bytes, in Base64. */
    public static String encrypt(String password)
    {
        try
        {
            // With no IV in this mode, the same password always yields the same text, which the
            // comparison in onCreate relies on.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            return Base64.encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        }
        catch (Exception e)
        {
            // Any failure, including a null password, leaves as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_dialog);
        // Touches outside the dialog do not close it, so the buttons give the answer.
        setFinishOnTouchOutside(false);
        this.passwordInput = findViewById(R.id.password_input);
        findViewById(R.id.password_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String typed = DialogActivity.this.passwordInput.getText().toString();
                if (getIntent().getBooleanExtra("isAes", false))
                {
                    typed = encrypt(typed);
                }
                // A missing "password" extra never matches, since equals with null is false.
                if (typed.equals(getIntent().getStringExtra("password")))
                {
                    answer(RESULT_OK, "pwd_protection_right");
                }
                else
                {
                    Toast.makeText(DialogActivity.this, R.string.password_wrong, Toast.LENGTH_SHORT).show();
                    // Clears the field for another try; the screen stays open.
                    DialogActivity.this.passwordInput.setText("");
                }
            }
        });
        findViewById(R.id.password_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                answer(RESULT_CANCELED, "pwd_protection_cancel");
            }
        });
    }

    private void answer(int resultCode, String eventCode)
    {
        // From API 21 the caller reads the activity result; below it, the code goes out as a
        // PasswordEvent instead, never both.
        if (Build.VERSION.SDK_INT >= 21)
        {
            setResult(resultCode);
        }
        else
        {
            EventBus.getDefault().post(new PasswordEvent(eventCode));
        }
        // Finishes in both branches, after the result has been set.
        finish();
    }
}
