/*
 * Stands in for the shrunk AppCompat activity class (androidx.appcompat.app.AppCompatActivity) known
 * as i.i_2: a thin subclass the app's BaseActivity extends.
 */
package i;

import androidx.appcompat.app.AppCompatActivity;

public class i_2 extends AppCompatActivity {
}
