package com.fensadex.practicehelp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.LayoutDirection;
import android.view.View;
import android.widget.Button;

/**
 * Sets an LTR layout direction and wires a payment button that currently does nothing on click.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        Button btnPayment = (Button) findViewById(R.id.btnPayment);
        getWindow().getDecorView().setLayoutDirection(LayoutDirection.LTR);

        btnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
