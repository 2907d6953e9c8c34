/*
 * Shows a static info screen. It picks the light or dark theme from AppConfig.isDarkTheme, sets up
 * a toolbar whose back arrow closes the screen, and copies four AppConfig text values into their
 * text views.
 */
package lanvitia.shikofalas.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvitia.shikofalas.R;

import lanvitia.shikofalas.g.AppConfig;

public class AboutActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView companyView;
    TextView emailView;
    TextView websiteView;
    TextView contactView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // views pick it up.
        setTheme(AppConfig.isDarkTheme ? R.style.AppTheme2 : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen directly instead of going through onBackPressed.
                finish();
            }
        });

        companyView = findViewById(R.id.company);
        emailView = findViewById(R.id.email);
        websiteView = findViewById(R.id.website);
        contactView = findViewById(R.id.contact);
        companyView.setText(AppConfig.company);
        emailView.setText(AppConfig.email);
        websiteView.setText(AppConfig.website);
        contactView.setText(AppConfig.contact);
    }

}
