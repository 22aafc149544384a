/*
 * Stand-in for the card terminal (the card reader's payment app, which is not on this machine).
 * Started for a result, it answers at once: RESULT_OK when the payment is approved, RESULT_CANCELED
 * (declined) otherwise. It declines unless a test sets approved.
 */
package cardterminal;

import android.app.Activity;
import android.os.Bundle;

public class CardTerminalActivity extends Activity {
    public static boolean approved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(approved ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
